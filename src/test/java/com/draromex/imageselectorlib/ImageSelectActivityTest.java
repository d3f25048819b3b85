/*
 * Tests the image picker against a ContentProvider registered under the media authority, which
 * answers image queries from an in-memory SQLite table so that the screen's sort order really
 * applies. ImageSelector's static fields set the mode, the count limits and the listener that
 * collects the chosen images into selected. The tests then tap grid cells, read the order badges
 * and toasts, and press done or take a photo.
 */
package com.draromex.imageselectorlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draromex.utillib.adapter.LAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Host;
import selector.ImageBean;
import selector.ImageSelector;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {
    private final List<Object> selected = new ArrayList<>();
    private ImageSelectActivity activity;
    private RecyclerView grid;

    /** The device's images: MediaStore's provider, over a table that honours the sort order. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric constructs the provider from its class; setUp creates a new
         * in-memory database before each test, and the provider reads whichever one is current.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored and every query reads the images table; passing sortOrder through
            // lets the screen's newest-first order take effect.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the new row id appended to the uri; with three rows present, the camera
            // path's insert gets id 4.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        // Not read by the screen.
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        Media.db = SQLiteDatabase.create(null);
        Media.db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, _size INTEGER, _data TEXT, date_modified INTEGER, mime_type TEXT)");
        // Each row holds an id, a name and a date_modified: a.jpg 1, b.jpg 3, c.jpg 2, so newest
        // first gives ids 2, 3, 1.
        for (Object[] row : new Object[][]{{1, "a.jpg", 1}, {2, "b.jpg", 3}, {3, "c.jpg", 2}}) {
            Media.db.execSQL("INSERT INTO images VALUES (?, ?, 10, ?, ?, 'image/jpeg')", new Object[]{row[0], row[1], "/sdcard/" + row[1], row[2]});
        }
        // Registering under the media authority routes MediaStore.Images uris to this provider.
        Robolectric.setupContentProvider(Media.class, "media");
        ImageSelector.listener = selected::addAll;
        // A maximum and a minimum of 2 mean done succeeds only with exactly two images.
        ImageSelector.maxCount = 2;
        ImageSelector.minCount = 2;
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        grid = activity.findViewById(R.id.rv_image);
        // Four children are the camera cell plus the three images; polling waits for the
        // asynchronous load.
        Host.waitFor(() -> grid.getChildCount() == 4);
    }

    private void tap(int position) {
        // Runs main-looper work queued for the next 100 ms before clicking, so the result of the
        // previous tap is on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.getChildAt(position).performClick();
    }

    private String badge(int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView badge = grid.getChildAt(position).findViewById(R.id.tv_selected);
        // A hidden badge counts as no badge.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static Uri uri(long id) {
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }

    @Test
    public void multiModeSelectsInOrderWithinCounts() throws Exception {
        ImageSelector.single = false;
        open();
        // Newest first after the leading empty cell.
        LAdapter adapter = (LAdapter) grid.getAdapter();
        assertNull(((ImageBean) adapter.getItem(0)).uri);
        for (int i = 1; i <= 3; i++) {
            // The array is indexed by position: position 1 holds id 2, position 2 holds id 3 and
            // position 3 holds id 1, while slot 0 is unused.
            assertEquals(uri(new long[]{0, 2, 3, 1}[i]), ((ImageBean) adapter.getItem(i)).uri);
        }

        // Positions 1 and 3 get badges 1 and 2, and a third pick is refused at the maximum;
        // deselecting position 1 renumbers position 3 to 1, and done with one image fails the
        // minimum.
        tap(1);
        tap(3);
        assertEquals("1", badge(1));
        assertEquals("2", badge(3));
        tap(2);
        assertEquals("最多选择2张图片！", ShadowToast.getTextOfLatestToast());
        tap(1);
        assertEquals("", badge(1));
        assertEquals("1", badge(3));
        shadowOf(activity).clickMenuItem(R.id.done);
        assertEquals("至少选择2张图片！", ShadowToast.getTextOfLatestToast());

        // Adding position 2 brings the count back to two; the listener receives the images in pick
        // order, position 3 before position 2.
        tap(2);
        shadowOf(activity).clickMenuItem(R.id.done);
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(adapter.getItem(3), adapter.getItem(2)), selected);
    }

    @Test
    public void singleModeHandsTheTappedImageOver() throws Exception {
        ImageSelector.single = true;
        open();
        assertEquals("", badge(1));
        // In single mode there are no badges, and one tap finishes the screen with the image at
        // position 1, whose uri ends in id 2.
        tap(1);
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(new ImageBean(null, 0, null, uri(2))), selected);
    }

    @Test
    public void cameraCellTakesAPhotoAndReloadsTheList() throws Exception {
        ImageSelector.single = false;
        open();
        tap(0);
        // Tapping cell 0 asks the camera to write into a newly inserted row, id 4; nothing is
        // selected yet and the screen stays open.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(uri(4), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue(selected.isEmpty());
        assertFalse(activity.isFinishing());
        // Delivering RESULT_OK makes the screen reload, so the grid grows to five cells: the
        // camera cell and four images.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        Host.waitFor(() -> grid.getChildCount() == 5);
    }
}
