/*
 * Robolectric tests for the ad manager against the stub backend. Each test resets the singleton by
 * reflection, clears Paper storage and fills AdConfig with every switch on and known code ids. It
 * then drives show, load and init calls and checks the listener events, stored show times, the
 * stored code list and the reports the backend kept. Failed loads are observed by idling the main
 * looper. Reports are compared sorted because they arrive concurrently. After each test, consent
 * is cleared and the server is stopped.
 */
package ads;

import static host.Host.backend;
import static host.Host.checkConsent;
import static host.Host.initAds;
import static host.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;

import config.AdConfig;
import device.ConsentChecker;
import device.DeviceInfo;
import io.paperdb.Paper;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PangleAdManagerTest {
    private StubServer server;
    private Application app;
    private Activity activity;
    private PangleAdManager manager;

    @Before
    public void setUp() throws Exception {
        // The manager is a singleton: every test starts from a new, uninitialised one.
        Field instance = PangleAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = PangleAdManager.getInstance();
        app = RuntimeEnvironment.getApplication();
        Paper.init(app);
        // Destroying the book removes show times and stored codes left by earlier tests.
        Paper.book().destroy();
        // This server is stopped in allowAds after each test.
        server = backend();
        AdConfig.appId = "5000001";
        AdConfig.appKey = "stub-app-key";
        // Every switch starts on, so each test turns off only the one it checks.
        AdConfig.adSwitch = AdConfig.splashSwitch = AdConfig.bannerSwitch = AdConfig.feedSwitch = 1;
        AdConfig.homeInterstitialSwitch = AdConfig.functionInterstitialSwitch = 1;
        AdConfig.functionInterstitialPreload = AdConfig.resetHomeInterstitial = 1;
        AdConfig.splashCodeId = "890000001";
        AdConfig.bannerCodeId = "950000001";
        AdConfig.feedCodeId = "950000002";
        AdConfig.feedReportCodeId = "950000003";
        AdConfig.homeInterstitialCodeId = "950000004";
        AdConfig.functionInterstitialCodeId = "950000005";
        AdConfig.feedBannerInterval = 1;
        AdConfig.homeInterstitialInterval = 3;
        AdConfig.functionInterstitialInterval = 2;
        AdConfig.functionInterstitialResetDelay = 1;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // Later tests (and other test classes in this sandbox) see ads allowed again.
    @After
    public void allowAds() throws Exception {
        // An empty restricted array drops any device id that setConsent(true) added.
        // setConsent(false) then re-runs the check and asserts that the client sees the change.
        server.data().getAsJsonObject("consent").add("restricted", new JsonArray());
        setConsent(false);
        server.stop();
    }

    private static void idle() {
        // Runs the main-looper tasks that are due; the load-failure callbacks the tests check
        // appear only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setConsent(boolean restricted) throws InterruptedException {
        if (restricted) {
            // Puts this device's id on the stub's restricted list, so the next check reports it as
            // restricted.
            server.data().getAsJsonObject("consent").getAsJsonArray("restricted").add(DeviceInfo.getDeviceId());
        }
        // Fetches consent again; the assert confirms the client's state before a test relies on
        // it.
        checkConsent();
        assertEquals(restricted, ConsentChecker.isRestricted());
    }

    private List<String> init() {
        List<String> events = new ArrayList<>();
        // events records callbacks in order, so tests can check which single callback fired and
        // when.
        manager.init(app, null, new PangleAdManager.InitListener() {
            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailed() {
                events.add("failed");
            }
        });
        return events;
    }

    /** Starts show call 0 (splash), 1 (home interstitial) or 2 (function interstitial). */
    private List<String> show(int which) {
        Recorder recorder = new Recorder();
        // A new Recorder per call keeps each call's events apart. The returned list is live, so
        // later looper runs still add to it.
        if (which == 0) manager.showSplashAd(activity, new FrameLayout(activity), recorder);
        if (which == 1) manager.showHomeInterstitialAd(activity, 1, recorder);
        if (which == 2) manager.showFunctionInterstitialAd(activity, 1, recorder);
        return recorder.events;
    }

    /** The reports the backend kept, as "code id/type/location", sorted: they are sent concurrently. */
    private List<String> reports(int count) throws InterruptedException {
        List<String> out = new ArrayList<>();
        // Waits until at least count reports have arrived, then returns all that were kept.
        waitFor(() -> server.kept("report").size() >= count);
        for (Map<String, String> report : server.kept("report")) {
            // For example, a failed splash load is kept as 890000001/-1/1.
            out.add(report.get("code_id") + "/" + report.get("type") + "/" + report.get("location"));
        }
        Collections.sort(out);
        return out;
    }

    @Test
    public void everyShowCallClosesAfterItsLoadFails() throws Exception {
        initAds();
        for (int which = 0; which < 3; which++) {
            List<String> events = show(which);
            assertTrue(events.isEmpty());
            idle();
            assertEquals(Arrays.asList("ready", "close"), events);
        }
        assertEquals(Arrays.asList("890000001/-1/1", "950000004/-1/2", "950000005/-1/3"), reports(3));
    }

    @Test
    public void everyShowCallClosesAtOnceWhenItMayNotShow() throws Exception {
        // Not initialised.
        for (int which = 0; which < 3; which++) {
            // Without init, every call answers ready then close synchronously, with no looper run.
            assertEquals(Arrays.asList("ready", "close"), show(which));
        }
        initAds();
        AdConfig.adSwitch = 0;
        for (int which = 0; which < 3; which++) {
            assertEquals(Arrays.asList("ready", "close"), show(which));
        }
        AdConfig.adSwitch = 1;
        AdConfig.splashSwitch = AdConfig.homeInterstitialSwitch = AdConfig.functionInterstitialSwitch = 0;
        for (int which = 0; which < 3; which++) {
            assertEquals(Arrays.asList("ready", "close"), show(which));
        }
        AdConfig.splashSwitch = AdConfig.homeInterstitialSwitch = AdConfig.functionInterstitialSwitch = 1;
        // Shown within their intervals.
        manager.recordShowTime("950000004");
        manager.recordShowTime("950000005");
        assertEquals(Arrays.asList("ready", "close"), show(1));
        assertEquals(Arrays.asList("ready", "close"), show(2));
        // Restricted: the interstitials close at once; the splash does not ask and closes after its load.
        setConsent(true);
        assertEquals(Arrays.asList("ready", "close"), show(1));
        assertEquals(Arrays.asList("ready", "close"), show(2));
        // The splash still loads while restricted, so its failure is reported, while the
        // interstitials add nothing: one report in all.
        List<String> splash = show(0);
        idle();
        assertEquals(Arrays.asList("ready", "close"), splash);
        assertEquals(Arrays.asList("890000001/-1/1"), reports(1));
    }

    @Test
    public void initFailsWithoutAppIdAndSucceedsAfterItsDelay() {
        // An empty app id fails synchronously.
        AdConfig.appId = "";
        assertEquals(Arrays.asList("failed"), init());
        AdConfig.appId = "5000001";
        List<String> events = init();
        // Nothing arrives after 499 ms; success comes at 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertTrue(events.isEmpty());
        // Until success, the manager counts as uninitialised, so the home interstitial closes at
        // once.
        assertEquals(Arrays.asList("ready", "close"), show(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("success"), events);
        // No timeout follows, and a second call answers at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList("success"), events);
        assertEquals(Arrays.asList("success"), init());
    }

    @Test
    public void bannerAndFeedRecordTheirCodeIdsAndReportFailures() throws Exception {
        initAds();
        FrameLayout container = new FrameLayout(activity);
        // The banner code is stored once although it is loaded twice, so the stored list keeps
        // first-use order without duplicates. Banner failures report the banner code id, while the
        // feed reports under feedReportCodeId rather than feedCodeId, all with location 4.
        manager.loadBannerAd(activity, container, 300, 45, "Setting-banner", ad -> { });
        manager.loadFeedAd(activity, 300, 0, "Video-xxl", ads -> { });
        manager.loadBannerAd(activity, container, 300, 45, "Setting-banner", ad -> { });
        idle();
        assertEquals("[\"Setting-banner\",\"Video-xxl\"]", CodeStore.read());
        assertEquals(Arrays.asList("950000001/-1/4", "950000001/-1/4", "950000003/-1/4"), reports(3));
        // Failed banners add nothing to the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerAndFeedKeepToTheirSwitchesAndInterval() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        // Calls that may not show still store their code: banner, feed and other all end up in the
        // list, yet the backend keeps no report.
        manager.loadBannerAd(activity, container, 300, 45, "banner", ad -> { });//未初始化
        initAds();
        AdConfig.bannerSwitch = AdConfig.feedSwitch = 0;
        manager.loadBannerAd(activity, container, 300, 45, "banner", ad -> { });
        manager.loadFeedAd(activity, 300, 0, "feed", ads -> { });
        AdConfig.bannerSwitch = AdConfig.feedSwitch = 1;
        AdConfig.adSwitch = 0;
        manager.loadBannerAd(activity, container, 300, 45, "banner", ad -> { });
        manager.loadFeedAd(activity, 300, 0, "feed", ads -> { });
        AdConfig.adSwitch = 1;
        // With feedBannerInterval 1, these fresh times keep banner and feed inside their interval.
        manager.recordShowTime("banner");
        manager.recordShowTime("feed");
        manager.loadBannerAd(activity, container, 300, 45, "banner", ad -> { });
        manager.loadFeedAd(activity, 300, 0, "feed", ads -> { });
        setConsent(true);
        manager.loadBannerAd(activity, container, 300, 45, "other", ad -> { });
        idle();
        // The sleep gives any concurrent report time to arrive before checking that none did.
        Thread.sleep(100);
        assertEquals("[\"banner\",\"feed\",\"other\"]", CodeStore.read());
        assertEquals(0, server.kept("report").size());
    }

    @Test
    public void showTimesExpireAndReset() {
        long now = Calendar.getInstance().getTimeInMillis();
        // A key that was never recorded counts as expired.
        assertTrue(manager.isExpired("never", 60_000L));
        manager.recordShowTime("a");
        assertFalse(manager.isExpired("a", 60_000L));
        // 62 s ago against a 60 s interval is past the interval by more than a second, so it is
        // expired.
        Paper.book().write("a", now - 62_000L);
        assertTrue(manager.isExpired("a", 60_000L));
        // Under a second past the interval still counts as not expired.
        Paper.book().write("a", now - 60_500L);
        assertFalse(manager.isExpired("a", 60_000L));

        // The stored code list names the keys that resetAllTimestamps zeroes. The home
        // interstitial id is zeroed only while resetHomeInterstitial is 1.
        CodeStore.write("[\"a\"]");
        manager.recordShowTime("a");
        manager.recordShowTime("950000004");
        AdConfig.resetHomeInterstitial = 0;
        manager.resetAllTimestamps();
        assertEquals(0L, (long) Paper.book().read("a", -1L));
        assertFalse(manager.isExpired("950000004", 60_000L));
        AdConfig.resetHomeInterstitial = 1;
        manager.resetAllTimestamps();
        assertEquals(0L, (long) Paper.book().read("950000004", -1L));

        // Interval 2 min, delay 1 min: expired one minute from now.
        manager.recordShowTime("950000005");
        manager.resetFunctionInterstitial();
        long stored = Paper.book().read("950000005", 0L);
        // The show time moves back to now minus 60 s, which with a 120 s interval leaves 60 s
        // until expiry. The 5 s margin covers the time between reading now and the call.
        assertTrue(Math.abs(stored - (now - 60_000L)) < 5_000L);
        AdConfig.functionInterstitialResetDelay = 0;
        // With zero delay the time is cleared to 0, so it expires at once.
        manager.resetFunctionInterstitial();
        assertEquals(0L, (long) Paper.book().read("950000005", -1L));
    }

    /**
     * A single recorder can stand in for any of the three listener types, logging ready and close
     * in call order.
     */
    static class Recorder implements PangleAdManager.SplashAdListener, PangleAdManager.InterstitialAdListener,
            PangleAdManager.FullScreenAdListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onReady() {
            events.add("ready");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }
    }
}
