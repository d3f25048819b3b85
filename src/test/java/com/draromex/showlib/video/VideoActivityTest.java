/*
 * Runs VideoActivity against the backend from Host.backend and a fresh VideoDataDao, both made
 * anew for each test. Each test opens the screen with a "video_id" extra and waits until the
 * player has a URL. The tests then read the screen's private view binding and check several
 * things: the recommended list, the detail texts, playback state, and the like, dislike, favourite
 * and watch-later buttons with the flags they store. They also cover the row popup menu,
 * fullscreen with back, and a failing list request.
 */
package com.draromex.showlib.video;

import static host.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.draromex.showlib.R;
import com.draromex.showlib.databinding.VideoActivityBinding;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import app.db.VideoDataDao;
import host.Host;
import stubserver.StubServer;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private StubServer server;
    private VideoDataDao dao;

    @Before
    public void setUp() throws Exception {
        // Made per test and stopped in tearDown; the new database keeps flags set in one test out
        // of the next.
        server = Host.backend();
        dao = Host.freshDatabase();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen and waits until the player has been set up. */
    private ActivityController<VideoActivity> open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        intent.putExtra("video_id", id);
        // setup() runs the whole lifecycle; the wait then ends once getUrl() is non-null, which
        // these tests take as the player being ready.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivityBinding binding = binding(controller.get());
        Host.waitFor(() -> binding.videoView.getUrl() != null);
        return controller;
    }

    private static VideoActivityBinding binding(VideoActivity activity) throws Exception {
        // Reads the private field by its name "binding", so the tests depend on that field name.
        return Host.field(activity, "binding");
    }

    @Test
    public void listThenDetailThenPlays() throws Exception {
        VideoActivityBinding b = binding(open("3481").get());
        assertEquals(3, b.tuiRecycler.getAdapter().getItemCount());
        assertEquals("马的走法", b.tvTitle.getText().toString());
        assertEquals("3010", b.tvView.getText().toString());
        // The expected date comes from the same helper with the same fixed timestamp, so both
        // sides format it the same way.
        assertEquals(AppUtils.formatDate(1701000000000L, "yyyy-MM-dd"), b.tvDate.getText().toString());
        // The expected text is computed from the same title, so the check relies on getRandomText
        // giving the same output for the same input.
        assertEquals(AppUtils.getRandomText("马的走法"), b.tvRandom.getText().toString());
        assertEquals(server.baseUrl() + "files/video.mp4", b.videoView.getUrl());
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, b.videoView.getCurrentState());
        // The spinner shows only while loading.
        View spinner = b.videoView.findViewById(R.id.clpb);
        assertEquals(View.GONE, spinner.getVisibility());
        // showLoading turns the spinner from GONE to VISIBLE.
        b.videoView.showLoading();
        assertEquals(View.VISIBLE, spinner.getVisibility());

        // Without an id the first recommended item plays.
        assertEquals("名局赏析一", binding(open(null).get()).tvTitle.getText().toString());
    }

    @Test
    public void togglesAreKeptAcrossScreens() throws Exception {
        VideoActivityBinding b = binding(open("3481").get());
        // isZan goes 1 after like, 2 after dislike, and back to 0 after tapping dislike a second
        // time; a dislike also clears the like button's selected state.
        b.tvZan.performClick();
        assertEquals(1, dao.query("3481").isZan);
        b.tvCai.performClick();
        assertEquals(2, dao.query("3481").isZan);
        assertFalse(b.tvZan.isSelected());
        b.tvCai.performClick();
        assertEquals(0, dao.query("3481").isZan);
        b.tvShou.performClick();
        // The watch-later tap shows its toast, and the favourite tap has set isShou to 1.
        b.tvHou.performClick();
        assertEquals("添加至稍后看！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dao.query("3481").isShou);

        // Opening the same id again restores the stored flags as the buttons' selected state.
        VideoActivityBinding again = binding(open("3481").get());
        assertTrue(again.tvShou.isSelected());
        assertTrue(again.tvHou.isSelected());
        assertFalse(again.tvCai.isSelected());
    }

    @Test
    public void rowMenuKeepsWatchLaterAndRowOpensVideo() throws Exception {
        VideoActivity activity = open("3481").get();
        VideoActivityBinding b = binding(activity);
        // Waits for all three rows to be laid out before taking the second, whose id is "202".
        Host.waitFor(() -> b.tuiRecycler.getChildCount() == 3);
        View row = b.tuiRecycler.getChildAt(1);
        row.findViewById(R.id.iv_menu).performClick();
        // The row menu opens a PopupWindow, found as the latest one recorded by the application
        // shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_hou).performClick();
        // The popup's watch-later item sets isHou on that row's video and dismisses the popup.
        assertEquals(1, dao.query("202").isHou);
        assertFalse(popup.isShowing());

        row.performClick();
        // Tapping the row starts another VideoActivity with the row's id.
        assertEquals("202", started(VideoActivity.class).getStringExtra("video_id"));
    }

    @Test
    public void fullscreenAndBack() throws Exception {
        VideoActivity activity = open("3481").get();
        VideoActivityBinding b = binding(activity);
        b.videoView.getFullscreenButton().performClick();
        // Fullscreen switches to landscape and stretches the player's height to MATCH_PARENT.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, b.videoView.getLayoutParams().height);

        // Back while in fullscreen leaves fullscreen instead of finishing. It restores portrait, a
        // height of 0 and a "16:9" ratio, so the player is sized from its width again.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) b.videoView.getLayoutParams();
        assertEquals(0, params.height);
        assertEquals("16:9", params.dimensionRatio);

    }

    @Test
    public void networkErrorToastsAndStillPlays() throws Exception {
        // With the list request answering 500 the screen shows the network-error toast and an
        // empty list, while the title still loads.
        server.fail("list", 500);
        VideoActivityBinding b = binding(open("3481").get());
        assertEquals("网络连接错误，请重试！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, b.tuiRecycler.getAdapter().getItemCount());
        assertEquals("马的走法", b.tvTitle.getText().toString());
    }
}
