/*
 * Shows the contact value from AdConfig.contact and, when the copy button is pressed, copies that
 * same value to the clipboard under the label "qq" through AppUtils.
 */
package com.draromex.utillib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draromex.utillib.databinding.ContactActivityBinding;

import utils.AppUtils;
import config.AdConfig;

/**
 * 联系页面
 */
public class ContactActivity extends BaseActivity {

    private ContactActivityBinding binding;

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onQqClick(View v) {
        // The value copied is the same one displayed in tvWeixin.
        AppUtils.copyToClipboard(this, "qq", AdConfig.contact);
    }

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, ContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ContactActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.tvWeixin.setText(AdConfig.contact);
        binding.mbCopy.setOnClickListener(this::onQqClick);
    }

}
