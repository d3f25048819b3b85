/*
 * Covers the favourites and watch-later screens. Both list rows from VideoDataDao through
 * VideoShouAdapter and share an edit mode toggled by the toolbar's edit item. Each test fills a
 * fresh database with Host.row entries, then checks list order, a tap outside edit mode,
 * select-all toggling and the empty-selection toast. It also checks that deleting clears only the
 * flag that belongs to that screen, leaving the row in the other list.
 */
package com.draromex.showlib.video;

import static host.Host.ids;
import static host.Host.row;
import static host.Host.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.draromex.showlib.R;
import com.draromex.showlib.adapter.VideoShouAdapter;
import com.draromex.showlib.databinding.VideoHouActivityBinding;
import com.draromex.showlib.databinding.VideoShouActivityBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.db.VideoDataDao;
import host.Host;

/** Favourites (VideoShouActivity) and watch-later (VideoHouActivity). */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    private VideoDataDao dao;

    @Before
    public void setUp() throws Exception {
        dao = Host.freshDatabase();
    }

    private static String editTitle(Activity activity) {
        // Drains the main looper so any pending menu update has run before the edit item's title
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return String.valueOf(toolbar.getMenu().findItem(R.id.edit).getTitle());
    }

    @Test
    public void favouritesListEditSelectAllAndDelete() throws Exception {
        // Only rows whose second argument is 1 are listed, ordered by the third, highest first: b
        // (300) before a (100), while c (0) is left out.
        dao.insert(row("a", 1, 100, 0, 0), row("b", 1, 300, 1, 50), row("c", 0, 200, 0, 0));
        VideoShouActivity activity = Robolectric.buildActivity(VideoShouActivity.class).setup().get();
        VideoShouActivityBinding b = Host.field(activity, "binding");
        VideoShouAdapter adapter = (VideoShouAdapter) b.rvVideo.getAdapter();
        // The no-data text stays hidden because the list has rows.
        assertEquals(View.GONE, b.tvNodata.getVisibility());
        Host.waitFor(() -> b.rvVideo.getChildCount() == 2);
        assertEquals("tb", ((TextView) b.rvVideo.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Outside edit mode a tap opens the video.
        b.rvVideo.getChildAt(1).performClick();
        assertEquals("a", started(VideoActivity.class).getStringExtra("video_id"));

        // Entering edit mode shows the bottom bar and renames the menu item.
        shadowOf(activity).clickMenuItem(R.id.edit);
        assertEquals(View.VISIBLE, b.layoutBottom.getVisibility());
        assertEquals("完成", editTitle(activity));
        // Delete with nothing selected only shows a toast.
        b.tvDelete.performClick();
        assertEquals("未选中文件", ShadowToast.getTextOfLatestToast());
        // The first select-all picks every row in list order; a second one clears them.
        b.tvAll.performClick();
        assertEquals(Arrays.asList("b", "a"), ids(adapter.getSelectedVideos()));
        b.tvAll.performClick();
        assertEquals(0, adapter.getSelectedVideos().size());
        // 全选, 完成, 编辑, 全选: the second 全选 selects every row again.
        b.tvAll.performClick();
        // Two edit clicks leave edit mode and enter it again, which drops the selection, so the
        // next select-all selects instead of clearing.
        shadowOf(activity).clickMenuItem(R.id.edit);
        shadowOf(activity).clickMenuItem(R.id.edit);
        b.tvAll.performClick();
        assertEquals(Arrays.asList("b", "a"), ids(adapter.getSelectedVideos()));
        b.tvDelete.performClick();

        // Deleting clears only the favourite flag: "b" stays in the other list. The screen then
        // shows its no-data text and leaves edit mode.
        assertEquals(0, dao.getCollectedVideos().size());
        assertEquals(Arrays.asList("b"), ids(dao.getHistoryVideos()));
        assertEquals(View.VISIBLE, b.tvNodata.getVisibility());
        assertEquals(View.GONE, b.layoutBottom.getVisibility());
        assertEquals("编辑", editTitle(activity));
    }

    @Test
    public void watchLaterNewestFirstAndDeleteClearsOnlyItsFlag() throws Exception {
        // Here rows with the fourth argument 1 are listed, ordered by the fifth, highest first: b
        // (300) before a (100).
        dao.insert(row("a", 1, 100, 1, 100), row("b", 0, 0, 1, 300), row("c", 0, 0, 0, 0));
        VideoHouActivity activity = Robolectric.buildActivity(VideoHouActivity.class).setup().get();
        VideoHouActivityBinding b = Host.field(activity, "binding");
        VideoShouAdapter adapter = (VideoShouAdapter) b.rvVideo.getAdapter();
        shadowOf(activity).clickMenuItem(R.id.edit);
        b.tvAll.performClick();
        assertEquals(Arrays.asList("b", "a"), ids(adapter.getSelectedVideos()));
        b.tvDelete.performClick();
        // Deleting clears only the watch-later flag, so "a" stays a favourite.
        assertEquals(0, dao.getHistoryVideos().size());
        assertEquals(Arrays.asList("a"), ids(dao.getCollectedVideos()));
    }
}
