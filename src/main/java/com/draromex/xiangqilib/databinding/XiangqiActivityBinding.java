/*
 * Holds typed references to the views of the xiangqi_activity layout. inflate builds the layout
 * and hands it to bind, which looks up five required children by id and throws if any is missing,
 * so a binding that is returned has every field set. XiangqiActivity reaches the board view, the
 * two text buttons, the toolbar and the board container through these fields.
 */
package com.draromex.xiangqilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.xiangqilib.R;
import com.draromex.xiangqilib.widget.XiangqiView;

public final class XiangqiActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout layoutBoard;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHuiqi;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final XiangqiView xiangqiView;

  private XiangqiActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout layoutBoard, @NonNull Toolbar toolbar, @NonNull TextView tvHuiqi,
      @NonNull TextView tvReset, @NonNull XiangqiView xiangqiView) {
    this.rootView = rootView;
    this.layoutBoard = layoutBoard;
    this.toolbar = toolbar;
    this.tvHuiqi = tvHuiqi;
    this.tvReset = tvReset;
    this.xiangqiView = xiangqiView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XiangqiActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XiangqiActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand afterwards, so the root is attached at
    // most once.
    View root = inflater.inflate(R.layout.xiangqi_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XiangqiActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so breaking out of the labeled block leaves id
    // naming the first view that was not found.
    missingId: {
      id = R.id.layout_board;
      RelativeLayout layoutBoard = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_huiqi;
      TextView tvHuiqi = ViewBindings.findChildViewById(rootView, id);
      if (tvHuiqi == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.xiangqi_view;
      XiangqiView xiangqiView = ViewBindings.findChildViewById(rootView, id);
      if (xiangqiView == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new XiangqiActivityBinding((ConstraintLayout) rootView, layoutBoard, toolbar, tvHuiqi,
          tvReset, xiangqiView);
    }
    // For example, if tv_reset is absent, id is still R.id.tv_reset and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
