package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService;

import com.draromex.showlib.db.entity.VideoData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ads.PangleAdManager;
import app.db.DatabaseProvider;
import app.db.VideoDataDao;
import device.ConsentChecker;
import io.reactivex.disposables.Disposable;
import network.HttpClient;
import stubserver.StubServer;

/**
 * Test plumbing: the stub backend, FileDownloader's service bound in the host, a database per
 * test, waiting for work on other threads, the screen started next, video rows, and the private
 * binding of a screen.
 */
public final class Host {

    /** The stub backend on its default port, with HttpClient set up as SplashActivity does before any other screen. */
    public static StubServer backend() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        HttpClient.getInstance().init(RuntimeEnvironment.getApplication(), "stub-app-key", "5000001");
        return server;
    }

    /**
     * Robolectric binds no service by itself: hand FileDownloader its own service's binder. Host
     * and service share one JVM, so the service takes over the message flow's receiver, which the
     * host's side set once: give it back. FileProvider's roots, kept from the last test's data
     * dir, are dropped.
     */
    public static void bindDownloader() throws Exception {
        Field receiver = MessageSnapshotFlow.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        Object gate = receiver.get(MessageSnapshotFlow.getImpl());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, SeparateProcessService.class),
                Robolectric.buildService(SeparateProcessService.class, intent).create().get().onBind(intent));
        if (gate != null) {
            MessageSnapshotFlow.getImpl().setReceiver((MessageSnapshotFlow.MessageReceiver) gate);
        }
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Unbound, FileDownloader binds the next test's service instead of keeping this one. */
    public static void unbindDownloader() {
        FileDownloader.getImpl().unBindService();
    }

    /** DatabaseProvider is a singleton: each test gets a new one on its own application. */
    public static VideoDataDao freshDatabase() throws Exception {
        Field instance = DatabaseProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((DatabaseProvider) instance.get(null)).getDatabase().close();
        }
        instance.set(null, null);
        return DatabaseProvider.getInstance(RuntimeEnvironment.getApplication()).getDatabase().videoDao();
    }

    /** Runs the paused main looper (and its clock) until done, for up to about 30 s of that clock. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The screen started next, which must be the given one. */
    public static Intent started(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Asks the backend for the consent answer and waits for it. */
    public static void checkConsent() throws InterruptedException {
        boolean[] done = {false};
        ConsentChecker.checkConsent(RuntimeEnvironment.getApplication(), "1", new ConsentChecker.ConsentListener() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onConsent() {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** Initialises the ad manager over the SDK stand-in and waits for its success. */
    public static void initAds() throws InterruptedException {
        boolean[] ready = {false};
        PangleAdManager.getInstance().init(RuntimeEnvironment.getApplication(), null, new PangleAdManager.InitListener() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onSuccess() {
                ready[0] = true;
            }
        });
        waitFor(() -> ready[0]);
    }

    public static VideoData row(String id, int shou, long shouDate, int hou, long houDate) {
        VideoData data = new VideoData();
        data.videoId = id;
        data.title = "t" + id;
        data.isShou = shou;
        data.shouDate = shouDate;
        data.isHou = hou;
        data.houDate = houDate;
        return data;
    }

    public static List<String> ids(List<VideoData> list) {
        List<String> ids = new ArrayList<>();
        for (VideoData data : list) {
            ids.add(data.videoId);
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
