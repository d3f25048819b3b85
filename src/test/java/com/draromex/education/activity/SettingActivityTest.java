/*
 * Drives the settings screen under Robolectric: each tapped row must start its expected screen,
 * and the privacy row must pass type 2. The clear row must empty the cache directory and toast the
 * size it freed.
 */
package com.draromex.education.activity;

import static host.Host.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.draromex.showlib.video.VideoHouActivity;
import com.draromex.showlib.video.VideoShouActivity;
import com.draromex.utillib.R;
import com.draromex.utillib.activity.AboutActivity;
import com.draromex.utillib.activity.ContractActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Taps the view with the given id and returns the intent Host.started yields for the expected
     * screen, so callers can read its extras.
     */
    private Intent click(SettingActivity setting, int id, Class<?> screen) {
        setting.findViewById(id).performClick();
        return started(screen);
    }

    @Test
    public void rowsOpenTheirScreensAndClearEmptiesTheCache() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.tv_shou, VideoShouActivity.class);
        click(setting, R.id.tv_hou, VideoHouActivity.class);
        click(setting, R.id.tv_about, AboutActivity.class);
        assertEquals(2, click(setting, R.id.tv_yinsi, ContractActivity.class).getIntExtra("type", 0));

        // A nested directory and a loose file check that clearing reaches below the top level:
        // 1536 + 1024 = 2560 bytes, and 2560 / 1024 gives the 2.50KB in the toast.
        File cache = setting.getCacheDir();
        File dir = new File(cache, "image_cache");
        dir.mkdirs();
        Files.write(new File(dir, "a.png").toPath(), new byte[1536]);
        Files.write(new File(cache, "app.apk").toPath(), new byte[1024]);
        setting.findViewById(R.id.tv_clear).performClick();
        assertEquals("释放2.50KB", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cache.list().length);
    }
}
