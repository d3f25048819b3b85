/*
 * Turns the video_item_popup layout into typed references. bind looks up the single text view
 * tv_hou under the root ConstraintLayout. If it is absent, an exception naming that id is thrown
 * instead of returning a binding.
 */
package com.draromex.showlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.showlib.R;

public final class VideoItemPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvHou;

  private VideoItemPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvHou) {
    this.rootView = rootView;
    this.tvHou = tvHou;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root layout params. Attaching is done only when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.video_item_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_hou;
      AppCompatTextView tvHou = ViewBindings.findChildViewById(rootView, id);
      if (tvHou == null) {
        break missingId;
      }

      // Reached only when tv_hou was found. The root must be a ConstraintLayout for this cast to
      // succeed.
      return new VideoItemPopupBinding((ConstraintLayout) rootView, tvHou);
    }
    // With one lookup, id here is always tv_hou's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
