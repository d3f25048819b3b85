/*
 * Turns the video_shou_activity layout into typed references. inflate builds the tree and bind
 * looks up seven views by id, stopping at the first one absent. Each view found is stored with the
 * root ConstraintLayout in a final field. The ids, order and types match VideoHouActivityBinding;
 * only the layout resource differs.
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

public final class VideoShouActivityBinding implements ViewBinding {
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

  private VideoShouActivityBinding(@NonNull ConstraintLayout rootView,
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
  public static VideoShouActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoShouActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attachment happens in the next step, so
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.video_shou_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoShouActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id first, so breaking out reports exactly the view that was not found.
    // Lookups run from layout_bottom to tv_top.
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

      // Built only after all seven views were found. The cast of the root throws if it is not a
      // ConstraintLayout.
      return new VideoShouActivityBinding((ConstraintLayout) rootView, layoutBottom, rvVideo,
          toolbar, tvAll, tvDelete, tvNodata, tvTop);
    }
    // The numeric id is resolved to its resource name for the message. An id with no resource
    // makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
