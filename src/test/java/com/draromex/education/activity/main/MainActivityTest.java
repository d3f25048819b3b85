/*
 * Checks the home screen: its entry views start their screens, a periodic device heartbeat runs on
 * RxJava timers, an interstitial and preload path is reported to the server, and two back presses
 * exit. Heartbeat tests swap RxJava's computation scheduler for a TestScheduler so that minutes
 * pass on demand, and the io scheduler for trampoline. tearDown's RxJavaPlugins.reset undoes both
 * before the next test. setUp clears Paper and puts heartbeatMode back to 0, the mode in which
 * heartbeats are sent.
 */
package com.draromex.education.activity.main;

import static host.Host.backend;
import static host.Host.initAds;
import static host.Host.started;
import static host.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draromex.education.activity.SettingActivity;
import com.draromex.education.activity.other.KeActivity;
import com.draromex.education.activity.other.QipuActivity;
import com.draromex.utillib.R;
import com.draromex.xiangqilib.activity.XiangqiActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import config.AdConfig;
import device.DeviceInfo;
import io.paperdb.Paper;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = backend();
        // Paper keeps its books across tests in one sandbox: start each from a new install.
        Paper.book().destroy();
        AdConfig.heartbeatMode = 0;
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        server.stop();
    }

    private MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void assertOpens(MainActivity main, int id, Class<?> screen) {
        main.findViewById(id).performClick();
        started(screen);
    }

    @Test
    public void theFourEntriesOpenTheirScreens() {
        MainActivity main = startMain();
        assertOpens(main, R.id.iv_setting, SettingActivity.class);
        assertOpens(main, R.id.tv_main_1, XiangqiActivity.class);
        assertOpens(main, R.id.tv_main_3, QipuActivity.class);
        assertOpens(main, R.id.tv_main_4, KeActivity.class);
    }

    @Test
    public void heartbeatReportsTheDeviceEveryMinute() throws Exception {
        // Each minute of virtual time yields one device report: after 1 minute there is 1, after 2
        // more minutes there are 3, and the third report carries this device's id; waitFor covers
        // the request reaching the server.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        startMain();
        assertEquals(0, server.kept("device").size());
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        waitFor(() -> server.kept("device").size() == 1);
        clock.advanceTimeBy(2, TimeUnit.MINUTES);
        waitFor(() -> server.kept("device").size() == 3);
        assertEquals(DeviceInfo.getDeviceId(), server.kept("device").get(2).get("device_id"));
    }

    @Test
    public void heartbeatModeOneSendsNone() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        AdConfig.heartbeatMode = 1;
        startMain();
        // Five virtual minutes would yield five reports in mode 0; the short real sleep lets any
        // stray request arrive before the test asserts that none did.
        clock.advanceTimeBy(5, TimeUnit.MINUTES);
        Thread.sleep(200);
        assertEquals(0, server.hits("device"));
    }

    @Test
    public void homeInterstitialPathClosesThenPreloadsTheFunctionAd() throws Exception {
        boolean[] ready = {false};
        // Loads the config before building the screen and waits for a non-null answer, so the
        // interstitial settings are in place when initAds runs and MainActivity starts.
        AdConfig.loadConfig(new AdConfig.ConfigListener() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onLoaded(JsonObject resp) {
                ready[0] = resp != null;
            }
        });
        waitFor(() -> ready[0]);
        initAds();
        MainActivity main = startMain();
        // The stand-in has no ad: the home load fails and closes, then the function preload fails.
        waitFor(() -> server.kept("report").stream().anyMatch(r -> "3".equals(r.get("location"))));
        waitFor(() -> server.kept("report").stream().anyMatch(r -> "2".equals(r.get("location"))));
        // The failed interstitial must not close the home screen.
        assertFalse(main.isFinishing());
    }

    @Test
    public void backOnceShowsTheToastTwiceLeaves() {
        MainActivity main = startMain();
        // The first press only warns; the second must finish the activity.
        main.onBackPressed();
        assertEquals("再一次则退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
