package com.draromex.showlib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService;

import com.draromex.showlib.db.entity.VideoData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.db.DatabaseProvider;
import app.db.VideoDataDao;

/**
 * Test plumbing: FileDownloader's service bound in the host, a database per test, waiting for
 * work on other threads, video rows, and the private binding of a screen.
 */
public final class Host {

    /**
     * Robolectric binds no service by itself: hand FileDownloader its own service's binder. Host
     * and service share one JVM, so the service takes over the message flow's receiver, which the
     * host's side set once: give it back.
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

    /** Runs the paused main looper (and its clock) until done, for up to about 20 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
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
