/*
 * Shows a tall image from the "url" extra as a full bitmap inside a scroll view. An http(s) URL is
 * cached in the app's files directory under a name built from the URL, and downloaded with
 * FileDownloader when no cached file exists. Any other value is decoded as a local path.
 * showBitmap decodes and then requests an interstitial ad, and onDestroy pauses downloads.
 */
package com.draromex.showlib.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.draromex.showlib.databinding.LongImageActivityBinding;
import com.draromex.utillib.activity.BaseActivity;

import ads.PangleAdManager;

import utils.AppUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class LongImageActivity extends BaseActivity {

    private LongImageActivityBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LongImageActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar, binding.scrollView);

        // Must run before the FileDownloader.getImpl calls below and in onDestroy.
        FileDownloader.setup(this);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);

        String url = getIntent().getStringExtra("url");
        // The naming matches GifActivity's, so the same URL maps to the same cached file on both
        // screens.
        if (url.startsWith("http")) {
            String fileName = AppUtils.md5(url);
            if (url.contains("?")) {
                int index = url.lastIndexOf("?");
                // For "img/long.png?v=2", "?v=2" holds no '.', so the name comes from
                // "img/long.png"; a suffix like "?f=a.png" keeps the full URL in the name.
                if (!url.substring(index).contains(".")) {
                    // 查询串中不含“.”时，去掉查询串再计算文件名
                    fileName = AppUtils.md5(url.substring(0, index));
                }
            }
            File file = new File(getFilesDir(), fileName);
            String filePath = file.getAbsolutePath();
            if (file.exists() && file.isFile()) {
                showBitmap(filePath);
            } else {
                downloadAndShow(url, filePath);
            }
        } else {
            showBitmap(url);
        }
    }

    private void downloadAndShow(String url, String path) {
        showProgress();
        // The download writes straight to the cache path, so later visits find the file through
        // the check in onCreate.
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                hideProgress();
                showBitmap(path);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                hideProgress();
                showToast("网络连接错误，请重试！");
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // 300 of 1200 bytes gives 25.0, shown as "25%".
                // An unknown length (0 or less) shows no percentage.
                if (totalBytes > 0) {
                    float cent = soFarBytes * 100f / totalBytes;
                    showProgressWithMessage((int) cent + "%");
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int count, int total) {
            }

            @Override
            protected void pending(BaseDownloadTask task, int count, int total) {
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    private void showBitmap(String filePath) {
        // decodeFile loads the whole image at full resolution with default options and returns
        // null for a file it cannot decode, which leaves the view without an image.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        binding.ivImage.setImageBitmap(bitmap);

        // The ad is requested on every display, both for a cached file and after a download
        // completes.
        showInterstitialAd();
    }

    private void showInterstitialAd(){
        PangleAdManager.getInstance().showFunctionInterstitialAd(this, 1, new PangleAdManager.FullScreenAdListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onAdClose() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // pauseAll pauses every active downloader task, including the one from downloadAndShow,
        // before super.onDestroy runs.
        FileDownloader.getImpl().pauseAll();

        super.onDestroy();
    }
}
