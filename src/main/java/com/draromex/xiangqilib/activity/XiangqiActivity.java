/*
 * Runs a board game screen. onCreate binds the layout, loads the piece sounds into a SoundPool,
 * loads the book.dat asset through PositionCodes.loadBook, wires a GameListener to the board
 * view's game logic, and either starts a new game or restores the one saved as a FEN string.
 * Settings come from the default shared preferences: qili and rangzi are stored as strings and
 * parsed to ints, while duixian and sound are booleans. Half a second after creation an
 * interstitial ad is requested through PangleAdManager; a progress indicator shows until the ad is
 * ready, and the board and its two buttons are set visible when the ad closes. onDestroy cancels
 * any pending delay, writes the current FEN back under PREF_LAST_FEN and releases the sound pool.
 */
package com.draromex.xiangqilib.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import ads.PangleAdManager;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.xiangqilib.R;
import com.draromex.xiangqilib.databinding.XiangqiActivityBinding;

import game.GameListener;
import game.PieceResources;
import engine.PositionCodes;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class XiangqiActivity extends BaseActivity {
    private XiangqiActivityBinding binding;
    private SoundPool soundPool;
    /**
     * Pool sample ids, kept in the same order as PieceResources.sounds, so the index the game
     * logic passes to onPlaySound picks the matching sound.
     */
    private LinkedList<Integer> soundIds;
    private SharedPreferences preferences;
    /**
     * Cached copy of the sound preference, reread in onResume so a change made on the setting
     * screen takes effect on return.
     */
    private boolean soundEnabled;
    /**
     * Pending 500 ms delay before the ad; null when no delay is pending.
     */
    private Disposable delayDisposable;

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void onHuiqiClick(View view) {
        binding.xiangqiView.getGameLogic().undo();
    }

    private void onResetClick(View view) {
        // The setting is stored as a string and parsed here, so an absent key yields 0; rangzi and
        // duixian reach newGame the same way as at startup.
        int rangzi = Integer.parseInt(preferences.getString(getString(R.string.xiangqi_setting_key_rangzi), "0"));
        boolean duixian = preferences.getBoolean(getString(R.string.xiangqi_setting_key_duixian), false);
        binding.xiangqiView.getGameLogic().newGame(duixian, rangzi);
    }

    private void onDelayPassed(Integer integer) throws Exception {
        // Disposes the finished subscription and clears the field before the ad is requested.
        cancelDelay();
        showAd();
    }

    private void showAd() {
        // hideProgress in onReady ends the indicator started by startDelayedAd; the board, reset
        // and huiqi views are set visible only when the ad closes.
        PangleAdManager.getInstance().showFunctionInterstitialAd(this, 1, new PangleAdManager.FullScreenAdListener() {
            @Override
            public void onAdClose() {
                binding.layoutBoard.setVisibility(View.VISIBLE);
                binding.tvReset.setVisibility(View.VISIBLE);
                binding.tvHuiqi.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReady() {
                hideProgress();
            }
        });
    }

    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, XiangqiActivity.class);
        context.startActivity(intent);
    }

    // Shows the ad half a second after the screen has opened.
    private void startDelayedAd() {
        // Dropping any earlier pending delay keeps at most one ad request scheduled.
        cancelDelay();
        showProgress();
        // The delay runs off the main thread and observeOn hands the item back to the main thread,
        // so onDelayPassed and showAd can touch views.
        delayDisposable = Observable.just(1)
                .delay(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> XiangqiActivity.this.onDelayPassed(integer));
    }

    private void cancelDelay() {
        // Can be called whether or not a delay is pending, and more than once.
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            delayDisposable.dispose();
        }
        delayDisposable = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any listener or game logic call, because every later step
        // reaches the views through it.
        binding = XiangqiActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(view -> XiangqiActivity.this.onNavigationClick(view));
        binding.tvHuiqi.setOnClickListener(view -> XiangqiActivity.this.onHuiqiClick(view));
        binding.tvReset.setOnClickListener(view -> XiangqiActivity.this.onResetClick(view));
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        soundEnabled = preferences.getBoolean(getString(R.string.xiangqi_setting_key_is_sound), true);
        soundIds = new LinkedList<>();
        // The maximum number of concurrent streams equals the number of sounds, and the load order
        // means list index i holds the id for PieceResources.sounds[i].
        soundPool = new SoundPool(PieceResources.sounds.length, AudioManager.STREAM_MUSIC, 0);
        for (int soundResId : PieceResources.sounds) {
            soundIds.add(soundPool.load(this, soundResId, 1));
        }
        try {
            // If opening or loading the asset throws IOException, the rest of the try is skipped,
            // including the listener, level and game setup, and only the stack trace is printed.
            PositionCodes.loadBook(getAssets().open("draromex/xiangqi/book.dat"));
            binding.xiangqiView.getGameLogic().setListener(new GameListener() {
                @Override
                public void onPlaySound(int soundId) {
                    if (soundEnabled) {
                        // soundIds.get maps the logic's index to the pool id; the sound plays at
                        // full volume on both channels, with no loop and at normal rate.
                        soundPool.play(soundIds.get(soundId), 1, 1, 0, 0, 1);
                    }
                }

                @Override
                public void onMessage(String msg) {
                    // runOnUiThread shows the toast on the main thread whichever thread calls
                    // onMessage.
                    runOnUiThread(() -> postToast(msg));
                }

                private void postToast(String msg) {
                    showToast(msg);
                }

                @Override
                public void onGameEvent() {
                }

                @Override
                public void onGameUpdate() {
                }
            });
            int qili = Integer.parseInt(preferences.getString(getString(R.string.xiangqi_setting_key_qili), "0"));
            binding.xiangqiView.getGameLogic().setLevel(qili);
            int rangzi = Integer.parseInt(preferences.getString(getString(R.string.xiangqi_setting_key_rangzi), "0"));
            boolean duixian = preferences.getBoolean(getString(R.string.xiangqi_setting_key_duixian), false);
            // An empty string, which is the default when nothing was saved, starts a new game;
            // otherwise the FEN written in onDestroy is restored and rangzi is not used.
            String fen = preferences.getString("PREF_LAST_FEN", "");
            if (TextUtils.isEmpty(fen)) {
                binding.xiangqiView.getGameLogic().newGame(duixian, rangzi);
            } else {
                binding.xiangqiView.getGameLogic().restoreGame(duixian, fen);
            }
            // Forces a redraw once the position has been set.
            binding.xiangqiView.invalidate();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs even when the book asset failed to load.
        startDelayedAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.xiangqi, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelled first so that onDelayPassed cannot show an ad for a destroyed activity.
        cancelDelay();
        // This is the value onCreate reads back on the next launch.
        preferences.edit().putString("PREF_LAST_FEN", binding.xiangqiView.getGameLogic().getFen()).apply();
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Only the setting item opens a screen, but true is returned for every item, so no item is
        // passed on.
        if (id == R.id.setting) {
            XiangqiSettingActivity.launch(this);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread here because the setting screen can change it while this activity is paused.
        soundEnabled = preferences.getBoolean(getString(R.string.xiangqi_setting_key_is_sound), true);
    }
}
