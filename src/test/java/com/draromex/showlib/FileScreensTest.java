/*
 * Runs the four file-viewing activities under Robolectric against a StubServer, giving each its
 * source as the "url" extra the way a caller's Intent would. One server serves the whole class: it
 * starts before the first test and stops after the last. The downloader is bound before each test
 * and unbound after it. The tests check the shown drawable or page count, the window's touchable
 * flag while a download runs, reuse of a cached file, and the toast shown when the server has no
 * such file. Cache reuse is checked by comparing the server's hit count before and after a second
 * open.
 */
package com.draromex.showlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.draromex.showlib.gif.GifActivity;
import com.draromex.showlib.image.ImageActivity;
import com.draromex.showlib.image.LongImageActivity;
import com.draromex.showlib.pdf.PDFActivity;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import host.Host;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import pl.droidsonroids.gif.GifDrawable;
import stubserver.StubServer;
import utils.AppUtils;

/** GifActivity, ImageActivity, LongImageActivity and PDFActivity, started as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class FileScreensTest {
    /**
     * Absolute path ending in a slash, so appending a file name gives a local path that the
     * screens open from disk without any download.
     */
    private static final String FILES = new File("stubs/server/files").getAbsolutePath() + "/";
    /**
     * Static because startServer creates it once per class and every test shares it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Downloads take the URLs given, so any free port will do.
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Paired with unbindDownloader in tearDown, so each test gets its own binding.
        Host.bindDownloader();
    }

    @After
    public void tearDown() {
        Host.unbindDownloader();
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so its
     * layout is inflated and findViewById works on the returned instance at once.
     */
    private static <T extends Activity> T open(Class<T> type, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("url", url);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * True only while FLAG_NOT_TOUCHABLE is clear; the tests use it to see whether the screen is
     * blocked while a download is pending.
     */
    private static boolean touchable(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    @Test
    public void gifDownloadsIntoMd5NameAndReusesIt() throws Exception {
        // The query has no dot, so it is left out of the cache name.
        String url = server.baseUrl() + "files/record.gif?t=1";
        GifActivity activity = open(GifActivity.class, url);
        ImageView view = activity.findViewById(R.id.gif_view);
        // The download and decode end after open returns, so the test waits for a GifDrawable
        // instead of checking at once.
        Host.waitFor(() -> view.getDrawable() instanceof GifDrawable);
        assertTrue(touchable(activity));
        // The expected cache file sits in the files directory and is named by the md5 of the URL
        // with "?t=1" removed.
        assertTrue(new File(activity.getFilesDir(), AppUtils.md5(server.baseUrl() + "files/record.gif")).isFile());

        // Hit count after the first download; the second open must show the GIF at once and leave
        // this count unchanged, which shows the cached file was read rather than fetched again.
        int hits = server.hits("files/record.gif");
        ImageView again = open(GifActivity.class, url).findViewById(R.id.gif_view);
        assertTrue(again.getDrawable() instanceof GifDrawable);
        assertEquals(hits, server.hits("files/record.gif"));
    }

    @Test
    public void gifLocalPathShownAsItIsAndNonGifRefused() {
        // A local path needs no download, so the drawable is already set when open returns.
        ImageView view = open(GifActivity.class, FILES + "record.gif").findViewById(R.id.gif_view);
        assertTrue(view.getDrawable() instanceof GifDrawable);
        // A PNG handed to the GIF screen leaves the view without a drawable.
        ImageView png = open(GifActivity.class, FILES + "cover1.png").findViewById(R.id.gif_view);
        assertNull(png.getDrawable());
    }

    @Test
    public void gifDownloadErrorHidesProgressAndToasts() throws Exception {
        GifActivity activity = open(GifActivity.class, server.baseUrl() + "files/missing.gif");
        // Just after open the download is still pending and the window refuses touches; the flag
        // is cleared again once the error toast appears.
        assertTrue(!touchable(activity));
        Host.waitFor(() -> "网络连接错误，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(touchable(activity));
    }

    @Test
    public void imageShowsUrlZoomableWithPlaceholderThenImage() throws Exception {
        // The view shows its drawable once laid out, and Glide starts the load at the window's first
        // layout, whose looper run may deliver the image too: see the placeholder in a layout by hand first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra("url", server.baseUrl() + "files/cover1.png");
        // The lifecycle is driven by hand and stops before visible(), so the window has not had
        // its first layout yet.
        ActivityController<ImageActivity> controller = Robolectric.buildActivity(ImageActivity.class, intent)
                .create().start().postCreate(null).resume();
        ImageViewTouch view = controller.get().findViewById(R.id.ivt);
        // A manual layout at 1080x1920 makes the view take its display type and placeholder before
        // any load has begun.
        view.measure(1080, 1920);
        view.layout(0, 0, 1080, 1920);
        assertEquals(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN, view.getDisplayType());
        assertEquals(R.mipmap.all_image_place, shadowOf(view.getDrawable()).getCreatedFromResId());
        // visible() gives the window its first layout; the wait then ends once the placeholder is
        // replaced, and the replacement must not be the error image.
        controller.visible();
        Host.waitFor(() -> shadowOf(view.getDrawable()).getCreatedFromResId() != R.mipmap.all_image_place);
        assertTrue(shadowOf(view.getDrawable()).getCreatedFromResId() != R.mipmap.all_image_error);

        // A file the server lacks ends on the error resource instead.
        ImageViewTouch missing = open(ImageActivity.class, server.baseUrl() + "files/missing.png").findViewById(R.id.ivt);
        Host.waitFor(() -> shadowOf(missing.getDrawable()).getCreatedFromResId() == R.mipmap.all_image_error);
    }

    @Test
    public void longImageDownloadsAndReusesCache() throws Exception {
        String url = server.baseUrl() + "files/tall.png";
        ImageView view = open(LongImageActivity.class, url).findViewById(R.id.iv_image);
        Host.waitFor(() -> view.getDrawable() != null);
        // As in the GIF test, an unchanged hit count on the second open means the cached file was
        // used.
        int hits = server.hits("files/tall.png");
        ImageView again = open(LongImageActivity.class, url).findViewById(R.id.iv_image);
        assertTrue(again.getDrawable() != null);
        assertEquals(hits, server.hits("files/tall.png"));
    }

    @Test
    public void pdfDownloadsAndShowsPagesOrToastsOnError() throws Exception {
        PDFView view = open(PDFActivity.class, server.baseUrl() + "files/doc.pdf").findViewById(R.id.pdf_view);
        Host.waitFor(() -> view.getPageCount() > 0);
        // The local copy of the same document must give the same page count as the downloaded one.
        PDFView local = open(PDFActivity.class, FILES + "doc.pdf").findViewById(R.id.pdf_view);
        assertEquals(view.getPageCount(), local.getPageCount());

        PDFActivity activity = open(PDFActivity.class, server.baseUrl() + "files/missing.pdf");
        Host.waitFor(() -> "网络连接错误，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        // After the error toast the window accepts touches again.
        assertTrue(touchable(activity));
    }
}
