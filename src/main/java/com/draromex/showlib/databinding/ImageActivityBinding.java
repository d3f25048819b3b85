/*
 * Binds the image_activity layout: a ConstraintLayout root with an ImageViewTouch and a Toolbar.
 * Either inflate overload passes the inflated root to bind. bind looks up ivt and then toolbar,
 * and throws NullPointerException naming whichever is missing first.
 */
package com.draromex.showlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.showlib.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class ImageActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageViewTouch imageViewTouch;

  @NonNull
  public final Toolbar toolbar;

  private ImageActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageViewTouch imageViewTouch, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imageViewTouch = imageViewTouch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only gives layout params; attaching happens next and needs
    // a non-null parent when requested.
    View root = inflater.inflate(R.layout.image_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageActivityBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The field imageViewTouch is filled from id ivt; if ivt is missing the toolbar lookup is
    // skipped and the message names ivt even when toolbar is absent too.
    missingId: {
      id = R.id.ivt;
      ImageViewTouch imageViewTouch = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTouch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ImageActivityBinding((ConstraintLayout) rootView, imageViewTouch, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
