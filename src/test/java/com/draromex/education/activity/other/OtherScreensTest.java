/*
 * Covers the secondary screens: the record list in QipuActivity and its detail lookup that opens a
 * gif, and the KeActivity entries that lead to ZiActivity and TextActivity or to ShipinActivity
 * video lists. It also covers the banner ad report, list and detail request errors, and restoring
 * ShipinActivity's type from saved state. Lists load asynchronously from the stub server, so tests
 * poll the adapter count first. They then lay the RecyclerView out to get view holders whose item
 * views they click.
 */
package com.draromex.education.activity.other;

import static host.Host.backend;
import static host.Host.initAds;
import static host.Host.started;
import static host.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.draromex.showlib.gif.GifActivity;
import com.draromex.showlib.video.VideoActivity;
import com.zhicheng.chess.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import config.AdConfig;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = backend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView grid(Activity screen, int id) {
        RecyclerView grid = screen.findViewById(id);
        // Measures and lays the list out on a 1080 by 1920 area so that its rows are bound to view
        // holders that findViewHolderForAdapterPosition can return.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private static String title(RecyclerView grid, int position) {
        // Needs the list already laid out; otherwise the holder lookup yields null.
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    private <T extends Activity> T open(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void kePick(int id) {
        // Opens a fresh KeActivity and taps one entry; the caller reads the started intent
        // afterwards.
        open(new Intent(), KeActivity.class).findViewById(id).performClick();
    }

    @Test
    public void qipuListsCategory346AndOpensTheGifOfTheTappedItem() throws Exception {
        QipuActivity qipu = open(new Intent(app, QipuActivity.class), QipuActivity.class);
        RecyclerView grid = qipu.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // The grid is laid out only after the three items have arrived, so rows exist for the
        // title lookup.
        assertEquals("飞相局", title(grid(qipu, R.id.recycler_view), 2));

        // Tapping row 1 asks the detail endpoint once and must hide the progress dialog before the
        // gif screen starts with the record's url.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> server.hits("detail") == 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(server.baseUrl() + "files/record.gif", started(GifActivity.class).getStringExtra("url"));
    }

    @Test
    public void keFirstEntryListsThePiecesAndOpensTheirText() throws Exception {
        kePick(R.id.tv_yinsi);
        // The started intent is used to build the next screen, so its extras reach ZiActivity as
        // they would on a real launch.
        ZiActivity zi = open(started(ZiActivity.class), ZiActivity.class);
        RecyclerView grid = grid(zi, R.id.rv);
        // No polling is needed here: the seven rows are counted right after layout.
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals("马", title(grid, 3));

        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        TextActivity text = open(started(TextActivity.class), TextActivity.class);
        assertEquals("马", ((TextView) text.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) text.findViewById(R.id.tv_content)).getText().toString().contains("蹩马腿"));
        // The image arrives asynchronously, so the test polls until the ImageView has a drawable.
        waitFor(() -> ((ImageView) text.findViewById(R.id.iv_image)).getDrawable() != null);
    }

    @Test
    public void keOtherEntriesListTheirVideoCategoriesAndOpenTheVideo() throws Exception {
        int[] entries = {R.id.tv_contact, R.id.tv_about, R.id.tv_clear};
        String[] titles = {"入门教程", "中局介绍", "高手进阶"};
        String[] firsts = {"马的走法", "残局练习一", "中局攻杀"};
        // The three entries map to types 1 to 3 in order, and each list holds 2 videos; the first
        // video's id is 3, then 47 + type, then 1, so type 1 gives 3481 and type 3 gives 3501.
        for (int type = 1; type <= 3; type++) {
            kePick(entries[type - 1]);
            Intent intent = started(ShipinActivity.class);
            assertEquals(type, intent.getIntExtra("type", 0));
            ShipinActivity shipin = open(intent, ShipinActivity.class);
            assertEquals(titles[type - 1], ((Toolbar) shipin.findViewById(R.id.toolbar)).getTitle());
            RecyclerView grid = shipin.findViewById(R.id.recycler_view_bottom);
            waitFor(() -> grid.getAdapter().getItemCount() == 2);
            assertEquals(firsts[type - 1], title(grid(shipin, R.id.recycler_view_bottom), 0));
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals("3" + (47 + type) + "1", started(VideoActivity.class).getStringExtra("video_id"));
        }
    }

    @Test
    public void bannerPathRunsThroughTheAdStandIn() throws Exception {
        // Ad settings go in before initAds and before KeActivity is built, so both see the
        // switches turned on.
        AdConfig.appId = "5000001";
        AdConfig.adSwitch = 1;
        AdConfig.bannerSwitch = 1;
        initAds();
        open(new Intent(), KeActivity.class);
        // The stand-in has no ad: the banner load failure is reported with location "4".
        waitFor(() -> server.kept("report").stream().anyMatch(r -> "4".equals(r.get("location"))));
    }

    @Test
    public void non200ListLeavesTheGridEmpty() throws Exception {
        // A 403 still completes the request: the progress dialog hides, no toast shows and the
        // grid stays empty, unlike the 500 cases below, which toast.
        server.fail("list", 403);
        QipuActivity qipu = open(new Intent(), QipuActivity.class);
        waitFor(() -> server.hits("list") == 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) qipu.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void networkErrorHidesProgressAndShowsTheToast() throws Exception {
        server.fail("list", 500);
        open(new Intent(), QipuActivity.class);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络连接错误，请重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailNetworkErrorHidesProgressAndShowsTheToast() throws Exception {
        QipuActivity qipu = open(new Intent(), QipuActivity.class);
        RecyclerView grid = qipu.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // Laid out only so that row 0 has a view holder; the failure is set after the list has
        // loaded so that only the detail request fails.
        grid(qipu, R.id.recycler_view);
        server.fail("detail", 500);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络连接错误，请重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No gif screen may start after the failed detail.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void savedStateRestoresTheShipinType() throws Exception {
        // Type 3 goes in only through the first launch; the second activity gets an intent without
        // type and must recover 3 from the saved bundle, which gives the 高手进阶 title and its list.
        ActivityController<ShipinActivity> controller = Robolectric.buildActivity(ShipinActivity.class,
                new Intent(app, ShipinActivity.class).putExtra("type", 3)).setup();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        ShipinActivity again = Robolectric.buildActivity(ShipinActivity.class, new Intent(app, ShipinActivity.class))
                .setup(state).get();
        assertEquals("高手进阶", ((Toolbar) again.findViewById(R.id.toolbar)).getTitle());
        RecyclerView grid = again.findViewById(R.id.recycler_view_bottom);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("中局攻杀", title(grid(again, R.id.recycler_view_bottom), 0));
    }
}
