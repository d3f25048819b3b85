package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.MediaController;

import androidx.annotation.NonNull;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for GifDrawable of android-gif-drawable (pl.droidsonroids.gif), whose decoder is native
 * code the JVM host cannot load. It opens the file, refuses one that is not a GIF with an
 * IOException as the real one does, and shows the first frame. As a MediaPlayerControl it only
 * keeps whether it plays.
 */
public class GifDrawable extends BitmapDrawable implements MediaController.MediaPlayerControl {

    private boolean playing = true;

    public GifDrawable(@NonNull String filePath) throws IOException {
        super(null, firstFrame(filePath));
    }

    private static Bitmap firstFrame(String filePath) throws IOException {
        byte[] header = new byte[6];
        try (FileInputStream in = new FileInputStream(filePath)) {
            if (in.read(header) != 6 || !new String(header, StandardCharsets.US_ASCII).matches("GIF8[79]a")) {
                throw new IOException("Not a GIF: " + filePath);
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            throw new IOException("Cannot decode: " + filePath);
        }
        return bitmap;
    }

    public void recycle() {
        getBitmap().recycle();
    }

    public boolean isRecycled() {
        return getBitmap().isRecycled();
    }

    @Override
    public void start() {
        playing = true;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public void seekTo(int pos) {
    }

    @Override
    public int getBufferPercentage() {
        return 100;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
