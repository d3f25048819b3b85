/*
 * Collects feedback text, an optional contact and one of three category radio buttons, then posts
 * them with the device id through AdReportApi. submitFeedback runs the request on an IO thread,
 * shows the blocking progress dialog on subscribe and hides it on either reply or error; a code of
 * 200 finishes the screen with RESULT_OK. The form's three values are saved in onSaveInstanceState
 * and restored in onCreate, so a recreated screen keeps the draft.
 */
package com.draromex.utillib.activity;

import network.HttpClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.draromex.utillib.databinding.FeedbackActivityBinding;

import network.AdReportApi;
import device.DeviceInfo;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 反馈页面
 */
public class FeedbackActivity extends BaseActivity {

    private FeedbackActivityBinding binding;

    private void submitFeedback(int type, String input, String contact) {
        HttpClient.getInstance().getRetrofit().create(AdReportApi.class)
                .feedback(type, input, contact, DeviceInfo.getDeviceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject t) {
                        // Hidden before the code is checked, so the window becomes touchable again
                        // on both success and failure.
                        hideProgress();
                        int code = t.get("code").getAsInt();
                        if (code == 200) {
                            showToast("反馈成功！");
                            // RESULT_OK tells a caller that started this screen for a result that
                            // feedback was sent.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // Any code other than 200 shows the server's message and keeps the
                            // form open for another try.
                            String message = t.get("message").getAsString();
                            showToast(message);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideProgress();
                        // On a network or parsing error the form stays filled, so the user can
                        // submit again.
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Adding the Disposable lets BaseActivity cancel the request in onDestroy;
                        // the dialog then blocks further taps until a result arrives.
                        disposables.add(d);
                        showProgress();
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onSubmitClick(View v) {
        String input = binding.etInput.getText().toString();
        // Only the feedback text is required; the contact may be empty and is sent as is.
        if (TextUtils.isEmpty(input)) {
            showToast("请输入您的意见！");
            return;
        }
        String contact = binding.etContact.getText().toString();
        // rb1 maps to 1, rb2 to 2, and anything else, including no button checked, to 3.
        int type = binding.rb1.isChecked() ? 1 : binding.rb2.isChecked() ? 2 : 3;
        submitFeedback(type, input, contact);
    }

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FeedbackActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        // Restores the draft saved in onSaveInstanceState; a saved type other than 1 or 2 checks
        // rb3.
        if (savedInstanceState != null) {
            int type = savedInstanceState.getInt("type");
            String input = savedInstanceState.getString("input");
            String contact = savedInstanceState.getString("contact");
            if (type == 1) {
                binding.rb1.setChecked(true);
            } else if (type == 2) {
                binding.rb2.setChecked(true);
            } else {
                binding.rb3.setChecked(true);
            }
            binding.etInput.setText(input);
            binding.etContact.setText(contact);
        }
        binding.tvCommit.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("input", binding.etInput.getText().toString());
        outState.putString("contact", binding.etContact.getText().toString());
        // Uses the same mapping as onSubmitClick, so the restored type matches what would have
        // been sent.
        outState.putInt("type", binding.rb1.isChecked() ? 1 : binding.rb2.isChecked() ? 2 : 3);
    }

}
