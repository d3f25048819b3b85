/*
 * Shows the user agreement in a WebView by loading a remote page whose query carries the package
 * name, the version name and the market_name string resource. The page is requested even when
 * offline, and a toast then asks the user to connect and reopen the screen.
 */
package com.draromex.utillib.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.draromex.utillib.R;
import com.draromex.utillib.databinding.AgreementActivityBinding;

import utils.AppUtils;

/**
 * 协议页面
 */
public class AgreementActivity extends BaseActivity {

    private AgreementActivityBinding binding;

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AgreementActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        PackageManager manager = getPackageManager();
        // Stays empty if the package lookup fails, so the query is still built with an empty v
        // parameter.
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String url = "https://app.vendor.example/merchants/protocol/user?&a=" + getPackageName()
                + "&v=" + version + "&c=" + getString(R.string.market_name);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.loadUrl(url);
        if (!AppUtils.isNetworkConnected(this)) {
            showToast("网络未连接，请连网后重新打开！");
        }
    }

    @Override
    protected void onDestroy() {
        // JavaScript is switched off before the base class tears down the activity.
        binding.webView.getSettings().setJavaScriptEnabled(false);
        super.onDestroy();
    }
}
