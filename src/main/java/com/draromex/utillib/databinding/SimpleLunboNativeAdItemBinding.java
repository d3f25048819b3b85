/*
 * Binds the simple_lunbo_native_ad_item layout, whose only required child is an ImageView. inflate
 * creates the views and passes the root to bind, which finds the image by ID and returns it
 * together with the ConstraintLayout root, throwing if the image is absent.
 */
package com.draromex.utillib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.utillib.R;

public final class SimpleLunboNativeAdItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adImage;

  private SimpleLunboNativeAdItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adImage) {
    this.rootView = rootView;
    this.adImage = adImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleLunboNativeAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleLunboNativeAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the root is added to it below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_lunbo_native_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleLunboNativeAdItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The adImage field comes from the view whose ID is iv_image.
      id = R.id.iv_image;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new SimpleLunboNativeAdItemBinding((ConstraintLayout) rootView, adImage);
    }
    // Runs only when the image lookup broke out of the block, and puts the resource name of
    // iv_image in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
