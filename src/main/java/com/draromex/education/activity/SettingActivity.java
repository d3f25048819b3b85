/*
 * Settings screen: each row opens another screen, one row empties the app's cache directory, and a
 * banner ad is shown at the bottom. onCreate binds the click handlers and requests the banner. The
 * ad manager returns the ad object through a callback, which stores it in a field. onDestroy
 * releases that stored ad.
 */
package com.draromex.education.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.draromex.education.databinding.SettingActivityBinding;
import com.draromex.showlib.video.VideoHouActivity;
import com.draromex.showlib.video.VideoShouActivity;
import com.draromex.utillib.activity.AboutActivity;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.activity.ContractActivity;

import java.io.File;

import ads.PangleAdManager;
import utils.AppUtils;

public class SettingActivity extends BaseActivity {

    private SettingActivityBinding binding;
    /**
     * Set by setNativeAd once the banner loads; null before that and after onDestroy.
     */
    private TTNativeExpressAd nativeAd;

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onVideoShouClick(View view) {
        VideoShouActivity.start(this);
    }

    private void onVideoHouClick(View view) {
        VideoHouActivity.launch(this);
    }

    private void onPrivacyClick(View view) {
        ContractActivity.startPrivacyPolicy(this);
    }

    private void onAboutClick(View view) {
        AboutActivity.start(this);
    }

    /**
     * The size is measured before anything is deleted, so the toast reports how much was freed;
     * measuring afterwards would report the emptied directory. Only the children are deleted and
     * the cache directory itself stays. listFiles returns null when the directory can't be listed,
     * so that case deletes nothing.
     */
    private void clearCache(View view) {
        File file = getCacheDir();
        String size = AppUtils.getDirSize(file);

        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                AppUtils.deleteFile(child);
            }
        }

        showToast("释放" + size);
    }

    /**
     * Passed to the ad manager as the load callback in loadBannerAd; keeping the ad here is what
     * lets onDestroy destroy it.
     */
    private void setNativeAd(TTNativeExpressAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    private void loadBannerAd() {
        String tag = SettingActivity.class.getSimpleName() + "-banner";
        int padding = AppUtils.dp2px(this, 17.0F);
        // The banner spans the screen width minus 17dp on each side. For example, a 1080px screen
        // at density 3 gives padding 51, w = 978 and h = (int)(978 / 300 * 45) = 146.
        int w = AppUtils.getScreenWidth(this) - 2 * padding;
        // banner keeps a 300:45 aspect ratio
        int h = (int) (w / 300f * 45f);
        PangleAdManager.getInstance().loadBannerAd(this, binding.layoutAd, w, h, tag, this::setNativeAd);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.tvShou.setOnClickListener(this::onVideoShouClick);
        binding.tvHou.setOnClickListener(this::onVideoHouClick);
        binding.tvYinsi.setOnClickListener(this::onPrivacyClick);
        binding.tvAbout.setOnClickListener(this::onAboutClick);
        binding.tvClear.setOnClickListener(this::clearCache);

        loadBannerAd();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity goes; the field is cleared either way so a
        // destroyed ad is not held.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
        super.onDestroy();
    }
}
