package com.draromex.utillib.activity;

import api.HttpClient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.draromex.utillib.databinding.FeedbackActivityBinding;

import api.AdReportApi;
import device.DeviceInfo;
import io.reactivex.disposables.Disposable;
import observer.RxObserver;

/**
 * 反馈页面
 */
public class FeedbackActivity extends BaseActivity {

    private FeedbackActivityBinding binding;

    private void submitFeedback(int type, String input, String contact) {
        HttpClient.getInstance().getRetrofit().b(AdReportApi.class)
                .feedback(type, input, contact, DeviceInfo.getDeviceId())
                .w(i2.a_2.b())
                .p(b2.a_2.a())
                .a(new RxObserver<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject t) {
                        hideProgress();
                        int code = t.get("code").getAsInt();
                        if (code == 200) {
                            showToast("反馈成功！");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            String message = t.get("message").getAsString();
                            showToast(message);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideProgress();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.b(d);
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
        if (TextUtils.isEmpty(input)) {
            showToast("请输入您的意见！");
            return;
        }
        String contact = binding.etContact.getText().toString();
        int type = binding.rb1.isChecked() ? 1 : binding.rb2.isChecked() ? 2 : 3;
        submitFeedback(type, input, contact);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FeedbackActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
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
        outState.putInt("type", binding.rb1.isChecked() ? 1 : binding.rb2.isChecked() ? 2 : 3);
    }

}
