/*
 * Loads one of three remote documents into a WebView, chosen by an int "type" extra: 1 for the
 * user agreement, 2 for the privacy policy and 3 for the member service agreement, each with its
 * own title. The type is kept across recreation through onSaveInstanceState, and the query adds
 * the package name, the version name and the market_name string resource.
 */
package com.draromex.utillib.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draromex.utillib.R;
import com.draromex.utillib.databinding.ContractActivityBinding;

import utils.AppUtils;

/**
 * 文档页面
 */
public class ContractActivity extends BaseActivity {

    private ContractActivityBinding binding;
    /**
     * Zero means not yet known; only 1, 2 and 3 select a document.
     */
    private int contractType;

    private void onBackClick(View v) {
        onBackPressed();
    }

    public static void startUserAgreement(@NonNull Context context) {
        Intent intent = new Intent(context, ContractActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    public static void startPrivacyPolicy(@NonNull Context context) {
        Intent intent = new Intent(context, ContractActivity.class);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ContractActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        // The saved value is used first; the intent extra is read only when there is no saved
        // state or it holds 0.
        if (savedInstanceState != null) {
            contractType = savedInstanceState.getInt("type");
        }
        if (contractType == 0) {
            contractType = getIntent().getIntExtra("type", 0);
        }
        String url = "";
        // Only types 1, 2 and 3 set a title and a base address.
        switch (contractType) {
            case 1:
                binding.tvTop.setText("用户协议");
                url = "https://app.vendor.example/merchants/protocol/user?";
                break;
            case 2:
                binding.tvTop.setText("隐私政策");
                url = "https://app.vendor.example/merchants/protocol/privacy?";
                break;
            case 3:
                binding.tvTop.setText("会员服务协议");
                url = "https://app.vendor.example/merchants/protocol/vip?";
                break;
        }
        PackageManager manager = getPackageManager();
        // Stays empty if the package lookup fails, so v is sent empty.
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Each base address ends in "?", so appending gives for example
        // ...user?&a=com.pkg&v=1.0&c=market.
        url += "&a=" + getPackageName() + "&v=" + version
                + "&c=" + getString(R.string.market_name);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.loadUrl(url);
        if (!AppUtils.isNetworkConnected(this)) {
            showToast("网络未连接，请连网后重新打开！");
        }
    }

    @Override
    protected void onDestroy() {
        binding.webView.getSettings().setJavaScriptEnabled(false);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the resolved type so a recreated activity shows the same document without
        // depending on the intent.
        outState.putInt("type", contractType);
    }

}
