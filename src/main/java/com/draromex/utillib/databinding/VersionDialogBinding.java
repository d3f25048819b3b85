/*
 * Binds the version_dialog layout to three TextViews, two of which act as buttons. inflate creates
 * the views from the layout and calls bind, which resolves the children by ID and returns them
 * with the ConstraintLayout root. A missing child makes bind throw, naming the first ID it could
 * not find.
 */
package com.draromex.utillib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.utillib.R;

public final class VersionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The agree and disagree controls are plain TextViews, looked up from tv_agree and tv_disagree.
   */
  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView disagreeButton;

  private VersionDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreeButton,
      @NonNull TextView content, @NonNull TextView disagreeButton) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.content = content;
    this.disagreeButton = disagreeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.version_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookups go tv_agree, tv_content, then tv_disagree, and each null result breaks out with
    // id set to the ID just tried.
    missingId: {
      id = R.id.tv_agree;
      TextView agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      TextView disagreeButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws if the layout's root is another type.
      return new VersionDialogBinding((ConstraintLayout) rootView, agreeButton, content,
          disagreeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
