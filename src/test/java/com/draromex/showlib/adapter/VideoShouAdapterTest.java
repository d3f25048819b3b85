/*
 * Checks VideoShouAdapter's selection rules inside a real RecyclerView, with three VideoData rows
 * whose ids are "v0" to "v2". Taps are real clicks on laid-out children, and the adapter's open
 * callback appends each row it receives to a list. A single test walks through a tap outside
 * selection mode, taps inside it, select-all, leaving and re-entering the mode, and reloading the
 * data. After each step it checks the selected list and isAllSelected.
 */
package com.draromex.showlib.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draromex.showlib.R;
import com.draromex.showlib.db.entity.VideoData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoShouAdapterTest {
    /**
     * Filled only by the adapter's open callback, so its size counts the taps that opened a row.
     */
    private final List<VideoData> opened = new ArrayList<>();
    private final List<VideoData> videos = new ArrayList<>();
    private VideoShouAdapter adapter;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Themed wrapper so the row layouts inflate with the app theme.
        Context app = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        for (int i = 0; i < 3; i++) {
            VideoData data = new VideoData();
            data.videoId = "v" + i;
            videos.add(data);
        }
        // The callback gets the position and the row; only the row is kept.
        adapter = new VideoShouAdapter(app, (position, data) -> opened.add(data));
        adapter.setVideos(videos);
        list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
    }

    /**
     * Measures and lays out before each tap so the children exist; 4000 px of height fits all
     * three rows, so child index equals adapter position.
     */
    private void tap(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.getChildAt(position).performClick();
    }

    @Test
    public void selectionRules() {
        // Outside selection mode select-all does nothing and a tap opens the row.
        adapter.selectAll(true);
        assertFalse(adapter.isAllSelected());
        tap(1);
        assertEquals(Arrays.asList(videos.get(1)), opened);

        adapter.setSelectionMode(true);
        // Tapped as 2 then 0, yet the selection comes back as 0, 2: it follows row order, not tap
        // order.
        tap(2);
        tap(0);
        assertEquals(Arrays.asList(videos.get(0), videos.get(2)), adapter.getSelectedVideos());
        // Selecting the one remaining row makes all three selected; tapping it again removes it.
        tap(1);
        assertTrue(adapter.isAllSelected());
        tap(1);
        assertFalse(adapter.isAllSelected());
        // Still one entry: taps in selection mode never reach the open callback.
        assertEquals(1, opened.size());

        // Leaving selection mode drops the selection.
        adapter.setSelectionMode(false);
        adapter.setSelectionMode(true);
        assertEquals(0, adapter.getSelectedVideos().size());

        // A reload drops the selection, whose positions may now name other videos.
        adapter.selectAll(true);
        // The new list holds two of the old rows in swapped order.
        adapter.setVideos(Arrays.asList(videos.get(2), videos.get(0)));
        assertEquals(0, adapter.getSelectedVideos().size());
        assertFalse(adapter.isAllSelected());
    }
}
