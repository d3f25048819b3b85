package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for OrientationUtils of GSYVideoPlayer (com.shuyu), not served here. resolveByClick flips
 * the activity between portrait and landscape and swaps the player's fullscreen icon;
 * getScreenType reports which orientation it set.
 */
public class OrientationUtils {

    private final Activity activity;
    private final StandardGSYVideoPlayer player;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    public void resolveByClick() {
        boolean landscape = screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        screenType = landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(screenType);
        player.getFullscreenButton().setImageResource(landscape ? player.getShrinkImageRes() : player.getEnlargeImageRes());
    }

    public int getScreenType() {
        return screenType;
    }
}
