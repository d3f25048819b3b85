/*
 * The start button steps the clip from normal to playing, then between paused and playing, and the
 * position is a base plus the clock time since play(): resumed at 3000 ms, it reads 5000 ms two
 * seconds later and keeps growing, because the clip never ends.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Stand-in for StandardGSYVideoPlayer of GSYVideoPlayer (com.shuyu), which is not served here. A
 * renderer without a decoder: it inflates getLayoutId(), finds its start, back and fullscreen
 * buttons there, and keeps the url, the play state and the position, which runs with the clock
 * while playing.
 */
public abstract class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected String mUrl;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected long mSeekOnStart;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected VideoAllCallBack mVideoAllCallBack;
    // Position when playing last started or paused, and the clock time of that start.
    private long mPosition;
    private long mStartedAt;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, getLayoutId(), this);
        mBackButton = findViewById(R.id.back);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mFullscreenButton.setImageResource(getEnlargeImageRes());
        findViewById(R.id.start).setOnClickListener(v -> {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                onVideoPause();
            } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                onVideoResume();
            } else {
                startPlayLogic();
            }
        });
    }

    public abstract int getLayoutId();

    public abstract int getShrinkImageRes();

    public abstract int getEnlargeImageRes();

    /**
     * Ignores cacheWithPlay and title and returns true for any url, even null.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCurrentState = CURRENT_STATE_NORMAL;
        mPosition = 0;
        return true;
    }

    /**
     * Starts from the position given to setSeekOnStart, once.
     */
    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        mPosition = mSeekOnStart;
        mSeekOnStart = 0;
        play();
        // Reports onPrepared at once and with the url only, before any media could have prepared.
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl);
        }
    }

    private void play() {
        mStartedAt = SystemClock.uptimeMillis();
        mCurrentState = CURRENT_STATE_PLAYING;
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mPosition = getCurrentPositionWhenPlaying();
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            play();
        }
    }

    public long getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            return mPosition + SystemClock.uptimeMillis() - mStartedAt;
        }
        return mCurrentState == CURRENT_STATE_PAUSE ? mPosition : 0;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
        mPosition = 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public String getUrl() {
        return mUrl;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }
}
