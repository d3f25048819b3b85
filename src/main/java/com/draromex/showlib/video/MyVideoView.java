/*
 * Customizes the GSY standard player with its own layout and fullscreen icons, and adds a loading
 * state that swaps the start button for a progress bar. VideoActivity calls showLoading while its
 * list request runs and hideLoading when its detail request ends.
 */
package com.draromex.showlib.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.ContentLoadingProgressBar;

import com.draromex.showlib.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import moe.codeest.enviews.ENPlayView;

public class MyVideoView extends StandardGSYVideoPlayer {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout must contain views with ids start and clpb, since showLoading and hideLoading
     * look them up by id and call setVisibility on the result.
     */
    @Override
    public int getLayoutId() {
        return R.layout.my_video_view;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.video_fullscreen_exit;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.video_fullscreen;
    }

    /**
     * R.id.start and R.id.clpb are always set to opposite visibility. This hides start and shows
     * clpb.
     */
    public void showLoading() {
        ENPlayView enPlayView = findViewById(R.id.start);
        ContentLoadingProgressBar progressBar = findViewById(R.id.clpb);
        enPlayView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * The reverse of showLoading: shows start and hides clpb.
     */
    public void hideLoading() {
        ENPlayView enPlayView = findViewById(R.id.start);
        ContentLoadingProgressBar progressBar = findViewById(R.id.clpb);
        enPlayView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }
}
