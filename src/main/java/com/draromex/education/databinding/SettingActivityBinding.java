/*
 * View binding for the setting_activity layout. inflate builds the view tree and passes its root
 * to bind, which looks up the banner container, the toolbar and five text rows by ID. The binding
 * is built only when every one of them is found. Callers then reach the views through its final
 * fields, and getRoot returns the ConstraintLayout root to attach.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhicheng.chess.R;

/**
 * Holds the toolbar, the five entry rows and the banner container of the setting_activity layout.
 */
public final class SettingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvHou;

  @NonNull
  public final TextView tvShou;

  @NonNull
  public final TextView tvYinsi;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so none of the
   * fields can be null.
   */
  private SettingActivityBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout layoutAd,
      @NonNull Toolbar toolbar, @NonNull TextView tvAbout, @NonNull TextView tvClear,
      @NonNull TextView tvHou, @NonNull TextView tvShou, @NonNull TextView tvYinsi) {
    this.rootView = rootView;
    this.layoutAd = layoutAd;
    this.toolbar = toolbar;
    this.tvAbout = tvAbout;
    this.tvClear = tvClear;
    this.tvHou = tvHou;
    this.tvShou = tvShou;
    this.tvYinsi = tvYinsi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's own root; a parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block lets a failed lookup jump straight to the error path while id still holds
    // the ID that failed; if tv_hou is absent, for example, the block exits after four successful
    // lookups and the exception names tv_hou.
    missingId: {
      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_hou;
      TextView tvHou = ViewBindings.findChildViewById(rootView, id);
      if (tvHou == null) {
        break missingId;
      }

      id = R.id.tv_shou;
      TextView tvShou = ViewBindings.findChildViewById(rootView, id);
      if (tvShou == null) {
        break missingId;
      }

      id = R.id.tv_yinsi;
      TextView tvYinsi = ViewBindings.findChildViewById(rootView, id);
      if (tvYinsi == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new SettingActivityBinding((ConstraintLayout) rootView, layoutAd, toolbar, tvAbout,
          tvClear, tvHou, tvShou, tvYinsi);
    }
    // getResourceName turns the integer ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any of these IDs therefore fails here at bind time, rather than later when
    // a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
