/*
 * Drives the splash screen against a local StubServer through its startup paths: the agreement and
 * disagree dialogs, waiting for a network, device registration, config loading, the consent check
 * and the hand-off to the home screen. Each test shapes the server's JSON data or makes an
 * endpoint fail before building the activity. It then checks server hit counts, the static fields
 * of AdConfig and ConsentChecker, and the started intents. setUp clears Paper storage and resets
 * AdConfig.deviceId and icp, because these static values and the stored agreement would otherwise
 * carry from one test into the next.
 */
package com.draromex.education.activity;

import static host.Host.checkConsent;
import static host.Host.started;
import static host.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.draromex.education.activity.main.MainActivity;
import com.draromex.utillib.R;
import com.draromex.utillib.activity.ContractActivity;
import com.draromex.utillib.dialog.AgreementDialog;
import com.draromex.utillib.dialog.OnDisagreeDialog;
import com.google.gson.JsonArray;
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

import java.util.Map;

import config.AdConfig;
import device.ConsentChecker;
import device.DeviceInfo;
import io.paperdb.Paper;
import network.HttpClient;
import privacy.PrivacyStore;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private StubServer server;
    private Application app;
    /**
     * The mutable config object inside the server's data; tests add splash_mode here before
     * starting the splash so the served config carries it.
     */
    private JsonObject config;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        config = server.data().getAsJsonObject("config");
        // Paper keeps its books across tests in one sandbox: start each from a new install.
        Paper.book().destroy();
        AdConfig.deviceId = "";
        AdConfig.icp = "";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the next screen started, which must be the home screen. */
    private void opensHome() throws InterruptedException {
        // The home screen follows the splash's asynchronous startup work rather than any click, so
        // this polls until a start is recorded before Host.started checks that it is MainActivity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        started(MainActivity.class);
    }

    private SplashActivity startSplash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Idles the main looper after the click so that work posted by the click, such as showing the
     * next dialog, has run before the test reads state.
     */
    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRunAgreementLinksThenAgreeGoesOn() throws Exception {
        config.addProperty("splash_mode", 0);
        startSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The agreement text holds two clickable spans: span 0 must open ContractActivity with
        // type 1 and span 1 with type 2.
        for (int type = 1; type <= 2; type++) {
            links[type - 1].onClick(content);
            assertEquals(type, started(ContractActivity.class).getIntExtra("type", 0));
        }
        // Opening the documents alone must not register the device, so no device request may
        // arrive before agreeing.
        assertEquals(0, server.hits("device"));

        click(dialog, R.id.tv_agree);
        assertTrue(PrivacyStore.isAgreed());
        opensHome();
    }

    @Test
    public void disagreeThenAgreeGoesOn() throws Exception {
        config.addProperty("splash_mode", 0);
        startSplash();
        click(ShadowDialog.getLatestDialog(), R.id.tv_disagree);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof OnDisagreeDialog && second.isShowing());
        click(second, R.id.tv_agree);
        assertTrue(PrivacyStore.isAgreed());
        opensHome();
    }

    @Test
    public void disagreeTwiceClosesTheApp() {
        // The agreement dialog shows here even without a splash_mode because setUp cleared the
        // stored agreement; a second disagreement finishes the splash without storing agreement or
        // contacting the server.
        SplashActivity splash = startSplash();
        click(ShadowDialog.getLatestDialog(), R.id.tv_disagree);
        click(ShadowDialog.getLatestDialog(), R.id.tv_disagree);
        assertTrue(splash.isFinishing());
        assertFalse(PrivacyStore.isAgreed());
        assertEquals(0, server.hits("device"));
    }

    @Test
    public void offlineWaitsAndGoesOnWhenTheNetworkComesBack() throws Exception {
        PrivacyStore.setAgreed(true);
        config.addProperty("splash_mode", 0);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so it can be put back later; setting null makes the
        // splash see no connection.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        startSplash();
        assertEquals("网络不可用，请先连接网络！", ShadowToast.getTextOfLatestToast());
        // The pause gives any stray registration request time to reach the server, so the zero hit
        // count shows that the splash really waits.
        Thread.sleep(300);
        assertEquals(0, server.hits("device"));

        shadowOf(manager).setActiveNetworkInfo(network);
        // Restoring the info alone changes nothing visible; the test sends CONNECTIVITY_ACTION and
        // idles the main looper to deliver it before expecting the available toast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络可用，正在初始化！", ShadowToast.getTextOfLatestToast());
        opensHome();
        assertEquals(1, server.hits("device"));
    }

    @Test
    public void laterStartRegistersLoadsConfigChecksConsentAndOpensHome() throws Exception {
        PrivacyStore.setAgreed(true);
        config.addProperty("splash_mode", 0);
        JsonArray restricted = server.data().getAsJsonObject("consent").getAsJsonArray("restricted");
        // Listing this device's id under restricted in the consent data makes the startup consent
        // check report the device as restricted.
        restricted.add(DeviceInfo.getDeviceId());
        SplashActivity splash = startSplash();
        assertNull(ShadowDialog.getLatestDialog());
        opensHome();
        assertTrue(splash.isFinishing());

        // The first kept device request carries the registration form: this device's id and the
        // app version 1.42.
        Map<String, String> registration = server.kept("device").get(0);
        assertEquals(DeviceInfo.getDeviceId(), registration.get("device_id"));
        assertEquals("1.42", registration.get("version"));
        assertEquals(server.registeredId(DeviceInfo.getDeviceId()), AdConfig.deviceId);
        assertEquals("京ICP备00000000号-1A", AdConfig.icp);
        assertEquals("950000004", AdConfig.homeInterstitialCodeId);
        assertEquals(3, AdConfig.homeInterstitialInterval);
        assertTrue(ConsentChecker.isRestricted());

        // The answer is asked again on the next check.
        restricted.remove(0);
        checkConsent();
        assertFalse(ConsentChecker.isRestricted());
    }

    @Test
    public void splashModeOneRunsTheSplashAdPathThenOpensHome() throws Exception {
        PrivacyStore.setAgreed(true);
        // Without a splash_mode override, the served config yields splashMode 1, which the test
        // asserts after home opens.
        startSplash();
        opensHome();
        assertEquals(1, AdConfig.splashMode);
        // The ad stand-in answers "no ad": the splash load failure reached the backend.
        waitFor(() -> server.kept("report").stream().anyMatch(r -> "1".equals(r.get("location"))));
    }

    @Test
    public void registrationFailureStillGoesOn() throws Exception {
        PrivacyStore.setAgreed(true);
        config.addProperty("splash_mode", 0);
        // A 500 on device leaves deviceId at the empty value from setUp, yet the config still
        // loads, as the icp shows, and home still opens.
        server.fail("device", 500);
        startSplash();
        opensHome();
        assertEquals("", AdConfig.deviceId);
        assertEquals("京ICP备00000000号-1A", AdConfig.icp);
    }

    @Test
    public void configFailureIsRetriedThenGoesOn() throws Exception {
        PrivacyStore.setAgreed(true);
        // Set directly because no config answer arrives to set it; 4 config hits are the first
        // attempt plus 3 retries, matching retryCount 3, and consent is still asked once.
        AdConfig.splashMode = 0;
        server.fail("config", 500);
        startSplash();
        opensHome();
        assertEquals(4, server.hits("config"));
        assertEquals(3, AdConfig.retryCount);
        assertEquals("", AdConfig.icp);
        assertEquals(1, server.hits("consent"));
    }

    @Test
    public void non200AnswersKeepTheOldValuesAndGoOn() throws Exception {
        PrivacyStore.setAgreed(true);
        config.addProperty("splash_mode", 0);
        // Initialising HttpClient here lets checkConsent run before the splash and record an
        // unrestricted answer first.
        HttpClient.getInstance().init(app, "stub-app-key", "5000001");
        checkConsent();
        assertFalse(ConsentChecker.isRestricted());
        // The device is then listed as restricted, but both endpoints answer 403, so the earlier
        // unrestricted result and the empty deviceId must stand.
        server.data().getAsJsonObject("consent").getAsJsonArray("restricted").add(DeviceInfo.getDeviceId());
        server.fail("device", 403);
        server.fail("consent", 403);
        startSplash();
        opensHome();
        assertEquals("", AdConfig.deviceId);
        assertFalse(ConsentChecker.isRestricted());
    }
}
