/*
 * Binds the my_video_view player layout, whose RelativeLayout root holds seventeen required
 * children. These include top and bottom bars, time texts, a SeekBar, loading and play views, a
 * surface container and a thumbnail layout. Both inflate overloads end in bind, which looks up
 * each child by id in a fixed order. Only when every lookup succeeds does bind call the
 * constructor; the first missing id stops the search and is reported in a NullPointerException.
 * Several fields carry names that differ from their ids, so the id used in bind is the one to
 * match in the layout.
 */
package com.draromex.showlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.showlib.R;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public final class MyVideoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from id back, not back_button; fields named differently from their ids follow the same
   * pattern throughout bind.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backTinyButton;

  @NonNull
  public final ProgressBar bottomProgressBar;

  /**
   * Bound from id clpb.
   */
  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  /**
   * Bound from id current; totalTimeText pairs with it and comes from id total.
   */
  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * Bound from id loading.
   */
  @NonNull
  public final ENDownloadView loadingView;

  @NonNull
  public final ImageView lockScreenButton;

  /**
   * Bound from id progress, so R.id.progress is this SeekBar while the separate bottomProgressBar
   * comes from bottom_progressbar.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView smallCloseButton;

  /**
   * Bound from id start.
   */
  @NonNull
  public final ENPlayView startView;

  @NonNull
  public final RelativeLayout surfaceContainer;

  /**
   * Bound from id thumb; like surfaceContainer it is a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout thumbLayout;

  /**
   * Bound from id title.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalTimeText;

  /**
   * Only bind calls this private constructor, and only after every view was found, so no argument
   * is null.
   */
  private MyVideoViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView backTinyButton, @NonNull ProgressBar bottomProgressBar,
      @NonNull ContentLoadingProgressBar contentLoadingProgressBar,
      @NonNull TextView currentTimeText, @NonNull ImageView fullscreenButton,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutTop,
      @NonNull ENDownloadView loadingView, @NonNull ImageView lockScreenButton,
      @NonNull SeekBar seekBar, @NonNull ImageView smallCloseButton, @NonNull ENPlayView startView,
      @NonNull RelativeLayout surfaceContainer, @NonNull RelativeLayout thumbLayout,
      @NonNull TextView titleText, @NonNull TextView totalTimeText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backTinyButton = backTinyButton;
    this.bottomProgressBar = bottomProgressBar;
    this.contentLoadingProgressBar = contentLoadingProgressBar;
    this.currentTimeText = currentTimeText;
    this.fullscreenButton = fullscreenButton;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.loadingView = loadingView;
    this.lockScreenButton = lockScreenButton;
    this.seekBar = seekBar;
    this.smallCloseButton = smallCloseButton;
    this.startView = startView;
    this.surfaceContainer = surfaceContainer;
    this.thumbLayout = thumbLayout;
    this.titleText = titleText;
    this.totalTimeText = totalTimeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.my_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyVideoViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Seventeen lookups run in a fixed order, which decides the id reported when several are
    // absent; e.g. if both current and total are missing, id is R.id.current at the break because
    // that lookup comes first and the block is left at once.
    missingId: {
      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_tiny;
      ImageView backTinyButton = ViewBindings.findChildViewById(rootView, id);
      if (backTinyButton == null) {
        break missingId;
      }

      id = R.id.bottom_progressbar;
      ProgressBar bottomProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressBar == null) {
        break missingId;
      }

      id = R.id.clpb;
      // findChildViewById returns a generic type that is cast to the local variable's type, so the
      // field's declared class must match the view in the layout or a ClassCastException follows.
      ContentLoadingProgressBar contentLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.current;
      TextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.loading;
      ENDownloadView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.lock_screen;
      ImageView lockScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (lockScreenButton == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.small_close;
      ImageView smallCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (smallCloseButton == null) {
        break missingId;
      }

      id = R.id.start;
      ENPlayView startView = ViewBindings.findChildViewById(rootView, id);
      if (startView == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumbLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.total;
      TextView totalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout.
      return new MyVideoViewBinding((RelativeLayout) rootView, backButton, backTinyButton,
          bottomProgressBar, contentLoadingProgressBar, currentTimeText, fullscreenButton,
          layoutBottom, layoutTop, loadingView, lockScreenButton, seekBar, smallCloseButton,
          startView, surfaceContainer, thumbLayout, titleText, totalTimeText);
    }
    // getResourceName gives the package-qualified name of the id in package:type/entry form, so
    // the message shows a readable id name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
