package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * Base class for Glide modules that only register components.
 *
 * <p>This class behaves identically to {@link app.glide.AppGlideModule} except that it does <em>not</em>
 * implement {@link app.glide.AppGlideModule#applyOptions(Context, com.bumptech.glide.GlideBuilder)}.
 */
public abstract class LibraryGlideModule {
  /**
   * Registers components in the given registry. Does nothing by default.
   */
  public void registerComponents(
      @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
  }
}
