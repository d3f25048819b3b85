/*
 * Wraps a shipin_activity view tree, exposing its RecyclerView and toolbar as typed fields. Both
 * inflate overloads end in bind, which finds the two views in order and constructs an instance
 * only when neither is missing.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhicheng.chess.R;

/**
 * Holds the toolbar and the video grid of the shipin_activity layout.
 */
public final class ShipinActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null for any instance, since bind throws before construction if recycler_view_bottom
   * cannot be found.
   */
  @NonNull
  public final RecyclerView recyclerViewBottom;

  @NonNull
  public final Toolbar toolbar;

  private ShipinActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewBottom, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerViewBottom = recyclerViewBottom;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind always receives the bare root. A true
    // attachToParent then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.shipin_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipinActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is set before each lookup so that, after a break, it still names the failed view. With
    // only the toolbar absent, the message ends in id/toolbar.
    missingId: {
      id = R.id.recycler_view_bottom;
      RecyclerView recyclerViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBottom == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is some other layout class.
      return new ShipinActivityBinding((ConstraintLayout) rootView, recyclerViewBottom, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
