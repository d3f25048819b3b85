/*
 * Menu screen whose four text views open other screens: one opens ZiActivity, and three open
 * ShipinActivity with type 1, 2 or 3. onCreate also loads a banner ad into the layout's ad
 * container. The ad object the loader hands back is kept in a field so that onDestroy can destroy
 * it.
 */
package com.draromex.education.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import ads.PangleAdManager;
import utils.AppUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.draromex.education.databinding.KeActivityBinding;
import com.draromex.utillib.activity.BaseActivity;

public class KeActivity extends BaseActivity {

    private KeActivityBinding binding;
    /**
     * Set only by the banner callback, so it stays null until an ad has been delivered.
     */
    private TTNativeExpressAd ad;

    private void goBack(View view) {
        onBackPressed();
    }

    private void openZi(View view) {
        ZiActivity.start(this);
    }

    private void openBeginner(View view) {
        ShipinActivity.start(this, 1);
    }

    private void openMidgameIntro(View view) {
        ShipinActivity.start(this, 2);
    }

    private void openAdvancedTutorial(View view) {
        ShipinActivity.start(this, 3);
    }

    private void setAd(TTNativeExpressAd ad) {
        this.ad = ad;
    }

    private void loadBanner() {
        final String TAG = KeActivity.class.getSimpleName() + "-banner";
        // Width is the screen width less 17dp on each side. For example, a 1080px screen where
        // dp2px returns 51 gives 1080 - 102 = 978px, and the height below becomes (int)(978 / 300f
        // * 45) = 146px.
        int expressViewWidth = AppUtils.getScreenWidth(this) - AppUtils.dp2px(this, 17) * 2;
        // Banner keeps a 300:45 aspect ratio
        int expressViewHeight = (int) (expressViewWidth / 300f * 45);

        // The callback stores the delivered ad so onDestroy can release it; the tag string is
        // handed to the loader along with the container and size.
        PangleAdManager.getInstance().loadBannerAd(this, binding.layoutAd, expressViewWidth, expressViewHeight, TAG, (ttNativeExpressAd -> {
            setAd(ttNativeExpressAd);
        }));
    }

    public static void start(@NonNull Context context) {
        Intent starter = new Intent(context, KeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = KeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(view -> goBack(view));
        binding.tvYinsi.setOnClickListener(view -> openZi(view));
        binding.tvContact.setOnClickListener(view -> openBeginner(view));
        binding.tvAbout.setOnClickListener(view -> openMidgameIntro(view));
        binding.tvClear.setOnClickListener(view -> openAdvancedTutorial(view));

        loadBanner();
    }

    @Override
    protected void onDestroy() {
        // The check covers a screen closed before any ad arrived. Clearing the field afterwards
        // means the destroyed ad is no longer referenced.
        if (this.ad != null) {
            this.ad.destroy();
        }

        this.ad = null;
        super.onDestroy();
    }
}
