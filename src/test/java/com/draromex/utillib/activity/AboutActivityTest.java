/*
 * Tests the about screen against the backend from Host.backend. AdConfig values are fixed before
 * the activity is built. The tests read the screen's texts, follow the Intents its links start,
 * and walk the version check through the VersionDialog. Agreeing to update does one of two things.
 * Normally it downloads the APK under a MyProgressDialog and starts the installer. With the brand
 * set through ShadowBuild it opens the market page and downloads nothing. The downloader is bound
 * per test and unbound, with the server stopped, in tearDown.
 */
package com.draromex.utillib.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draromex.utillib.R;
import com.draromex.utillib.dialog.MyProgressDialog;
import com.draromex.utillib.dialog.VersionDialog;
import com.liulishuo.filedownloader.FileDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import config.AdConfig;
import host.Host;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * Market URI that both the rating link and the market-brand update path must open.
     */
    private static final String MARKET = "market://details?id=com.zhicheng.chess";
    private StubServer server;
    private Application app;
    private AboutActivity about;

    @Before
    public void setUp() throws Exception {
        server = Host.backend();
        app = RuntimeEnvironment.getApplication();
        // Done by MainActivity before a user reaches this screen.
        FileDownloader.setup(app);
        Host.bindDownloader();
        // Set before buildActivity; the asserts expect these values on the screen.
        AdConfig.icp = "京ICP备00000000号-1A";
        AdConfig.company = "示例网络科技有限公司";
        AdConfig.contact = "10000001";
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Host.unbindDownloader();
        server.stop();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Taking the next started activity removes it from the queue, so each call sees only the
     * Intent its own click started.
     */
    private Intent click(int id) {
        about.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Opens the version dialog and checks its text, then presses the given button, after which
     * that dialog must be closed. It returns whichever dialog is latest afterwards: the progress
     * dialog after agreeing, or the same closed VersionDialog after declining.
     */
    private Dialog answerTheVersionDialog(int button) throws Exception {
        about.findViewById(R.id.tv_check_version).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本：1.43\n类型：非强制\n更新内容：修复已知问题，优化棋谱加载。", text(dialog.findViewById(R.id.tv_content)));
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsVersionIcpCompanyAndOpensItsPages() {
        assertEquals("版本号 1.42", text(about.findViewById(R.id.tv_version)));
        assertEquals(AdConfig.icp, text(about.findViewById(R.id.tv_icp)));
        assertEquals("版权归属：示例网络科技有限公司", text(about.findViewById(R.id.tv_company)));
        assertEquals(MARKET, click(R.id.tv_ping).getDataString());
        assertEquals(1, click(R.id.tv_agreement).getIntExtra("type", 0));
        assertEquals(FeedbackActivity.class.getName(), click(R.id.tv_feedback).getComponent().getClassName());

        Intent contact = click(R.id.tv_contact);
        assertEquals(ContactActivity.class.getName(), contact.getComponent().getClassName());
        // The contact Intent builds ContactActivity, whose copy button puts the contact from
        // AdConfig on the clipboard.
        Activity screen = Robolectric.buildActivity(ContactActivity.class, contact).setup().get();
        screen.findViewById(R.id.mb_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void updateDownloadsTheApkWithProgressAndOpensTheInstaller() throws Exception {
        Dialog progress = answerTheVersionDialog(R.id.tv_agree);
        assertTrue(progress instanceof MyProgressDialog && progress.isShowing());
        // A queued activity start marks the end of the download; by then the progress dialog has
        // closed.
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertFalse(progress.isShowing());
        assertTrue(text(progress.findViewById(R.id.tv_msg)).startsWith("下载新版本："));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets app.apk from the cache directory through a content URI, and the
        // cached file must match the server's file byte for byte.
        assertEquals("content://com.zhicheng.chess.fileprovider/cache/app.apk", install.getDataString());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/app.apk")),
                Files.readAllBytes(new File(about.getCacheDir(), "app.apk").toPath()));
    }

    @Test
    public void laterDoesNothingAndUpdateOnAPhoneOfTheMarketBrandOpensTheMarket() throws Exception {
        // Set before either dialog so that agreeing takes the market path.
        ShadowBuild.setBrand("HONOR");
        assertTrue(answerTheVersionDialog(R.id.tv_disagree) instanceof VersionDialog);
        assertNull(shadowOf(app).getNextStartedActivity());
        answerTheVersionDialog(R.id.tv_agree);
        assertEquals(MARKET, shadowOf(app).getNextStartedActivity().getDataString());
        // Zero hits shows the market path never fetched the APK.
        assertEquals(0, server.hits("files/app.apk"));
    }

    @Test
    public void noDataSaysLatestAndNon200ShowsTheMessage() throws Exception {
        // With no version data the check reports the latest version; a 403 shows the status in a
        // toast and opens no VersionDialog.
        server.data().remove("version");
        about.findViewById(R.id.tv_check_version).performClick();
        Host.waitFor(() -> "已是最新版！".equals(ShadowToast.getTextOfLatestToast()));
        server.fail("version", 403);
        about.findViewById(R.id.tv_check_version).performClick();
        Host.waitFor(() -> "服务异常：403".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof VersionDialog);
    }
}
