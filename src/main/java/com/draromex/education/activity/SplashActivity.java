/*
 * Startup gate: gets privacy-policy agreement, waits for a network connection, then runs a chain
 * of asynchronous steps ending in MainActivity. Each step starts the next from its callback, so
 * the order is fixed: registerDevice, loadAppConfig, checkConsent, showSplashAd, then goToMain
 * (directly or after the splash ad closes). The jumped flag is set as soon as registration starts,
 * and it stops both the connectivity receiver and the agreement paths from starting the chain a
 * second time. Every Rx subscription is added to the inherited disposables collection.
 */
package com.draromex.education.activity;

import network.HttpClient;
import network.AdReportApi;
import device.ConsentChecker;
import device.DeviceInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import privacy.PrivacyStore;
import utils.AppUtils;
import config.AdConfig;
import io.reactivex.Observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.draromex.education.activity.main.MainActivity;
import com.draromex.education.databinding.SplashActivityBinding;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.dialog.AgreementDialog;
import com.draromex.utillib.dialog.OnDisagreeDialog;

import ads.PangleAdManager;
import io.reactivex.disposables.Disposable;

public class SplashActivity extends BaseActivity {

    private SplashActivityBinding binding;
    /**
     * Set true at the start of registerDevice and never reset, so the startup chain runs at most
     * once per activity instance.
     */
    private boolean jumped;

    /**
     * Lets initialization start later when the user agreed while offline. It acts only when the
     * device is connected, agreement is stored and the chain has not started yet.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean availability = AppUtils.isNetworkConnected(SplashActivity.this);
            if (!availability) {
                return;
            }

            boolean agreed = PrivacyStore.isAgreed();
            if (!agreed) {
                return;
            }
            if (jumped) {
                return;
            }

            showToast("网络可用，正在初始化！");
            registerDevice();
        }
    };

    /**
     * If agreement is missing, a dialog asks for it. Declining opens a second dialog that gives
     * one more chance, and declining that finishes the activity. Both agree paths store the
     * agreement before starting init, so the receiver's isAgreed check also passes from then on.
     */
    private void checkAgreement() {
        boolean agreed = PrivacyStore.isAgreed();
        if (!agreed) {
            new AgreementDialog(this, new AgreementDialog.AgreementDialogListener() {
                @Override
                public void onAgree() {
                    PrivacyStore.setAgreed(true);
                    startInitIfNetworkAvailable();
                }

                @Override
                public void onDisagree() {
                    new OnDisagreeDialog(SplashActivity.this,
                            new OnDisagreeDialog.OnDisagreeDialogListener() {
                        @Override
                        public void onAgree() {
                            PrivacyStore.setAgreed(true);
                            startInitIfNetworkAvailable();
                        }

                        @Override
                        public void onDisagree() {
                            finish();
                        }
                    }).show();
                }
            }).show();
        } else {
            startInitIfNetworkAvailable();
        }
    }

    /**
     * With splashMode 1 the ad SDK is initialized first. Failure goes straight to the main screen,
     * while success resets the manager's timestamps and shows the splash ad. Any other mode skips
     * the ad entirely.
     */
    private void showSplashAd() {
        if (AdConfig.splashMode == 1) {
            PangleAdManager.getInstance().init(this, null, new PangleAdManager.InitListener() {
                @Override
                public void onFailed() {
                    goToMain();
                }

                @Override
                public void onSuccess() {
                    PangleAdManager.getInstance().resetAllTimestamps();
                    showSplashAdThenMain();
                }
            });
        } else {
            goToMain();
        }
    }

    /**
     * Moves on to checkConsent whatever resp holds, null included, so a failed config load does
     * not stop startup.
     */
    private void loadAppConfig() {
        AdConfig.loadConfig(new AdConfig.ConfigListener() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onLoaded(@Nullable JsonObject resp) {
                checkConsent();
            }
        });
    }

    /**
     * The flag is set before the request goes out, so a connectivity broadcast that arrives while
     * the request is in flight cannot start a second registration. Success and error both continue
     * to loadAppConfig. Only a response with code 200 updates AdConfig.deviceId; any other code
     * leaves it unchanged and startup still continues.
     */
    private void registerDevice() {
        jumped = true;
        AdConfig.retryCount = 0;
        HttpClient.getInstance().init(this, "YOUR_APP_KEY", "YOUR_APP_ID");
        HttpClient.getInstance()
                .getRetrofit()
                .create(AdReportApi.class)
                .reportDevice(DeviceInfo.getDeviceId(),
                        Build.BRAND,
                        Build.MODEL,
                        Build.VERSION.SDK_INT,
                        "1.42")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                            AdConfig.deviceId = data.get("id").getAsString();
                        }
                        loadAppConfig();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadAppConfig();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only onConsent continues the chain; without it showSplashAd is never reached from here.
     */
    private void checkConsent() {
        ConsentChecker.checkConsent(this, "1",
                new ConsentChecker.ConsentListener() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onConsent() {
                showSplashAd();
            }
        });
    }

    /**
     * Calls after the chain has started are dropped. When offline it only shows a toast, and the
     * network receiver restarts the chain once a connection appears.
     */
    private void startInitIfNetworkAvailable() {
        if (jumped) {
            return;
        }

        boolean availability = AppUtils.isNetworkConnected(this);
        if (!availability) {
            Toast.makeText(this, "网络不可用，请先连接网络！", Toast.LENGTH_LONG).show();
            return;
        }
        registerDevice();

    }

    /**
     * onReady preloads the home interstitial for the main screen; the main screen opens only when
     * the splash ad is closed.
     */
    private void showSplashAdThenMain() {
        PangleAdManager.getInstance().showSplashAd(this,
                binding.layoutAd,
                new PangleAdManager.SplashAdListener() {
            @Override
            public void onReady() {
                PangleAdManager.getInstance().loadHomeInterstitial(SplashActivity.this, 1);
            }

            @Override
            public void onAdClose() {
                goToMain();
            }
        });
    }

    /**
     * Finishing removes the splash screen from the back stack, so going back from MainActivity
     * does not return here.
     */
    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SplashActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Registered before checkAgreement, so a connection that comes up while the agreement
        // dialog is open is still seen.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

        checkAgreement();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate. Clearing layoutAd removes the splash ad views from
        // the container.
        unregisterReceiver(networkReceiver);
        binding.layoutAd.removeAllViews();
        super.onDestroy();
    }
}
