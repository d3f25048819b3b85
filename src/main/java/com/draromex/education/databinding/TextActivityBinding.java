/*
 * Wraps a text_activity view tree, exposing its image, toolbar, title and content views as typed
 * fields. inflate builds the tree from the layout and passes it to bind. bind resolves all four
 * views once and throws before construction if any is absent, so every field of an instance is
 * set.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhicheng.chess.R;

/**
 * Holds the toolbar, cover image, title and content of the text_activity layout.
 */
public final class TextActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private TextActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage,
      @NonNull Toolbar toolbar, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.toolbar = toolbar;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so bind works on it alone; parent only supplies
    // layout parameters. Attaching afterwards needs parent non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.text_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks here with id left on that view, so only the first absent view is
    // reported. If tv_content and tv_title are both missing, the message ends in id/tv_content and
    // tv_title is never searched.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout, even with all four
      // views found.
      return new TextActivityBinding((ConstraintLayout) rootView, ivImage, toolbar, tvContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
