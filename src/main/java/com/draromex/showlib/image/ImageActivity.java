/*
 * Shows one image from the "url" extra in a zoomable view, loaded with Glide using placeholder and
 * error images, and requests an interstitial ad as soon as the screen is created.
 */
package com.draromex.showlib.image;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.draromex.showlib.R;
import com.draromex.showlib.databinding.ImageActivityBinding;
import com.draromex.utillib.activity.BaseActivity;

import ads.PangleAdManager;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class ImageActivity extends BaseActivity {

    private ImageActivityBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ImageActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar, binding.imageViewTouch);

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);

        // Set before the load so the image Glide delivers is fitted to the view before any zoom.
        binding.imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        String url = getIntent().getStringExtra("url");
        // Glide ties the request to this activity's lifecycle, so it is cleared when the activity
        // is destroyed.
        Glide.with(this).load(url)
                .placeholder(R.mipmap.all_image_place).error(R.mipmap.all_image_error)
                .into(binding.imageViewTouch);

        // Requested at once, without waiting for the image to load.
        showInterstitialAd();
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    private void showInterstitialAd(){
        PangleAdManager.getInstance().showFunctionInterstitialAd(this, 1, new PangleAdManager.FullScreenAdListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onAdClose() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
