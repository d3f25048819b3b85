package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

/**
 * A module that may be included in an application to add configuration specific calls to
 * {@link #applyOptions(Context, GlideBuilder)} and {@link #registerComponents(Context, Glide,
 * Registry)}.
 */
@Deprecated
public interface GlideModule {

  /**
   * Applies options to the given builder.
   *
   * @param context The context to use.
   * @param builder The {@link com.bumptech.glide.GlideBuilder} to configure.
   */
  void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);

  /**
   * Registers components in the given registry.
   *
   * @param context The context to use.
   * @param glide The current {@link com.bumptech.glide.Glide} instance.
   * @param registry The registry to modify.
   */
  void registerComponents(
      @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);
}
