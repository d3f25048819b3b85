/*
 * Settings screen opened from XiangqiActivity's setting menu item; it inflates its layout through
 * XiangqiSettingActivityBinding, makes the toolbar the action bar and sends its navigation button
 * to back.
 */
package com.draromex.xiangqilib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draromex.utillib.activity.BaseActivity;
import com.draromex.xiangqilib.databinding.XiangqiSettingActivityBinding;

public class XiangqiSettingActivity extends BaseActivity {
    private XiangqiSettingActivityBinding binding;

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Static helper so callers need only a Context; the Intent carries no extras.
     */
    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, XiangqiSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = XiangqiSettingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(view -> XiangqiSettingActivity.this.onNavigationClick(view));
    }
}
