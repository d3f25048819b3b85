/*
 * Plays an animated GIF named by the "url" extra. The extra is either a local path or an http(s)
 * address whose copy is cached in the app's files directory and fetched with FileDownloader on
 * first use. showGif decodes the file into a GifDrawable with a MediaController, and a banner ad
 * loads alongside. The ad and the drawable stay in fields so onDestroy can release them and then
 * pause downloads.
 */
package com.draromex.showlib.gif;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.draromex.showlib.databinding.GifActivityBinding;
import com.draromex.utillib.activity.BaseActivity;

import ads.PangleAdManager;

import utils.AppUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class GifActivity extends BaseActivity {

    private GifActivityBinding binding;
    private GifDrawable gifDrawable;
    /**
     * Set by the banner-load callback; it stays null until an ad arrives.
     */
    private TTNativeExpressAd ad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GifActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.toolbar, binding.gifView);

        // Must run before the FileDownloader.getImpl calls in downloadAndShow and onDestroy.
        FileDownloader.setup(this);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);

        String url = getIntent().getStringExtra("url");
        // Values not starting with "http" go straight to GifDrawable as a path; URLs are cached
        // under a name built from the URL, so a second visit reuses the file.
        if (url.startsWith("http")) {
            String fileName = AppUtils.md5(url);
            // Only the text after the last '?' is checked. For "a/b.gif?t=1", "?t=1" has no '.',
            // so the name comes from "a/b.gif" and new query values still hit the same file. For
            // "x?f=y.gif" the whole URL is used.
            if (url.contains("?")) {
                int index = url.lastIndexOf("?");
                if (!url.substring(index).contains(".")) {
                    // 查询串中不含“.”时，去掉查询串再计算文件名
                    fileName = AppUtils.md5(url.substring(0, index));
                }
            }
            File file = new File(getFilesDir(), fileName);
            String filePath = file.getAbsolutePath();
            // A directory with that name does not count as cached and leads to a download.
            if (file.exists() && file.isFile()) {
                showGif(filePath);
            } else {
                downloadAndShow(url, filePath);
            }
        } else {
            showGif(url);
        }

        loadBannerAd();
    }

    private void downloadAndShow(String url, String path) {
        showProgress();
        // The file at path is decoded only from completed; hideProgress runs on both completion
        // and error.
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                hideProgress();
                showGif(path);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                hideProgress();
                showToast("网络连接错误，请重试！");
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // 512 of 2048 bytes gives 25.0, shown as "25%"; the int cast truncates.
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

    public void showGif(String filePath) {
        try {
            // A file GifDrawable cannot open throws IOException, which is only logged; the
            // interstitial below is still requested.
            gifDrawable = new GifDrawable(filePath);
            binding.gifView.setImageDrawable(gifDrawable);
            // GifDrawable implements MediaPlayerControl, so the controller can pause, play and
            // seek it; each tap on the view shows the controller.
            MediaController mediaController = new MediaController(this);
            mediaController.setMediaPlayer(gifDrawable);
            mediaController.setAnchorView(binding.gifView);
            binding.gifView.setOnClickListener(view -> mediaController.show());
        } catch (IOException e) {
            e.printStackTrace();
        }

        showInterstitialAd();
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    public static void launch(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent(context, GifActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 加载Banner广告
     */
    private void loadBannerAd() {
        String codeId = GifActivity.class.getSimpleName() + "-banner";
        // Width is the screen width minus 17dp per side, and height keeps a 300:45 ratio. A 1000px
        // width gives 1000/300*45 = 150px.
        int width = AppUtils.getScreenWidth(this) - AppUtils.dp2px(this, 17f) * 2;
        int height = (int) (width / 300f * 45);
        PangleAdManager.getInstance().loadBannerAd(this, binding.layoutAd, width, height,
                codeId, ad -> setAd(ad));
    }

    private void setAd(TTNativeExpressAd ad){
        this.ad = ad;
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
        if (ad != null) {
            ad.destroy();
        }
        ad = null;

        if (gifDrawable != null && !gifDrawable.isRecycled()) {
            gifDrawable.recycle();
            gifDrawable = null;
        }

        // pauseAll pauses every running downloader task, not only the one started here.
        FileDownloader.getImpl().pauseAll();

        super.onDestroy();
    }
}
