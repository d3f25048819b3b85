/*
 * Feeds the version entry of the stub server's data to the home screen's update prompt. The tests
 * check the VersionDialog text, the download with its progress dialog and the installer intent.
 * Cancel and download errors must close the app only when is_enforce is 1. setUp binds the Host
 * downloader and tearDown unbinds it before stopping the server.
 */
package com.draromex.education.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;

import com.draromex.utillib.R;
import com.draromex.utillib.dialog.MyProgressDialog;
import com.draromex.utillib.dialog.VersionDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import stubserver.StubServer;

/** MainActivity's update check on its first resume. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityUpdateTest {
    private StubServer server;
    private Application app;
    private JsonObject version;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Host.backend();
        app = RuntimeEnvironment.getApplication();
        Host.bindDownloader();
        version = server.data().getAsJsonObject("version");
    }

    @After
    public void tearDown() {
        Host.unbindDownloader();
        server.stop();
    }

    /**
     * Builds a fresh MainActivity and waits for the VersionDialog, which shows only after the
     * version request returns; calling this twice in one test gives a second activity in main.
     */
    private Dialog openMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmDownloadsTheApkWithProgressAndOpensTheInstaller() throws Exception {
        Dialog dialog = openMain();
        assertEquals("新版本：1.43\n类型：非强制\n更新内容：修复已知问题，优化棋谱加载。",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_agree).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof MyProgressDialog && progress.isShowing());
        // Finishing is the last visible step of a successful download; after it, the progress
        // dialog must be hidden, the installer started through the FileProvider URI and app.apk
        // present in the cache directory.
        Host.waitFor(main::isFinishing);
        assertFalse(progress.isShowing());
        assertTrue(((TextView) progress.findViewById(R.id.tv_msg)).getText().toString().startsWith("下载新版本："));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.zhicheng.chess.fileprovider/cache/app.apk", install.getDataString());
        assertTrue(new File(main.getCacheDir(), "app.apk").isFile());
    }

    @Test
    public void cancelClosesTheAppOnlyOnAForcedUpdate() throws Exception {
        openMain().findViewById(R.id.tv_disagree).performClick();
        assertFalse(main.isFinishing());
        // The first dialog uses the default non-forced version, so cancel keeps the app; with
        // is_enforce set to 1 the next prompt closes it, and neither case fetches the apk.
        version.addProperty("is_enforce", 1);
        openMain().findViewById(R.id.tv_disagree).performClick();
        assertTrue(main.isFinishing());
        assertEquals(0, server.hits("files/app.apk"));
    }

    @Test
    public void downloadErrorToastsAndClosesAForcedUpdate() throws Exception {
        version.addProperty("is_enforce", 1);
        // Pointing download_url at a file the server lacks makes the download fail.
        version.addProperty("download_url", server.baseUrl() + "files/missing.apk");
        openMain().findViewById(R.id.tv_agree).performClick();
        Host.waitFor(() -> "网络连接错误，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(main.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
