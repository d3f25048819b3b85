/*
 * Drives XiangqiActivity end to end under Robolectric. Two taps move a cannon and the computer
 * replies; the undo and reset buttons change the board, read back as GameLogic's FEN; and the
 * settings menu starts XiangqiSettingActivity. Destroying the screen saves the position, and a new
 * instance restores it. Default shared preferences carry the handicap and rule settings into
 * reset, and carry the last FEN across instances. The RxJava computation scheduler is replaced for
 * the whole test, so tearDown must reset the plugins to keep other tests on real schedulers.
 */
package com.draromex.xiangqilib;

import static host.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.draromex.xiangqilib.activity.XiangqiActivity;
import com.draromex.xiangqilib.activity.XiangqiSettingActivity;
import com.draromex.xiangqilib.widget.XiangqiView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class XiangqiActivityTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void tap(XiangqiView view, int col, int row) {
        // The board is nine cells wide, so a cell is width / 9. Tapping at the cell centre, (col +
        // 0.5) × cell, keeps the touch off cell borders; only an ACTION_UP event is sent.
        float cell = view.getWidth() / 9f;
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (col + 0.5f) * cell, (row + 0.5f) * cell, 0));
    }

    @Test
    public void boardPlaysUndoesResetsSavesAndOpensSettings() throws Exception {
        // the ad delay and the computer's search run on the calling thread
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        ActivityController<XiangqiActivity> controller = Robolectric.buildActivity(XiangqiActivity.class).setup();
        // setup leaves posted work on the paused main looper; idling runs it before the board's
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        XiangqiActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_board).getVisibility());
        XiangqiView view = activity.findViewById(R.id.xiangqi_view);

        // cannon h2-e2, answered from the book
        tap(view, 7, 7);
        // In view coordinates, column 7 row 7 to column 4 row 7 is h2 to e2; row 0 is black's back
        // rank.
        tap(view, 4, 7);
        String fen = view.getGameLogic().getFen();
        // Red's side shows the cannon moved to e2, and the FEN ends with red to move, so the
        // computer's reply was already played on the calling thread.
        assertTrue(fen, fen.endsWith("/1C2C4/9/RNBAKABNR w"));
        // The sound pool is a private field, so reflection reads it to check that the move sound
        // was played.
        Field field = XiangqiActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        assertTrue(shadowOf((SoundPool) field.get(activity)).wasResourcePlayed(R.raw.xiangqi_move));

        activity.findViewById(R.id.tv_huiqi).performClick();
        // Black's first three ranks are back to the start, so at least the computer's reply was
        // taken back.
        assertTrue(view.getGameLogic().getFen().startsWith("rnbakabnr/9/1c5c1/"));

        // commit, not apply, writes the values before the reset click reads them.
        prefs.edit().putString(activity.getString(R.string.xiangqi_setting_key_rangzi), "1")
                .putBoolean(activity.getString(R.string.xiangqi_setting_key_duixian), true).commit();
        activity.findViewById(R.id.tv_reset).performClick();
        fen = view.getGameLogic().getFen();
        // With handicap value 1, the new game has a single red knight, and black is to move.
        assertTrue(fen, fen.endsWith(" b") && fen.chars().filter(c -> c == 'N').count() == 1);

        shadowOf(activity).clickMenuItem(R.id.setting);
        started(XiangqiSettingActivity.class);

        // Tearing the activity down must store the current FEN under PREF_LAST_FEN, and a freshly
        // built instance must show the same position.
        controller.pause().stop().destroy();
        assertEquals(fen, prefs.getString("PREF_LAST_FEN", ""));
        XiangqiActivity reopened = Robolectric.buildActivity(XiangqiActivity.class).setup().get();
        assertEquals(fen, ((XiangqiView) reopened.findViewById(R.id.xiangqi_view)).getGameLogic().getFen());

        XiangqiSettingActivity setting = Robolectric.buildActivity(XiangqiSettingActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) setting.getFragmentManager().findFragmentById(R.id.fragment_setting);
        ListPreference level = (ListPreference) fragment.findPreference(setting.getString(R.string.xiangqi_setting_key_qili));
        // The settings screen reads the same default preferences, so it shows the handicap value
        // "1" stored above; the level list has four entries.
        assertEquals(4, level.getEntries().length);
        assertEquals("1", ((ListPreference) fragment.findPreference(setting.getString(R.string.xiangqi_setting_key_rangzi))).getValue());
    }
}
