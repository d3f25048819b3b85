/*
 * Plays one video and lists related ones in an adapter that also receives feed ads. onCreate wires
 * the views and calls loadVideoList, and parseVideoList fills videoList off the main thread. The
 * list is then shown and an interstitial is requested; only the interstitial's close callback runs
 * loadInitialVideo, which fetches the detail for the intent's "video_id" or for the first list
 * item. bindVideoData merges that result with the stored VideoData, starts playback through the
 * cache proxy and loads feed and banner ads. The like, dislike, favorite and watch-later buttons
 * edit currentVideo and save it through videoDao.
 */
package com.draromex.showlib.video;

import network.AdReportApi;
import network.HttpClient;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.draromex.showlib.R;
import com.draromex.showlib.databinding.VideoActivityBinding;
import com.draromex.showlib.databinding.VideoItemPopupBinding;
import com.draromex.showlib.db.entity.VideoData;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.ad.SimpleVideoNativeAdAdapter;
import com.draromex.utillib.entity.Type1;

import ads.PangleAdManager;
import app.db.DatabaseProvider;
import app.db.VideoDataDao;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import utils.AppUtils;
import videocache.VideoCacheManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VideoActivity extends BaseActivity {

    private VideoActivityBinding binding;

    private OrientationUtils orientationHelper;

    private VideoDataDao videoDao;

    /**
     * Built in onCreate as the class name plus "-xxl" and shared by the adapter and loadFeedAds,
     * so both use the same key.
     */
    private String feedAdKey;

    /**
     * Null until bindVideoData runs; each rating, favorite and watch-later handler returns early
     * while it is null.
     */
    private VideoData currentVideo;

    /**
     * Kept so onDestroy can destroy each loaded feed ad.
     */
    private List<TTFeedAd> adList;

    /**
     * Kept so onDestroy can destroy the loaded banner.
     */
    private TTNativeExpressAd bannerAd;
    private SimpleVideoNativeAdAdapter adapter;

    /**
     * Playback position captured in onPause. A value of 0 means nothing to restore, and onResume
     * resets it to 0 after using it.
     */
    private long savedPosition;

    /**
     * Created empty in onCreate before loadVideoList. parseVideoList appends to it, and both the
     * adapter and loadInitialVideo read it.
     */
    private List<Type1> videoList;

    /**
     * Fetches one video's details on the io scheduler and handles them on the main thread. Either
     * outcome hides the loading state shown by loadVideoList, and a code other than 200 leaves the
     * screen unbound with no message.
     */
    private void loadVideoDetail(String videoId) {
        HttpClient.getInstance().getRetrofit()
                .create(AdReportApi.class)
                .getDetail(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        binding.videoView.hideLoading();
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                            String id = data.get("id").getAsString();
                            String title = data.get("title").getAsString();
                            String url = data.get("content").getAsString();
                            String cover = data.get("cover").getAsString();
                            String view = data.get("view").getAsString();
                            // created_at is read as seconds and scaled to milliseconds for
                            // formatDate; for example 60 becomes 60000.
                            long createdAt = data.get("created_at").getAsLong() * 1000;

                            bindVideoData(id, title, url, cover, view, createdAt);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.videoView.hideLoading();
                        showToast("网络连接错误，请重试！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * doOnNext sits before subscribeOn, so parseVideoList runs on the io thread and videoList is
     * filled before onNext reaches the main thread. Both onNext and onError hand videoList to the
     * adapter and request the interstitial, so a failed request still reaches loadInitialVideo
     * through the ad's close callback.
     */
    private void loadVideoList() {
        HttpClient.getInstance().getRetrofit()
                .create(AdReportApi.class)
                .getList("2", "1", "20")
                .doOnNext(this::parseVideoList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        // Loading is shown at subscribe time and is cleared only by
                        // loadVideoDetail's callbacks.
                        binding.videoView.showLoading();
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        adapter.setData(videoList);
                        showInterstitialAd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If parseVideoList throws partway, the adapter gets the items added
                        // before the failure.
                        showToast("网络连接错误，请重试！");
                        adapter.setData(videoList);
                        showInterstitialAd();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Called only when the interstitial closes. An explicit "video_id" wins; without it the first
     * list item is used. An empty list loads nothing and leaves the loading state on.
     */
    private void loadInitialVideo() {
        String videoId = getIntent().getStringExtra("video_id");
        if (videoId == null) {
            if (videoList.size() > 0) {
                Type1 videoData = videoList.get(0);
                loadVideoDetail(videoData.id);
            }
        } else {
            this.loadVideoDetail(videoId);
        }
    }

    /**
     * Adds one Type1 per array entry when code is 200; otherwise videoList is left unchanged. Each
     * field read here must be present and non-null, or the getter throws and the error goes to the
     * subscriber's onError.
     */
    private void parseVideoList(JsonObject jsonObject) throws Exception {
        int code = jsonObject.get("code").getAsInt();
        if (code == 200) {
            JsonArray array = jsonObject.get("data").getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonObject data = array.get(i).getAsJsonObject();
                Type1 type = new Type1();
                type.id = data.get("id").getAsString();
                type.title = data.get("title").getAsString();
                type.type = data.get("type").getAsString();
                type.cover = data.get("cover").getAsString();
                type.description = data.get("description").getAsString();
                type.author = data.get("author").getAsString();
                type.view = data.get("view").getAsString();
                videoList.add(type);
            }
        }
    }


    /**
     * Reuses the stored record when there is one, so its like and favorite flags survive. Unlike
     * onWatchLaterClick, it always sets isHou to 1 instead of toggling and stamps houDate with the
     * current time. The same insert call saves both new and existing records.
     */
    private void addToWatchLater(Type1 entity, PopupWindow popupWindow, View v) {
        VideoData data = videoDao.query(entity.id);
        if (data == null) {
            data = new VideoData();
            data.videoId = entity.id;
            data.title = entity.title;
            data.cover = entity.cover;
            data.view = entity.view;
        }
        data.isHou = 1;
        data.houDate = Calendar.getInstance().getTimeInMillis();
        videoDao.insert(data);
        showToast("添加至稍后看！");
        popupWindow.dismiss();
    }

    /**
     * Expects the clicked view's tag to hold its Type1. A row click opens a new VideoActivity for
     * that id on top of this one, and the menu icon opens a popup shifted 10 dp up from its usual
     * drop-down spot.
     */
    private void onItemClick(View v) {
        Type1 data = (Type1) v.getTag();
        if (v.getId() == R.id.layout_item) {
            launch(this, data.id);
        } else if (v.getId() == R.id.iv_menu) {
            VideoItemPopupBinding popupBinding = VideoItemPopupBinding.inflate(getLayoutInflater());
            PopupWindow popupWindow = new PopupWindow(popupBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Being focusable and outside-touchable makes a tap outside the popup dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(v, 0, -AppUtils.dp2px(this, 10));
            // 稍后看
            popupBinding.tvHou.setOnClickListener(b -> addToWatchLater(data, popupWindow, b));
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Reads the screen type after resolveByClick, so the branch matches the new orientation.
     */
    private void toggleFullscreen(View view) {
        orientationHelper.resolveByClick();
        // 切换视频区域大小
        if (orientationHelper.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // 设置横竖屏切换之后正常播放区域样式
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
            // Zero height lets the 16:9 ratio applied below set the height; 1080 px wide gives
            // about 608 px high. The ConstraintSet is cloned after this update, so it carries the
            // new params.
            binding.rootLayout.updateViewLayout(binding.videoView, layoutParams);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(binding.rootLayout);
            constraintSet.setDimensionRatio(R.id.video_view, "16:9");
            constraintSet.applyTo(binding.rootLayout);
        } else {
            // 设置横竖屏切换之后全屏显示样式
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            // In landscape the player fills rootLayout in both directions.
            binding.rootLayout.updateViewLayout(binding.videoView, layoutParams);
        }
    }

    /**
     * isZan holds a single rating: 0 none, 1 like, 2 dislike. Like toggles between 1 and 0 and
     * replaces a dislike, so 2 becomes 1; for that reason both buttons are refreshed.
     */
    private void onLikeClick(View view) {
        if (currentVideo == null) {
            return;
        }
        if (currentVideo.isZan == 1) {
            currentVideo.isZan = 0;
            showToast("取消点赞！");
        } else {
            currentVideo.isZan = 1;
            showToast("感谢点赞！");
        }
        videoDao.insert(currentVideo);
        binding.tvZan.setSelected(currentVideo.isZan == 1);
        binding.tvCai.setSelected(currentVideo.isZan == 2);
    }

    /**
     * Mirrors onLikeClick on value 2: 2 goes back to 0, while 0 or 1 becomes 2 and deselects
     * tvZan.
     */
    private void onDislikeClick(View view) {
        if (currentVideo == null) {
            return;
        }
        if (currentVideo.isZan == 2) {
            currentVideo.isZan = 0;
            showToast("取消不喜欢！");
        } else {
            currentVideo.isZan = 2;
            showToast("感谢反馈！");
        }
        videoDao.insert(currentVideo);
        binding.tvZan.setSelected(currentVideo.isZan == 1);
        binding.tvCai.setSelected(currentVideo.isZan == 2);
    }

    /**
     * Toggles isShou and restamps shouDate both when adding and when removing.
     */
    private void onFavoriteClick(View view) {
        if (currentVideo == null) {
            return;
        }
        if (currentVideo.isShou == 1) {
            currentVideo.isShou = 0;
            showToast("取消收藏！");
        } else {
            currentVideo.isShou = 1;
            showToast("收藏成功！");
        }
        currentVideo.shouDate = Calendar.getInstance().getTimeInMillis();
        videoDao.insert(currentVideo);
        binding.tvShou.setSelected(currentVideo.isShou == 1);
    }

    /**
     * Toggles isHou and restamps houDate in both directions, using the same save path as the
     * favorite toggle.
     */
    private void onWatchLaterClick(View view) {
        if (currentVideo == null) {
            return;
        }
        if (currentVideo.isHou == 1) {
            currentVideo.isHou = 0;
            showToast("取消稍后看！");
        } else {
            currentVideo.isHou = 1;
            showToast("添加至稍后看！");
        }
        currentVideo.houDate = Calendar.getInstance().getTimeInMillis();
        videoDao.insert(currentVideo);
        binding.tvHou.setSelected(currentVideo.isHou == 1);
    }

    private void setBannerAd(TTNativeExpressAd ad) {
        bannerAd = ad;
    }

    /**
     * Keeps the list for onDestroy and hands it to the adapter.
     */
    private void setFeedAds(List<TTFeedAd> list) {
        adList = list;
        adapter.setAdList(list);
    }

    /**
     * A stored record takes precedence and keeps the user's flags. A new one is built from the
     * server fields but is saved only when a button is pressed, and the labels always show the
     * server values. Playback goes through the VideoCacheManager proxy URL, and each call loads
     * fresh feed and banner ads.
     */
    private void bindVideoData(String id, String title, String url, String cover, String view, long createdAt) {
        currentVideo = videoDao.query(id);
        if (currentVideo == null) {
            currentVideo = new VideoData();
            currentVideo.videoId = id;
            currentVideo.title = title;
            currentVideo.cover = cover;
            currentVideo.view = view;
        }
        binding.tvTitle.setText(title);
        binding.tvView.setText(view);
        binding.tvDate.setText(AppUtils.formatDate(createdAt, "yyyy-MM-dd"));
        binding.tvRandom.setText(AppUtils.getRandomText(title));

        binding.tvShou.setSelected(currentVideo.isShou == 1);
        binding.tvZan.setSelected(currentVideo.isZan == 1);
        binding.tvCai.setSelected(currentVideo.isZan == 2);
        binding.tvHou.setSelected(currentVideo.isHou == 1);
        String proxyUrl = VideoCacheManager.getInstance(this).getProxy().getProxyUrl(url);
        binding.videoView.setUp(proxyUrl, true, null);
        binding.videoView.startPlayLogic();
        loadFeedAds();
        loadBannerAd();
    }

    private void loadBannerAd() {
        String bannerCodeId = VideoActivity.class.getSimpleName() + "-banner";
        // Width is the screen minus 17 dp on each side, and height keeps a 300:45 ratio. With a
        // 1080 px screen where 17 dp is 51 px, width is 978 and height is 978 / 300 * 45 = 146.7,
        // cut to 146.
        int adWidth = AppUtils.getScreenWidth(this) - 2*AppUtils.dp2px(this, 17);
        int adHeight = (int)(adWidth/300f * 45);
        PangleAdManager.getInstance().loadBannerAd(this, binding.layoutAd, adWidth, adHeight, bannerCodeId, this::setBannerAd);
    }



    /**
     * Only onAdClose acts, so the detail request waits for this ad to close.
     */
    private void showInterstitialAd() {
        PangleAdManager.getInstance().showFunctionInterstitialAd(this, 1, new PangleAdManager.FullScreenAdListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onAdClose() {
                // 广告关闭
                loadInitialVideo();
            }
        });
    }

    private void loadFeedAds() {
        int adWidth = AppUtils.getScreenWidth(this);
        // Feed ads span the full screen width and use the same feedAdKey as the adapter.
        PangleAdManager.getInstance().loadFeedAd(this, adWidth, 0, feedAdKey, this::setFeedAds);
    }

    /**
     * onItemClick uses this, so each related video opens as a new instance on top of the current
     * one.
     */
    public static void launch(@NonNull Context context, String id) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("video_id", id);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back clicks the fullscreen button, which runs toggleFullscreen and returns
        // to portrait instead of leaving.
        if (orientationHelper.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            binding.videoView.getFullscreenButton().performClick();
            return;
        }

        // The player's callbacks are removed before the activity finishes.
        binding.videoView.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        addStatusBarMargin(binding.videoView);

        // 初始化数据库
        videoDao = DatabaseProvider.getInstance(this).getDatabase().videoDao();

        // 初始化广告
        feedAdKey = VideoActivity.class.getSimpleName() + "-xxl";
        // Created before loadVideoList, whose callbacks and setFeedAds call into it.
        adapter = new SimpleVideoNativeAdAdapter(this, feedAdKey, this::onItemClick);
        binding.tuiRecycler.setAdapter(adapter);
        binding.tuiRecycler.setLayoutManager(new LinearLayoutManager(this));

        // 初始化旋转
        orientationHelper = new OrientationUtils(this, binding.videoView);
        // 初始化播放器
        binding.videoView.getBackButton().setOnClickListener(this::onBackClick);
        binding.videoView.getFullscreenButton().setOnClickListener(this::toggleFullscreen);
        binding.tvZan.setOnClickListener(this::onLikeClick);
        binding.tvCai.setOnClickListener(this::onDislikeClick);
        binding.tvShou.setOnClickListener(this::onFavoriteClick);
        binding.tvHou.setOnClickListener(this::onWatchLaterClick);

        // Must exist before loadVideoList runs, since parseVideoList appends to it.
        videoList = new ArrayList<>();

        loadVideoList();

    }

    @Override
    protected void onDestroy() {
        // Destroys the adapter, every feed ad and the banner, then releases the player, all before
        // super.onDestroy.
        adapter.destroy();
        if (adList != null) {
            for (int i=0; i<adList.size(); i++) {
                TTFeedAd feedAd = adList.get(i);
                feedAd.destroy();
            }
            adList.clear();
        }
        adList = null;
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = null;
        binding.videoView.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The position is read before onVideoPause.
        savedPosition = binding.videoView.getCurrentPositionWhenPlaying();
        binding.videoView.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.videoView.onVideoResume();
        // 恢复播放记录
        if (savedPosition != 0) {
            // The saved position is applied as a seek-on-start and then reset to 0, so it is used
            // only once.
            binding.videoView.setSeekOnStart(savedPosition);
            savedPosition = 0;
        }
    }
}
