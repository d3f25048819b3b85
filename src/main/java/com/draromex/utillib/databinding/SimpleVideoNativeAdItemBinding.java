/*
 * Binds the simple_video_native_ad_item layout: a rounded image, a menu icon, a title and a
 * view-count text, plus the root itself. inflate creates the views and passes the root to bind,
 * which fetches the four children by ID in order and throws on the first one missing. The root is
 * exposed twice, as getRoot and as the container field.
 */
package com.draromex.utillib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.utillib.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class SimpleVideoNativeAdItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final AppCompatImageView menuButton;

  /**
   * Refers to the same ConstraintLayout that getRoot returns, not to a separate child view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewCount;

  private SimpleVideoNativeAdItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView image, @NonNull AppCompatImageView menuButton,
      @NonNull ConstraintLayout container, @NonNull TextView title, @NonNull TextView viewCount) {
    this.rootView = rootView;
    this.image = image;
    this.menuButton = menuButton;
    this.container = container;
    this.title = title;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleVideoNativeAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleVideoNativeAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_video_native_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleVideoNativeAdItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup that finds nothing breaks out of the block, and id then names that view
      // in the exception.
      id = R.id.iv_image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      AppCompatImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root view itself. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The viewCount field is filled from the view whose ID is tv_view.
      id = R.id.tv_view;
      TextView viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      // Returns only after all four lookups succeed, so every field is non-null.
      return new SimpleVideoNativeAdItemBinding((ConstraintLayout) rootView, image, menuButton,
          container, title, viewCount);
    }
    // The message gives the resource name of the first ID that was not found. For example, if
    // iv_menu is absent, it names iv_menu even if tv_title is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
