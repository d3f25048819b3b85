/*
 * Turns the video_activity layout into typed references. inflate builds the view tree and passes
 * its root to bind. bind looks up sixteen views under the root by id, in a fixed order, and stores
 * them in final public fields. rootLayout is not looked up: it is the root itself, so it and
 * getRoot() give the same object. The first id that finds no view ends the lookups, and the thrown
 * exception names it.
 */
package com.draromex.showlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.showlib.R;
import com.draromex.showlib.video.MyVideoView;

public final class VideoActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final LinearLayoutCompat layout2;

  @NonNull
  public final FrameLayout layoutAd;

  /**
   * Holds the same object as rootView. It is taken by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Filled from the view with id hsv_1, so the field name and the id do not match.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView tuiRecycler;

  @NonNull
  public final AppCompatTextView tvCai;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final AppCompatTextView tvHou;

  @NonNull
  public final TextView tvRandom;

  @NonNull
  public final AppCompatTextView tvShou;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvView;

  @NonNull
  public final AppCompatTextView tvZan;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * bind assigns the lookup result to this type, so the view with id video_view must be a
   * MyVideoView or a ClassCastException follows.
   */
  @NonNull
  public final MyVideoView videoView;

  private VideoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout1, @NonNull LinearLayoutCompat layout2,
      @NonNull FrameLayout layoutAd, @NonNull ConstraintLayout rootLayout,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView tuiRecycler,
      @NonNull AppCompatTextView tvCai, @NonNull TextView tvDate, @NonNull AppCompatTextView tvHou,
      @NonNull TextView tvRandom, @NonNull AppCompatTextView tvShou, @NonNull TextView tvTitle,
      @NonNull TextView tvView, @NonNull AppCompatTextView tvZan, @NonNull View view1,
      @NonNull View view2, @NonNull MyVideoView videoView) {
    this.rootView = rootView;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layoutAd = layoutAd;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.tuiRecycler = tuiRecycler;
    this.tvCai = tvCai;
    this.tvDate = tvDate;
    this.tvHou = tvHou;
    this.tvRandom = tvRandom;
    this.tvShou = tvShou;
    this.tvTitle = tvTitle;
    this.tvView = tvView;
    this.tvZan = tvZan;
    this.view1 = view1;
    this.view2 = view2;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.video_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching. A break leaves the block with id naming the view that
    // was missing, and the remaining lookups are skipped.
    missingId: {
      id = R.id.hsv_1;
      // This lookup runs first, so a tree missing this view and others reports hsv_1.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.layout_1;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_2;
      LinearLayoutCompat layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      // This step only casts the root and sets no id. A wrong root type fails with
      // ClassCastException, not with the missing-view message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rv_tui;
      RecyclerView tuiRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tuiRecycler == null) {
        break missingId;
      }

      id = R.id.tv_cai;
      AppCompatTextView tvCai = ViewBindings.findChildViewById(rootView, id);
      if (tvCai == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_hou;
      AppCompatTextView tvHou = ViewBindings.findChildViewById(rootView, id);
      if (tvHou == null) {
        break missingId;
      }

      id = R.id.tv_random;
      TextView tvRandom = ViewBindings.findChildViewById(rootView, id);
      if (tvRandom == null) {
        break missingId;
      }

      id = R.id.tv_shou;
      AppCompatTextView tvShou = ViewBindings.findChildViewById(rootView, id);
      if (tvShou == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      id = R.id.tv_zan;
      AppCompatTextView tvZan = ViewBindings.findChildViewById(rootView, id);
      if (tvZan == null) {
        break missingId;
      }

      id = R.id.v_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.v_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.video_view;
      MyVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as rootLayout, so both fields point at one view.
      return new VideoActivityBinding((ConstraintLayout) rootView, layout1, layout2, layoutAd,
          rootLayout, scrollView, tuiRecycler, tvCai, tvDate, tvHou, tvRandom, tvShou, tvTitle,
          tvView, tvZan, view1, view2, videoView);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException for an id with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
