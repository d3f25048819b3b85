package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

/**
 * Base class for the application's Glide module. Adds option handling on top of
 * {@link app.glide.LibraryGlideModule}.
 */
public abstract class AppGlideModule extends LibraryGlideModule {
  /**
   * Applies options to the given builder. Does nothing by default.
   */
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
  }

  /**
   * Returns true by default; subclasses may override it.
   */
  public boolean isManifestParsingEnabled() {
    // Returning true keeps manifest-declared modules in play; an override returning false turns
    // that parsing off for this module.
    return true;
  }
}
