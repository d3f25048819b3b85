/*
 * Shows the app version and company details, links to the contact, feedback and user-agreement
 * screens and to the store rating page, and runs a manual update check. checkForUpdate asks
 * AdReportApi for version data on an IO thread and handles the reply on the main thread; a
 * non-null data object opens a VersionDialog whose confirm action either opens the device's app
 * market or calls downloadUpdate. downloadUpdate saves the package into the cache directory with
 * FileDownloader, keeps the blocking progress dialog updated with a percentage, and when done
 * hands the file to the package installer through a FileProvider URI. The Rx subscription is added
 * to the inherited disposables, which BaseActivity clears in onDestroy.
 */
package com.draromex.utillib.activity;

import network.HttpClient;
import network.AdReportApi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.draromex.utillib.R;
import com.draromex.utillib.databinding.AboutActivityBinding;
import com.draromex.utillib.dialog.VersionDialog;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import config.AdConfig;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {

    private AboutActivityBinding binding;

    private void checkForUpdate() {
        // The request runs on Schedulers.io and the Observer runs on the main thread, so it can
        // show dialogs and toasts directly.
        HttpClient.getInstance().getRetrofit().create(AdReportApi.class)
                .getVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject t) {
                        // A code of 200 with a JSON-null data field means no newer version; 200
                        // with data means an update; any other code shows the server's message
                        // field.
                        int code = t.get("code").getAsInt();
                        if (code == 200) {
                            if (!t.get("data").isJsonNull()) {
                                JsonObject data = t.get("data").getAsJsonObject();
                                // is_enforce only changes the dialog text here: 1 is labelled as
                                // forced, any other value as not forced.
                                int isEnforce = data.get("is_enforce").getAsInt();
                                String version = data.get("version").getAsString();
                                String content = data.get("content").getAsString();
                                String downloadUrl = data.get("download_url").getAsString();
                                String versionText = "新版本：" + version;
                                versionText += "\n类型：" + (isEnforce == 1 ? "强制" : "非强制");
                                versionText += "\n更新内容：" + content;
                                new VersionDialog(AboutActivity.this, new VersionDialog.OnVersionActionListener() {

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        // The market route is taken when the lowercased device
                                        // brand equals the market_name string resource, or for one
                                        // hard-coded brand and market pair; every other device
                                        // downloads the file directly.
                                        String brand = Build.BRAND.toLowerCase();
                                        String marketName = getString(R.string.market_name);
                                        if (brand.equals(marketName)
                                                || (brand.equals("honor") && marketName.equals("huawei"))) {
                                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        } else {
                                            downloadUpdate(downloadUrl);
                                        }
                                    }

                                }).showVersion(versionText);
                            } else {
                                showToast("已是最新版！");
                            }
                        } else {
                            String message = t.get("message").getAsString();
                            showToast(message);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registering the Disposable lets BaseActivity.onDestroy cancel a request
                        // still in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * 下载更新
     *
     * @param url 下载地址
     */
    private void downloadUpdate(String url) {
        // showProgress also makes the window ignore touches until hideProgress runs in completed
        // or error.
        showProgress();
        // The file name is the text after the last slash, so a URL ending in /app-release.apk
        // saves as app-release.apk in the cache directory; a URL with no slash gives index -1 and
        // the whole string is used.
        String name = url.substring(url.lastIndexOf("/") + 1);
        String path = new File(getCacheDir(), name).getAbsolutePath();
        BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Float arithmetic keeps soFarBytes * 100 from overflowing int on large files;
                // 2,500,000 of 10,000,000 bytes gives 25.
                int percent = (int) (soFarBytes * 100.0f / totalBytes);
                showProgressWithMessage("下载新版本：" + percent + "%");
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Touch input is restored before the installer screen is launched.
                hideProgress();
                File file = new File(path);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK plus the read grant let the installer open the cached file through a
                // content URI; the authority must match a FileProvider declared as the package
                // name plus .fileprovider.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri fileUri = FileProvider.getUriForFile(AboutActivity.this, getPackageName() + ".fileprovider", file);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                startActivity(intent);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Hiding the dialog here matters because it also clears the no-touch window flag.
                hideProgress();
                showToast("网络连接错误，请重试！");
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

        });
        task.start();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onCheckUpdateClick(View v) {
        checkForUpdate();
    }

    private void onContactClick(View v) {
        ContactActivity.start(this);
    }

    private void onRateClick(View v) {
        // Opens this package's details page through the market: scheme for rating.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void onContractClick(View v) {
        ContractActivity.startUserAgreement(this);
    }

    private void onFeedbackClick(View v) {
        FeedbackActivity.start(this);
    }

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AboutActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        PackageManager manager = getPackageManager();
        try {
            // If the package lookup fails the version label keeps the layout's own text.
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            binding.tvVersion.setText("版本号 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Replacing the paint flags underlines the check-update text so it reads as a link.
        binding.tvCheckVersion.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvCheckVersion.getPaint().setAntiAlias(true);
        binding.tvCheckVersion.setOnClickListener(this::onCheckUpdateClick);

        // The ICP text is set only when AdConfig.icp is non-empty and not equal to "x"; otherwise
        // the layout's text stays.
        if (!TextUtils.isEmpty(AdConfig.icp) && !AdConfig.icp.equals("x")) {
            binding.tvIcp.setText(AdConfig.icp);
        }

        binding.tvCompany.setText("版权归属：" + AdConfig.company);

        binding.tvContact.setOnClickListener(this::onContactClick);
        binding.tvPing.setOnClickListener(this::onRateClick);
        binding.tvAgreement.setOnClickListener(this::onContractClick);
        binding.tvFeedback.setOnClickListener(this::onFeedbackClick);
    }

}
