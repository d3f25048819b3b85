package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for VideoAllCallBack of GSYVideoPlayer (com.shuyu): only the callback the player
 * stand-in makes.
 */
public interface VideoAllCallBack {

    void onPrepared(String url, Object... objects);
}
