/*
 * Turns the video_hou_activity layout into typed references. inflate builds the tree, then bind
 * looks up seven views by id, from layout_bottom to tv_top, and stores them with the root
 * ConstraintLayout. The ids and field types are the same as in VideoShouActivityBinding; only the
 * inflated layout differs. A missing view stops the lookups and throws with its id's name.
 */
package com.draromex.showlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.showlib.R;

public final class VideoHouActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat layoutBottom;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final AppCompatTextView tvTop;

  private VideoHouActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat layoutBottom, @NonNull RecyclerView rvVideo,
      @NonNull Toolbar toolbar, @NonNull TextView tvAll, @NonNull TextView tvDelete,
      @NonNull TextView tvNodata, @NonNull AppCompatTextView tvTop) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.rvVideo = rvVideo;
    this.toolbar = toolbar;
    this.tvAll = tvAll;
    this.tvDelete = tvDelete;
    this.tvNodata = tvNodata;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoHouActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoHouActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not left to the inflater. The root is added by hand below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.video_hou_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoHouActivityBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the throw, with id still holding the id
    // that found nothing. For example, if tv_all is absent, the later ids tv_delete onward are
    // never searched.
    missingId: {
      id = R.id.layout_bottom;
      LinearLayoutCompat layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.rv_video;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      id = R.id.tv_top;
      AppCompatTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view. The cast fails if the root is not a
      // ConstraintLayout.
      return new VideoHouActivityBinding((ConstraintLayout) rootView, layoutBottom, rvVideo,
          toolbar, tvAll, tvDelete, tvNodata, tvTop);
    }
    // The id is resolved to its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
