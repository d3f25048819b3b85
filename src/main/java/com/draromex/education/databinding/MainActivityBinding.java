/*
 * Wraps a main_activity view tree, giving callers the settings image and three text entries as
 * typed fields. inflate builds the tree from the layout and passes it to bind. bind finds the four
 * views and builds an instance only when all are present; otherwise it throws, naming the first
 * one missing.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhicheng.chess.R;

/**
 * Holds the views of the main_activity layout: the settings icon and the three entries to the
 * game, the game records and the lessons.
 */
public final class MainActivityBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to ConstraintLayout, so a root of another class
   * fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView tvMain1;

  @NonNull
  public final TextView tvMain3;

  @NonNull
  public final TextView tvMain4;

  private MainActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSetting,
      @NonNull TextView tvMain1, @NonNull TextView tvMain3, @NonNull TextView tvMain4) {
    this.rootView = rootView;
    this.ivSetting = ivSetting;
    this.tvMain1 = tvMain1;
    this.tvMain3 = tvMain3;
    this.tvMain4 = tvMain4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind works on the bare root; parent, if given, only shapes the
    // layout parameters. Attaching afterwards requires parent to be non-null, else addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each null lookup breaks to the throw below with id still on that view. If iv_setting is
    // present but tv_main_3 is not, tv_main_4 is never searched and the error ends in
    // id/tv_main_3.
    missingId: {
      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tv_main_1;
      TextView tvMain1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMain1 == null) {
        break missingId;
      }

      id = R.id.tv_main_3;
      TextView tvMain3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMain3 == null) {
        break missingId;
      }

      id = R.id.tv_main_4;
      TextView tvMain4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMain4 == null) {
        break missingId;
      }

      return new MainActivityBinding((ConstraintLayout) rootView, ivSetting, tvMain1, tvMain3,
          tvMain4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
