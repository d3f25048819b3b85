/*
 * Displays a PDF named by the "url" intent extra. Values starting with "http" are cached in the
 * app's files directory under an md5-derived name. If that file already exists it is shown at
 * once; otherwise downloadPdf fetches it with FileDownloader and shows it on completion. Any other
 * value is opened as a local path. showPdf renders into the layout's pdfView and then requests an
 * interstitial ad, while onCreate sets up FileDownloader before any download and onDestroy pauses
 * every task.
 */
package com.draromex.showlib.pdf;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.draromex.showlib.databinding.PdfActivityBinding;
import com.draromex.utillib.activity.BaseActivity;

import ads.PangleAdManager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import utils.AppUtils;

import java.io.File;

public class PDFActivity extends BaseActivity {

    private PdfActivityBinding binding;

    /**
     * Shows the progress indicator and starts downloading url to path. Only completed and error
     * end it: both hide the indicator, then either display the file or show an error toast with
     * nothing loaded.
     */
    private void downloadPdf(String url, String path) {
        showProgress();
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        hideProgress();
                        showPdf(path);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        hideProgress();
                        showToast("网络连接错误，请重试！");
                    }

                    // The paused, pending and warn callbacks do nothing, so the indicator keeps
                    // its last state in those cases.
                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Percent of bytes received. For example, 512 of 2048 bytes gives "25%".
                        // An unknown length (0 or less) shows no percentage.
                        if (totalBytes > 0) {
                            showProgressWithMessage((int)(soFarBytes*100f/totalBytes) + "%");
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                })
                .start();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void showFunctionAd() {
        PangleAdManager.getInstance().showFunctionInterstitialAd(this, 1, new PangleAdManager.FullScreenAdListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onAdClose() {

            }
        });
    }

    /**
     * Pages scroll horizontally with no gap between them. The interstitial is requested on every
     * display, whether the file was cached or freshly downloaded.
     */
    private void showPdf(String path) {
        binding.pdfView.fromFile(new File(path))
                .swipeHorizontal(true)
                .spacing(0)
                .load();
        showFunctionAd();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PdfActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar, binding.pdfView);
        // Must run before any FileDownloader.getImpl() call, including the one in
        // onDestroy.
        FileDownloader.setup(this);

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);

        String url = getIntent().getStringExtra("url");
        if (url.startsWith("http")) {
            // By default the cache name is the md5 of the whole URL, so a different query string
            // means a different file.
            String md5 = AppUtils.md5(url);
            // 处理url带参数的情况
            if (url.contains("?")) {
                int index = url.lastIndexOf("?");
                String lastString = url.substring(index);
                // 参数部分不含扩展名时，用去掉参数的url计算文件名
                if (!lastString.contains(".")) {
                    md5 = AppUtils.md5(url.substring(0, index));
                }
            }
            // A regular file of that name is reused with no network request.
            File file = new File(getFilesDir(), md5);
            if (file.exists() && file.isFile()) {
                // 文件已存在，直接加载
                showPdf(file.getAbsolutePath());
            } else {
                // 下载到本地之后，再加载
                downloadPdf(url, file.getAbsolutePath());
            }
        } else {
            // 本地文件直接加载
            showPdf(url);
        }
    }

    @Override
    protected void onDestroy() {
        // Pausing the downloads here stops a transfer from running on after the screen is gone.
        FileDownloader.getImpl().pauseAll();
        super.onDestroy();
    }
}
