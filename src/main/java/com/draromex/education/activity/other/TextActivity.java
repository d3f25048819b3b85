/*
 * Detail screen for one ZiData passed in through start, showing its cover via Glide, its title and
 * its content text. The entry travels in the intent as a Serializable extra under the key data, so
 * ZiActivity and this screen share that key.
 */
package com.draromex.education.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.draromex.education.data.ZiData;
import com.draromex.education.databinding.TextActivityBinding;
import com.draromex.utillib.activity.BaseActivity;

public class TextActivity extends BaseActivity {

    private TextActivityBinding binding;

    private void goBack(View view) {
        onBackPressed();
    }

    public static void start(@NonNull Context context, ZiData data) {
        Intent starter = new Intent(context, TextActivity.class);
        starter.putExtra("data", data);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = TextActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(view -> goBack(view));

        Intent intent = getIntent();
        // The cast matches the object that start put under this key; every view below is filled
        // from it.
        ZiData data = (ZiData) intent.getSerializableExtra("data");


        Glide.with(this).load(data.cover).into(binding.ivImage);
        binding.tvTitle.setText(data.title);

        binding.tvContent.setText(data.content);


    }
}
