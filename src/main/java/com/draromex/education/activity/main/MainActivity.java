/*
 * Home screen with entries for settings and other feature screens, plus network work that starts
 * on the first resume: a version check that can download an APK and open the installer, and a
 * periodic device report when heartbeatMode is 0. Every resume requests the home interstitial, and
 * each entry click pauses it before navigating. FileDownloader is set up in onCreate, before any
 * download can start. Leaving by back needs two presses within two seconds.
 */
package com.draromex.education.activity.main;

import network.AdReportApi;
import network.HttpClient;
import device.DeviceInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import config.AdConfig;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import io.reactivex.Observable;
import io.reactivex.Observer;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.draromex.education.activity.SettingActivity;
import com.draromex.education.activity.other.KeActivity;
import com.draromex.education.activity.other.QipuActivity;
import com.draromex.education.databinding.MainActivityBinding;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.dialog.VersionDialog;
import com.draromex.xiangqilib.activity.XiangqiActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import ads.PangleAdManager;
import io.reactivex.disposables.Disposable;

public class MainActivity extends BaseActivity {

    private MainActivityBinding binding;

    /**
     * Ensures the function interstitial is preloaded only on the first onReady of the home
     * interstitial.
     */
    private boolean adShown;
    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press always shows
     * the toast.
     */
    private long lastBackPressTime;
    /**
     * Guards runOnceOnResume, so the version check and heartbeat start only once per activity
     * instance.
     */
    private boolean updateChecked;

    /**
     * Nothing is shown unless the response code is 200 and data is non-null. The dialog text lists
     * the version, whether the update is enforced and the update content. Confirming starts the
     * download. Cancelling an enforced update (is_enforce 1) finishes the activity; cancelling an
     * optional one just closes the dialog.
     */
    private void checkVersion() {
        HttpClient.getInstance()
                .getRetrofit()
                .create(AdReportApi.class)
                .getVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        int code = jsonObject.get("code").getAsInt();
                        if (code != 200) {
                            return;
                        }

                        JsonElement dataElement = jsonObject.get("data");
                        if (dataElement.isJsonNull()) {
                            return;
                        }

                        JsonObject data = dataElement.getAsJsonObject();

                        // 是否强制更新
                        final int isEnforce = data.get("is_enforce").getAsInt();
                        // 新版本
                        String version = data.get("version").getAsString();
                        // 更新内容
                        String content = data.get("content").getAsString();
                        // 下载地址
                        final String downloadUrl = data.get("download_url").getAsString();
                        String text = "新版本：" + version;
                        text += "\n类型：" + (isEnforce == 1 ? "强制" : "非强制");
                        text += "\n更新内容：" + content;
                        VersionDialog dialog = new VersionDialog(MainActivity.this,
                                new VersionDialog.OnVersionActionListener() {
                            @Override
                            public void onConfirm() {
                                downloadAndInstall(downloadUrl, isEnforce);
                            }

                            @Override
                            public void onCancel() {
                                if (isEnforce == 1) {
                                    finish();
                                }
                            }
                        });
                        dialog.showVersion(text);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * interval emits 0, 1, 2, … once a minute, with the first tick one minute after subscribing.
     * flatMap turns each tick into a reportDevice call. Responses are ignored, and by Rx rules an
     * error ends the stream, so no further reports are sent after one.
     */
    private void startHeartbeat() {
        AdReportApi api = HttpClient.getInstance().getRetrofit().create(AdReportApi.class);
        Observable.interval(1L, TimeUnit.MINUTES)
                .flatMap(aLong -> fetchHeartbeat(api, aLong))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * The file name is the text after the last slash; for example, …/files/edu.apk is saved as
     * edu.apk in the cache directory. On completion the APK is opened through a FileProvider URI
     * with authority packageName + ".fileprovider" and a read-permission grant, and then this
     * activity finishes. On error a toast is shown, and an enforced update also finishes the
     * activity.
     */
    private void downloadAndInstall(String downloadUrl, int isEnforce) {
        showProgress();
        String name = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        final String path = new File(getCacheDir(), name).getAbsolutePath();
        FileDownloader.getImpl().create(downloadUrl)
                .setPath(path)
                .setListener(new FileDownloadListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                hideProgress();

                File file = new File(path);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri;
                uri = FileProvider.getUriForFile(MainActivity.this,
                        getPackageName() + ".fileprovider",
                        file);


                intent.setDataAndType(uri,
                        "application/vnd.android.package-archive");

                startActivity(intent);
                finish();
            }

            @Override
            protected void pending(BaseDownloadTask task, int done, int total) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int done, int total) {
                // Multiplying by 100f keeps the math in float, so large byte counts don't overflow
                // int; e.g. done 512, total 2048 gives 25.
                int progress = (int) (done * 100f / total);
                String text = "下载新版本：" + progress + "%";
                showProgressWithMessage(text);
            }

            @Override
            protected void paused(BaseDownloadTask task, int done, int total) {
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                hideProgress();
                showToast("网络连接错误，请重试！");
                if (isEnforce == 1) {
                    finish();
                }
            }
        }).start();
    }

    /**
     * Sends the same device report as the splash registration; the tick value is not used.
     */
    private static Observable<JsonObject> fetchHeartbeat(AdReportApi api, Long aLong) throws Exception {
        return api.reportDevice(DeviceInfo.getDeviceId(),
                Build.BRAND,
                Build.MODEL,
                Build.VERSION.SDK_INT,
                "1.42");
    }

    /**
     * Each entry click pauses the home interstitial before starting the next screen; onResume
     * requests it again on return.
     */
    private void onSettingClick(View view) {
        PangleAdManager.getInstance().pauseHomeInterstitial();
        SettingActivity.start(this);
    }

    private void onXiangqiClick(View view) {
        PangleAdManager.getInstance().pauseHomeInterstitial();
        XiangqiActivity.launch(this);
    }

    private void onQipuClick(View view) {
        PangleAdManager.getInstance().pauseHomeInterstitial();
        QipuActivity.start(this);
    }

    private void onKeClick(View view) {
        PangleAdManager.getInstance().pauseHomeInterstitial();
        KeActivity.start(this);
    }

    /**
     * Requested on every resume. The adShown guard limits the function-interstitial preload to the
     * first time the ad is ready.
     */
    private void loadInterstitialAd() {
        PangleAdManager.getInstance().showHomeInterstitialAd(this,
                1, new PangleAdManager.InterstitialAdListener() {
            @Override
            public void onReady() {
                if (!adShown) {
                    adShown = true;
                    PangleAdManager.getInstance().preloadFunctionInterstitial(MainActivity.this, 1);
                }
            }

            @Override
            public void onAdClose() {
            }
        });
    }

    private void runOnceOnResume() {
        if (!updateChecked) {
            updateChecked = true;
            PangleAdManager.getInstance().resetFunctionInterstitial();

            // The heartbeat runs only when heartbeatMode is 0. The version check runs regardless.
            if (AdConfig.heartbeatMode == 0) {
                startHeartbeat();
            }

            checkVersion();
        }
    }

    @Override
    public void onBackPressed() {
        long current = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast. A press at 11500 is within 2000 ms and
        // exits. A press at 12500 instead would show the toast again and reset the time.
        if (current - lastBackPressTime > 2000) {
            showToast("再一次则退出");
            lastBackPressTime = current;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.ivSetting);

        // Must run before downloadAndInstall calls FileDownloader.getImpl().
        FileDownloader.setup(this);

        binding.ivSetting.setOnClickListener(this::onSettingClick);
        binding.tvMain1.setOnClickListener(this::onXiangqiClick);
        binding.tvMain3.setOnClickListener(this::onQipuClick);
        binding.tvMain4.setOnClickListener(this::onKeClick);
    }

    @Override
    protected void onDestroy() {
        // Pauses any running APK download when the activity goes away.
        FileDownloader.getImpl().pauseAll();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the other screens, while runOnceOnResume
        // acts only on the first.
        loadInterstitialAd();
        runOnceOnResume();
    }
}
