/*
 * Runs as a test that launches the app. It starts the stub backend on its default port and finds
 * the launcher activity from the package manager's launch intent. It then runs that activity
 * through setup and the main looper, draws its window into a bitmap and writes the bitmap as a
 * PNG. A dialog still showing after startup is drawn on top, centred over a dimmed screen. The
 * server is stopped in finally, so a failed start still releases the port.
 */
package com.draromex.education;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.StubServer;

/**
 * The README's start (mvn -Pstart test): starts the backend stand-in, opens the app from the
 * manifest's launcher intent and leaves a picture of the first screen in target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // asSubclass throws ClassCastException if the launcher class is not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs posted startup work, so the drawn screen and any dialog show the settled first
            // screen.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            // Native graphics mode makes the bitmap hold real drawn pixels, sized to the laid-out
            // decor view.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // 0x99000000 is black at alpha 0x99, about 60 percent, which dims the screen
                // behind the dialog.
                canvas.drawColor(0x99000000);
                View window = dialog.getWindow().getDecorView();
                // The offset is half the size difference; for example, a 1080-wide screen and a
                // 900-wide dialog give 90 px.
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
            }
            File picture = new File("target", "start.png");
            // Creates target if it is absent, so the stream can open.
            picture.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(picture)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + launcher.getName() + "; screen saved to " + picture.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
