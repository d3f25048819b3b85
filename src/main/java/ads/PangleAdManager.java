/*
 * Wraps the mediated ad SDK in a lazily created singleton that initializes the SDK once and then
 * loads and shows splash, interstitial, feed and banner ads. Before an ad is loaded or shown, the
 * code checks the global and per-format switches in AdConfig and the initialized flag; every
 * format except splash also checks the consent restriction. Timed formats also require isExpired,
 * which compares the current time with a per-code-ID timestamp kept in Paper storage. The two
 * interstitial flows share one pattern: a show request plays a cached ad, waits on a load already
 * in flight through a one-shot callback field, or installs that callback and starts a load. Load,
 * show, click and error events are sent to a backend through reportAdEcpm and reportAdError.
 */
package ads;

import network.AdReportApi;
import network.HttpClient;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import device.ConsentChecker;
import device.DeviceInfo;

import io.reactivex.schedulers.Schedulers;

import utils.AppUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.google.gson.JsonObject;
import com.draromex.utillib.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.paperdb.Paper;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.AdConfig;

import io.reactivex.Observer;

/**
 * 穿山甲广告管理
 */
public class PangleAdManager {
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile PangleAdManager instance;
    /**
     * Ads are cached here only once the SDK reports the video cached, and each is set back to null
     * after its close callback, so the next show request triggers a fresh load.
     */
    private TTFullScreenVideoAd homeInterstitialAd, functionInterstitialAd;//插屏广告
    /**
     * Held so the asynchronous load, render and close callbacks can reach the caller; each path
     * that calls onAdClose through it also clears it, so a listener gets onAdClose at most once
     * through this field.
     */
    private SplashAdListener splashCallback;//开屏广告回调
    /**
     * One-shot callback set by showHomeInterstitialAd and fired by the load listener in
     * loadHomeInterstitial; both of its methods reset it to null.
     */
    private InterstitialLoadListener homeInterstitialCallback;//首页插屏广告加载回调
    /**
     * Plays the same one-shot role for the function interstitial: it is set in
     * showFunctionInterstitialAd and fired by loadFunctionInterstitial.
     */
    private AdLoadListener functionInterstitialCallback;//功能插屏广告加载回调
    /**
     * Non-null only while init is waiting for a result; the timeout and the delayed init results
     * set it to null, which is how a late SDK answer or timeout is ignored once the other has
     * already replied.
     */
    private Handler timeoutHandler;
    /**
     * Set only in the delayed success path of init; while it is false, every load method returns
     * early and every show method skips straight to onReady and onAdClose.
     */
    private boolean initialized;//是否已经初始化
    /**
     * Cleared at the start of each show request and set by pauseHomeInterstitial; checked when a
     * pending load completes to choose between showing and closing.
     */
    private boolean homeInterstitialPaused;//首页插屏处于暂停状态
    /**
     * True from the start of a home interstitial request until the SDK reports an error or a
     * cached video; a show request that arrives in this window waits instead of starting another
     * load.
     */
    private boolean homeInterstitialLoading;//首页插屏处于加载中
    private boolean functionInterstitialPaused;//功能插屏处于暂停状态
    private boolean functionInterstitialLoading;//功能插屏处于加载中

    /**
     * Private, so instances come only from getInstance.
     */
    private PangleAdManager() {
    }

    public static PangleAdManager getInstance() {
        // The unsynchronized check skips the lock once the instance exists, and the second check
        // inside the lock stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (PangleAdManager.class) {
                if (instance == null) {
                    instance = new PangleAdManager();
                }
            }
        }

        return instance;
    }

    final void logDebug(String msg) {
    }

    /**
     * 初始化广告 SDK，9 秒内未完成则按失败回调
     *
     * @param context        Context
     * @param customFilename 自定义本地配置文件名，其内容作为 MediationConfig 的本地配置
     * @param callback       回调
     */
    public void init(@NonNull Context context, @Nullable String customFilename, @NonNull InitListener callback) {
        // Without an app ID the SDK cannot be configured, so the call fails at once and no timeout
        // is started.
        if (TextUtils.isEmpty(AdConfig.appId)) {
            callback.onFailed();

            return;
        }

        // Repeat calls after a successful init answer success immediately and do not initialize
        // the SDK again.
        if (initialized) {
            callback.onSuccess();

            return;
        }

        // Stays null when no file name is given, the asset is empty or its text is not valid JSON;
        // the mediation config then receives a null local config.
        JSONObject jsonObject = null;

        if (!TextUtils.isEmpty(customFilename)) {
            String jsonString = AppUtils.readAssetFile(context, customFilename);

            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    jsonObject = new JSONObject(jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Passes the parsed asset JSON, or null, to the mediation layer as its local
        // configuration.
        MediationConfig mediationConfig = new MediationConfig.Builder()
                .setCustomLocalConfig(jsonObject)//支持聚合sdk的热启动策略
                .build();
        // Denies the SDK and its ad networks each device capability asked about here: phone state,
        // external storage, location, the alist flag, Wi-Fi state and Android ID. The privacy
        // config below still leaves personalized ads on and allows programmatic recommendation.
        TTCustomController customController = new TTCustomController() {

            //是否允许SDK主动使用手机硬件参数，如：imei
            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            // 当 isCanUseWriteExternal=true 允许 ADN 使用 SD卡功能
            @Override
            public boolean isCanUseWriteExternal() {
                return false;
            }

            // 当 isCanUseLocation=true 允许 ADN 使用地理位置信息
            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            // 当 alist=true 允许 ADN 使用uri功能
            @Override
            public boolean alist() {
                return false;
            }

            // 当 isCanUseWifiState=true 允许 ADN 使用当前wifi账户
            @Override
            public boolean isCanUseWifiState() {
                return false;
            }

            // 当 isCanUseAndroidId=true 允许 ADN 使用AndroidID
            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }

            // pangle 填充个性化配置
            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig() {

                    @Override
                    public boolean isLimitPersonalAds() {
                        return false;
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return true;
                    }
                };
            }
        };
        // Mediation is enabled, debug output and multi-process support are off, and the app name
        // is read from resources.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AdConfig.appId)
                .appName(context.getString(R.string.app_name))
                .useMediation(true)
                .debug(false)
                .supportMultiProcess(false)//不支持多进程
                .setMediationConfig(mediationConfig)
                .customController(customController)
                .build();
        // The no-argument Handler binds to the calling thread's Looper, so init must run on a
        // thread with a Looper, normally the main thread; the timeout and the delayed results all
        // run there.
        timeoutHandler = new Handler();

        // If neither SDK callback arrives within 9 seconds, the caller gets onFailed and the
        // handler reference is dropped, so a later SDK callback finds timeoutHandler null and does
        // nothing.
        timeoutHandler.postDelayed(() -> onInitTimeout(callback), 9_000);

        TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {

            // This is the only place that sets initialized, and it runs 500 ms after the SDK
            // reports success.
            private void notifySuccess(InitListener callback) {
                initialized = true;

                callback.onSuccess();

                timeoutHandler = null;
            }

            private void notifyFailed(InitListener callback) {
                callback.onFailed();

                timeoutHandler = null;
            }

            @Override
            public void fail(int code, String msg) {
                // removeCallbacksAndMessages(null) cancels the pending 9-second timeout before the
                // delayed failure is posted, so the caller hears one result; a null handler means
                // the timeout already answered.
                if (timeoutHandler != null) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                    timeoutHandler.postDelayed(() -> notifyFailed(callback), 500);
                }
            }

            @Override
            public void success() {
                // Uses the same cancel-then-post order as fail, so a success that arrives after
                // the timeout is dropped and initialized is not set.
                if (timeoutHandler != null) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                    timeoutHandler.postDelayed(() -> notifySuccess(callback), 500);
                }
            }
        });
    }

    /**
     * 初始化 超时
     */
    private void onInitTimeout(InitListener callback) {
        // Runs on the handler after 9 seconds; clearing the field is what makes the SDK callbacks
        // skip their own result.
        callback.onFailed();

        timeoutHandler = null;
    }

    /**
     * Keeps a JSON array, stored through CodeStore, of every code ID passed to the feed and banner
     * loaders, so resetAllTimestamps can clear their timestamps later. An ID already in the array
     * is not added again, and the store is rewritten only when the array grows; a JSON parse error
     * is printed and the ID is not recorded.
     */
    private void addCodeRecord(String codeId) {
        try {
            JSONArray jsonArray = new JSONArray(CodeStore.read());
            boolean contain = false;

            for (int i = 0; i < jsonArray.length(); i++) {
                String code = jsonArray.getString(i);

                if (code.equals(codeId)) {
                    contain = true;
                    break;
                }
            }

            if (!contain) {
                jsonArray.put(codeId);

                CodeStore.write(jsonArray.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when more than interval milliseconds, counted in whole seconds, have passed
     * since the timestamp stored under codeId; a missing key reads as 0, so an ID that was never
     * stamped counts as expired. With an interval of 600000, a stamp 600500 ms old gives (600500 −
     * 600000) / 1000 = 0, which is not expired, while one 601200 ms old gives 1, which is expired.
     */
    public boolean isExpired(String codeId, long interval) {
        long now = Calendar.getInstance().getTimeInMillis();//当前时间
        long previous = Paper.book().read(codeId, 0L);//前一个时间
        // Integer division truncates toward zero, so the elapsed time must pass the interval by at
        // least one full second before value becomes positive.
        long value = (now - previous - interval) / 1000;//时间 大于 0 表示已过期

        logDebug(codeId + " 大于0是过期  " + value + "秒");

        return value > 0;
    }

    /**
     * 信息流
     *
     * @param context  Context
     * @param width    广告期望宽度
     * @param height   广告期望高度
     * @param codeId   记录展示时间所用的代码位ID
     * @param listener 广告回调监听
     */
    public void loadFeedAd(@NonNull Context context, int width, int height, @NonNull String codeId, @NonNull FeedAdListener listener) {
        // Recorded before any gate, so the ID can be reset even when this call loads nothing.
        addCodeRecord(codeId);//记录代码位ID

        if (ConsentChecker.isRestricted()) return;//不合规

        if (AdConfig.adSwitch != 1) return;//开关未开启

        if (AdConfig.feedSwitch != 1) return;//不显示

        if (!initialized) return;

        // feedBannerInterval is in minutes; 5 becomes 5 × 1000 × 60 = 300000 ms. Only the
        // timestamp stored under codeId is checked, and this method does not write it.
        if (!isExpired(codeId, AdConfig.feedBannerInterval * 1000L * 60L)) return;

        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder().setMuted(true).build();
        // Requests three ads from AdConfig.feedCodeId; the codeId parameter only keys the record
        // and the interval check.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.feedCodeId)
                .setImageAcceptedSize(width, height)
                .setAdCount(3)
                .setMediationAdSlot(mediationAdSlot)
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);

        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {
                logDebug("普通信息流 加载 " + message);
                // Feed errors report type "-1" with location "4", the same location the success
                // report below uses.
                reportAdError(AdConfig.appId, AdConfig.feedReportCodeId, "-1", "4", message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list is reported as an error and the listener is not called, so
                // callers only ever receive a non-empty list.
                if (ads == null || ads.size() <= 0) {
                    logDebug("普通信息流 加载 广告为空");
                    reportAdError(AdConfig.appId, AdConfig.feedReportCodeId, "-1", "4", "广告为空");
                } else {
                    logDebug("普通信息流 加载 0");
                    // A null mediation manager is passed, so this report carries empty slot and
                    // request IDs and an eCPM of "0".
                    reportAdEcpm(AdConfig.appId, AdConfig.feedReportCodeId, "1", "4", null);

                    listener.onAdLoaded(ads);
                }
            }

        });
    }

    /**
     * Banner广告
     *
     * @param activity Activity
     * @param group    广告容器
     * @param width    广告期望宽度
     * @param height   广告期望高度
     * @param codeId   记录展示时间所用的代码位ID
     * @param listener 广告回调监听
     */
    public void loadBannerAd(@NonNull Activity activity, @NonNull ViewGroup group, int width, int height, @NonNull String codeId, @NonNull BannerAdListener listener) {
        // Recorded before the gates, as in loadFeedAd, so resetAllTimestamps can clear this ID
        // even when nothing loads.
        addCodeRecord(codeId);//记录代码位ID

        if (ConsentChecker.isRestricted()) return;//不合规

        if (AdConfig.adSwitch != 1) return;//开关未开启

        if (AdConfig.bannerSwitch != 1) return;//不显示

        if (!initialized) return;

        // Banners use the same minute-based feedBannerInterval as feeds, keyed by their own
        // codeId.
        if (!isExpired(codeId, AdConfig.feedBannerInterval * 1000L * 60L)) return;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.bannerCodeId)
                .setImageAcceptedSize(width, height)
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // Rendering, the container and delivery to the listener are handed to BannerLoadListener
        // along with this manager and codeId.
        ttAdNative.loadBannerExpressAd(adSlot, new BannerLoadListener(this, listener, activity, codeId, group));
    }

    /**
     * 首页插屏预加载
     *
     * @param context     Context
     * @param orientation 期望视频的播放方向
     */
    public void loadHomeInterstitial(@NonNull Context context, int orientation) {
        // These gates match the ones showHomeInterstitialAd checks before it calls this method, so
        // a load started from there is not skipped.
        if (ConsentChecker.isRestricted()) return;//不合规

        if (AdConfig.adSwitch != 1) return;//开关未开启

        if (AdConfig.homeInterstitialSwitch != 1) return;//不显示

        if (!initialized) return;

        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder().setMuted(true).build();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.homeInterstitialCodeId)
                .setImageAcceptedSize(600, 600)
                .setOrientation(orientation)//设置期望全屏视频的播放方向
                .setMediationAdSlot(mediationAdSlot)
                .build();

        // Set before the request, so a show call that arrives in the meantime waits on
        // homeInterstitialCallback instead of loading a second ad.
        homeInterstitialLoading = true;

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);

        //请求广告
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                logDebug("首页插屏 加载 " + message);
                reportAdError(AdConfig.appId, AdConfig.homeInterstitialCodeId, "-1", "2", message);

                // Cleared before notifying, so a waiting request sees the load as finished; the
                // cached ad field is not touched on error.
                homeInterstitialLoading = false;

                if (homeInterstitialCallback != null) {
                    homeInterstitialCallback.onFailed();
                }
            }

            // The ad is taken only once its video is cached (next callback), so a show never
            // starts on an uncached video.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd videoAd) {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd videoAd) {
                logDebug("首页插屏 加载 0");
                // Load success reports type "1" with location "2", the home interstitial location
                // that its error, show and click reports also use.
                reportAdEcpm(AdConfig.appId, AdConfig.homeInterstitialCodeId, "1", "2", videoAd.getMediationManager());

                homeInterstitialLoading = false;
                // showHomeInterstitial reads this field directly, so it must be set before the
                // waiting callback is fired just below.
                homeInterstitialAd = videoAd;

                if (homeInterstitialCallback != null) {
                    homeInterstitialCallback.onLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * Affects only a show request still waiting on a load: that request then gets onReady and
     * onAdClose without showing. The next showHomeInterstitialAd call clears the flag.
     */
    public void pauseHomeInterstitial() {
        homeInterstitialPaused = true;
    }

    /**
     * Needs homeInterstitialAd to be non-null; both callers reach it only once a cached ad exists.
     * Stamping the show time here makes isExpired return false right away, before the ad even
     * closes.
     */
    private void showHomeInterstitial(Activity activity, InterstitialAdListener listener) {
        recordShowTime(AdConfig.homeInterstitialCodeId);

        //在获取到广告后展示
        homeInterstitialAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                logDebug("首页插屏 展示 0");
                // Reads the field rather than a local, so the report uses whichever ad is cached
                // when the event fires.
                reportAdEcpm(AdConfig.appId, AdConfig.homeInterstitialCodeId, "2", "2", homeInterstitialAd.getMediationManager());
            }

            @Override
            public void onAdVideoBarClick() {
                logDebug("首页插屏 点击");
                reportAdEcpm(AdConfig.appId, AdConfig.homeInterstitialCodeId, "3", "2", homeInterstitialAd.getMediationManager());
            }

            @Override
            public void onAdClose() {
                logDebug("首页插屏 关闭");

                // Stamps the time again at close, so the interval counts from when the user left
                // the ad, not from when it started.
                recordShowTime(AdConfig.homeInterstitialCodeId);//记录关闭时间

                // The caller is told about the close before the ad's mediation resources are
                // destroyed and the cache is cleared; the cleared field makes the next request
                // load a fresh ad.
                listener.onAdClose();

                if (homeInterstitialAd != null && homeInterstitialAd.getMediationManager() != null) {
                    homeInterstitialAd.getMediationManager().destroy();
                }

                //回收
                homeInterstitialAd = null;
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });

        //展示广告
        homeInterstitialAd.showFullScreenVideoAd(activity);
    }

    /**
     * On every path onReady comes before onAdClose; each failed gate calls both at once, so the
     * caller can go on without an ad.
     */
    public void showHomeInterstitialAd(@NonNull Activity activity, int orientation, @NonNull InterstitialAdListener listener) {
        // Reset on every request, so a pause left over from an earlier request cannot cancel this
        // one.
        homeInterstitialPaused = false;

        if (ConsentChecker.isRestricted()) {//不合规

            listener.onReady();
            listener.onAdClose();

            return;
        }

        if (AdConfig.adSwitch != 1) {//开关未开启

            listener.onReady();
            listener.onAdClose();

            return;
        }

        if (AdConfig.homeInterstitialSwitch != 1) {//不显示

            listener.onReady();
            listener.onAdClose();

            return;
        }

        if (!initialized) {//未初始化完成

            listener.onReady();
            listener.onAdClose();

            return;
        }

        // homeInterstitialInterval is in minutes; 3 gives 180000 ms, counted from the last show or
        // close stamp.
        if (!isExpired(AdConfig.homeInterstitialCodeId, AdConfig.homeInterstitialInterval * 60000L)) {//未过期

            listener.onReady();
            listener.onAdClose();

            return;
        }

        // A load is already in flight, so only the callback is installed; the listener in
        // loadHomeInterstitial fires it when that load ends.
        if (homeInterstitialLoading) {//正在加载中

            homeInterstitialCallback = new InterstitialLoadListener() {
                @Override
                public void onLoaded() {//加载成功

                    // onReady is sent before the pause check, so a paused request still receives
                    // onReady followed by onAdClose.
                    listener.onReady();

                    //暂停
                    if (homeInterstitialPaused) {

                        logDebug("首页插屏 暂停");

                        listener.onAdClose();
                    } else {//未暂停

                        showHomeInterstitial(activity, listener);
                    }

                    // Cleared after use, so a later load's result does not reach this request's
                    // listener.
                    homeInterstitialCallback = null;
                }

                @Override
                public void onFailed() {//加载失败

                    listener.onReady();
                    listener.onAdClose();

                    homeInterstitialCallback = null;
                }
            };
        } else {//未在加载中

            // An ad cached by an earlier load is shown at once, with no wait.
            if (homeInterstitialAd != null) {//已经加载

                listener.onReady();

                showHomeInterstitial(activity, listener);
            } else {//未加载

                // Installed before loadHomeInterstitial is called, so the load listener finds it
                // however soon the SDK answers.
                homeInterstitialCallback = new InterstitialLoadListener() {
                    @Override
                    public void onLoaded() {//加载成功

                        listener.onReady();

                        //暂停
                        if (homeInterstitialPaused) {

                            logDebug("首页插屏 暂停");

                            listener.onAdClose();
                        } else {//未暂停

                            showHomeInterstitial(activity, listener);
                        }

                        homeInterstitialCallback = null;
                    }

                    @Override
                    public void onFailed() {//加载失败

                        listener.onReady();
                        listener.onAdClose();

                        homeInterstitialCallback = null;
                    }
                };

                // The gates already passed match loadHomeInterstitial's own, so this load goes
                // ahead and the callback is reached through onError or the cached-video callback.
                loadHomeInterstitial(activity, orientation);
            }
        }
    }

    /**
     * Writes 0 for the home interstitial only when resetHomeInterstitial is 1, and writes 0 for
     * each code ID in the array kept by addCodeRecord; a 0 stamp makes the next isExpired check
     * return true. The function interstitial is reset separately, through
     * resetFunctionInterstitial.
     */
    public void resetAllTimestamps() {
        if (AdConfig.resetHomeInterstitial == 1) {//首页插屏
            logDebug("重置 首页插屏");

            Paper.book().write(AdConfig.homeInterstitialCodeId, 0L);
        }

        try {
            JSONArray jsonArray = new JSONArray(CodeStore.read());

            for (int i = 0; i < jsonArray.length(); i++) {
                String codeId = jsonArray.getString(i);

                Paper.book().write(codeId, 0L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the current epoch milliseconds under codeId; isExpired measures the interval from
     * this value.
     */
    public void recordShowTime(String codeId) {
        logDebug("设置当前时间 " + codeId);

        Paper.book().write(codeId, Calendar.getInstance().getTimeInMillis());
    }

    /**
     * 功能插屏预加载
     *
     * @param context     Context
     * @param orientation 期望视频的播放方向
     */
    public void preloadFunctionInterstitial(@NonNull Context context, int orientation) {
        // Preloading fills functionInterstitialAd, or marks a load in flight, ahead of time, so a
        // later showFunctionInterstitialAd can show at once or wait rather than start its own
        // load.
        if (AdConfig.functionInterstitialPreload == 0) return;//预加载关闭

        loadFunctionInterstitial(context, orientation);//功能插屏
    }

    private void loadFunctionInterstitial(Context context, int orientation) {
        if (ConsentChecker.isRestricted()) return;//不合规

        if (AdConfig.adSwitch != 1) return;//开关未开启

        // Any nonzero switch value enables this format, where the other formats require exactly 1.
        if (AdConfig.functionInterstitialSwitch == 0) return;//不显示

        if (!initialized) return;

        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder().setMuted(true).build();
        AdSlot adSlot = new AdSlot.Builder()
                .setImageAcceptedSize(600, 600)
                .setCodeId(AdConfig.functionInterstitialCodeId)
                .setOrientation(orientation)//设置期望全屏视频的播放方向
                .setMediationAdSlot(mediationAdSlot)
                .build();

        // Set before the request, so a show call made during the load waits on
        // functionInterstitialCallback.
        functionInterstitialLoading = true;

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);

        //请求广告
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                logDebug("功能插屏 加载 " + message);
                reportAdError(AdConfig.appId, AdConfig.functionInterstitialCodeId, "-1", "3", message);

                // Cleared before the waiting callback is told of the failure; the cached ad is
                // left unchanged.
                functionInterstitialLoading = false;

                if (functionInterstitialCallback != null) {
                    functionInterstitialCallback.onFailed();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd videoAd) {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd videoAd) {
                logDebug("功能插屏 加载 0");
                // Function interstitial reports use location "3"; load success uses type "1".
                reportAdEcpm(AdConfig.appId, AdConfig.functionInterstitialCodeId, "1", "3", videoAd.getMediationManager());

                functionInterstitialLoading = false;
                // Must be set before the callback fires, because showFunctionInterstitial reads
                // this field.
                functionInterstitialAd = videoAd;

                if (functionInterstitialCallback != null) {
                    functionInterstitialCallback.onLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * Affects only a show request still waiting on a load; the next showFunctionInterstitialAd
     * call clears the flag.
     */
    public void pauseFunctionInterstitial() {
        functionInterstitialPaused = true;
    }

    /**
     * With a nonzero delay, writes a timestamp that makes isExpired turn true about delay minutes
     * from now; with a zero delay, writes 0 so the ad counts as expired at once. With an interval
     * of 30 and a delay of 5, showTime = now − 30 min + 5 min = now − 25 min, and isExpired then
     * needs now' − showTime > 30 min, which is just over 5 minutes from now.
     */
    public void resetFunctionInterstitial() {
        if (AdConfig.functionInterstitialResetDelay != 0) {
            logDebug("重置 功能插屏");

            // This is the stamp that would make the ad expire exactly now.
            long expiringNow = Calendar.getInstance().getTimeInMillis() - AdConfig.functionInterstitialInterval * 60L * 1000L;
            long showTime = expiringNow + AdConfig.functionInterstitialResetDelay * 60L * 1000L;

            Paper.book().write(AdConfig.functionInterstitialCodeId, showTime);
        } else {
            Paper.book().write(AdConfig.functionInterstitialCodeId, 0L);
        }
    }

    /**
     * Needs a cached functionInterstitialAd; the show time is stamped at once, so isExpired is
     * false from this point on.
     */
    private void showFunctionInterstitial(Activity activity, FullScreenAdListener listener) {
        recordShowTime(AdConfig.functionInterstitialCodeId);

        //在获取到广告后展示
        functionInterstitialAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                logDebug("功能插屏 展示 0");

                // Reads the field, so the report uses the ad cached at the moment of the event.
                reportAdEcpm(AdConfig.appId, AdConfig.functionInterstitialCodeId, "2", "3", functionInterstitialAd.getMediationManager());
            }

            @Override
            public void onAdVideoBarClick() {
                logDebug("功能插屏 点击");

                reportAdEcpm(AdConfig.appId, AdConfig.functionInterstitialCodeId, "3", "3", functionInterstitialAd.getMediationManager());
            }

            @Override
            public void onAdClose() {
                logDebug("功能插屏 关闭");

                // Stamps again at close, so the interval counts from when the ad was dismissed.
                recordShowTime(AdConfig.functionInterstitialCodeId);//记录关闭时间

                // The caller is told about the close before the mediation resources are destroyed
                // and the cache is cleared, which makes the next request load a fresh ad.
                listener.onAdClose();

                if (functionInterstitialAd != null && functionInterstitialAd.getMediationManager() != null) {
                    functionInterstitialAd.getMediationManager().destroy();
                }

                functionInterstitialAd = null;
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });

        //展示广告
        functionInterstitialAd.showFullScreenVideoAd(activity);
    }

    /**
     * @param activity    Activity
     * @param orientation 期望视频的播放方向
     * @param listener    回调
     */
    public void showFunctionInterstitialAd(@NonNull Activity activity, int orientation, @NonNull FullScreenAdListener listener) {
        // Follows the same flow as showHomeInterstitialAd, using the function code ID, interval,
        // cached ad, loading flag and AdLoadListener callback; onReady always precedes onAdClose.
        functionInterstitialPaused = false;

        if (ConsentChecker.isRestricted()) {//不合规

            listener.onReady();
            listener.onAdClose();

            return;
        }

        if (AdConfig.adSwitch != 1) {//开关未开启

            listener.onReady();
            listener.onAdClose();

            return;
        }

        if (AdConfig.functionInterstitialSwitch == 0) {//不显示

            listener.onReady();
            listener.onAdClose();

            return;
        }

        if (!initialized) {//未初始化完成

            listener.onReady();
            listener.onAdClose();

            return;
        }

        // functionInterstitialInterval is in minutes, measured from the last show or close stamp,
        // or from the value written by resetFunctionInterstitial.
        if (!isExpired(AdConfig.functionInterstitialCodeId, AdConfig.functionInterstitialInterval * 60000L)) {//未过期

            listener.onReady();
            listener.onAdClose();

            return;
        }

        // A preload or an earlier request is still loading, so this request only installs the
        // callback that the load listener will fire.
        if (functionInterstitialLoading) {//正在加载中

            functionInterstitialCallback = new AdLoadListener() {
                @Override
                public void onLoaded() {//加载成功

                    // Sent before the pause check, so a paused request gets onReady and then
                    // onAdClose.
                    listener.onReady();

                    //暂停
                    if (functionInterstitialPaused) {

                        logDebug("功能插屏 暂停");

                        listener.onAdClose();
                    } else {//未暂停

                        showFunctionInterstitial(activity, listener);
                    }

                    functionInterstitialCallback = null;
                }

                @Override
                public void onFailed() {//加载失败

                    listener.onReady();
                    listener.onAdClose();

                    functionInterstitialCallback = null;
                }
            };
        } else {//未在加载中

            // A preloaded or earlier-cached ad is shown straight away.
            if (functionInterstitialAd != null) {//已经加载

                listener.onReady();

                showFunctionInterstitial(activity, listener);
            } else {//未加载

                // Installed before the load starts, so the load listener can find it.
                functionInterstitialCallback = new AdLoadListener() {
                    @Override
                    public void onLoaded() {//加载成功

                        listener.onReady();

                        //暂停
                        if (functionInterstitialPaused) {

                            logDebug("功能插屏 暂停");

                            listener.onAdClose();
                        } else {//未暂停

                            showFunctionInterstitial(activity, listener);
                        }

                        functionInterstitialCallback = null;
                    }

                    @Override
                    public void onFailed() {//加载失败

                        listener.onReady();
                        listener.onAdClose();

                        functionInterstitialCallback = null;
                    }
                };

                // The same gates have already passed, so loadFunctionInterstitial does not return
                // early and the callback will be fired by its listener.
                loadFunctionInterstitial(activity, orientation);
            }
        }
    }

    /**
     * 开屏广告
     *
     * @param activity  Activity
     * @param container 广告容器
     * @param listener  回调监听器
     */
    public void showSplashAd(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull SplashAdListener listener) {
        // Stored before the gates, so every exit, here or in the SDK callbacks, goes through this
        // field; each failed gate calls onReady and then onAdClose and clears it.
        splashCallback = listener;

        if (AdConfig.adSwitch != 1) {//开关未开启

            listener.onReady();
            splashCallback.onAdClose();
            splashCallback = null;

            return;
        }

        if (AdConfig.splashSwitch != 1) {//不显示

            listener.onReady();
            splashCallback.onAdClose();
            splashCallback = null;

            return;
        }

        if (!initialized) {//未初始化完成

            listener.onReady();
            splashCallback.onAdClose();
            splashCallback = null;

            return;
        }

        // Names the "pangle" network and splashFallbackCodeId, with the app ID, as the fallback
        // request the mediation layer can use for the splash.
        MediationSplashRequestInfo splashRequestInfo = new MediationSplashRequestInfo(
                "pangle",//广告网络名称
                AdConfig.splashFallbackCodeId,//兜底代码位ID
                AdConfig.appId,
                "") {
        };
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setMediationSplashRequestInfo(splashRequestInfo)
                .build();

        // The ad is requested at the full screen size of the activity.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.splashCodeId)
                .setImageAcceptedSize(AppUtils.getScreenWidth(activity), AppUtils.getScreenHeight(activity))
                .setMediationAdSlot(mediationAdSlot)
                .build();

        // The 3500 passed after the listener below is the SDK's load timeout in milliseconds.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // 请求广告，对请求回调的广告作渲染处理
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                logDebug("开屏 加载 " + error.getMsg());
                reportAdError(AdConfig.appId, AdConfig.splashCodeId, "-1", "1", error.getMsg());

                // The null check means a failure that arrives after the listener has already been
                // closed and cleared does nothing.
                if (splashCallback != null) {
                    splashCallback.onReady();
                    splashCallback.onAdClose();//加载失败，跳过
                    splashCallback = null;
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                logDebug("开屏 渲染 " + error.getMsg());
                reportAdError(AdConfig.appId, AdConfig.splashCodeId, "-1", "1", error.getMsg());

                // Releases the mediation resources of an ad that loaded but failed to render
                // before the splash is skipped.
                if (csjSplashAd.getMediationManager() != null) {
                    csjSplashAd.getMediationManager().destroy();
                }

                if (splashCallback != null) {
                    splashCallback.onReady();
                    splashCallback.onAdClose();//渲染失败，跳过
                    splashCallback = null;
                }
            }

            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                logDebug("开屏 渲染 0");
                // Splash reports use location "1"; a successful render is reported with type "1".
                reportAdEcpm(AdConfig.appId, AdConfig.splashCodeId, "1", "1", splashAd.getMediationManager());

                // onReady is sent here, and onAdClose only when the ad itself closes.
                if (splashCallback != null) {
                    splashCallback.onReady();
                }

                //设置开屏广告交互监听回调
                splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        logDebug("开屏 展示 0");
                        reportAdEcpm(AdConfig.appId, AdConfig.splashCodeId, "2", "1", ad.getMediationManager());
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        logDebug("开屏 关闭");

                        // Destroys the ad's mediation resources before handing control back, then
                        // clears the callback so the close is delivered once.
                        if (ad.getMediationManager() != null) {
                            ad.getMediationManager().destroy();
                        }

                        if (splashCallback != null) {
                            splashCallback.onAdClose();
                            splashCallback = null;
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        logDebug("开屏 点击");
                        reportAdEcpm(AdConfig.appId, AdConfig.splashCodeId, "3", "1", ad.getMediationManager());
                    }
                });

                // Clears the container so the splash view is its only child.
                container.removeAllViews();

                //在容器中展示开屏广告
                splashAd.showSplashView(container);
            }
        }, 3500);
    }

    /**
     * Sends one event to the backend together with the app key and device ID. Call sites pass type
     * "1" from load success, "2" from show and "3" from click, and location "1" for splash, "2"
     * for the home interstitial, "3" for the function interstitial and "4" for feed.
     */
    public void reportAdEcpm(String appId, String codeId, String type, String location, @Nullable MediationBaseManager mediationBaseManager) {
        String slotId = "";
        String requestId = "";
        String ecpmInfo = "";
        String ecpm = "0";

        // With no manager, or no show-eCPM info, the report sends empty slot, request and info
        // strings and an eCPM of "0".
        if (mediationBaseManager != null) {
            MediationAdEcpmInfo showEcpm = mediationBaseManager.getShowEcpm();

            if (showEcpm != null) {
                slotId = showEcpm.getSlotId();
                requestId = showEcpm.getRequestId();
                ecpmInfo = showEcpm.toString();
                ecpm = showEcpm.getEcpm();
            }
        }

        // subscribe starts the request; the observer ignores the response and any error, so
        // reporting never changes ad flow and a failed report is dropped.
        HttpClient.getInstance().getRetrofit().create(AdReportApi.class)
                .report(AdConfig.appKey,
                        DeviceInfo.getDeviceId(),
                        appId,
                        codeId,
                        slotId,
                        requestId,
                        type,
                        location,
                        ecpmInfo,
                        ecpm)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the same report as reportAdEcpm, but with empty slot and request IDs, the error
     * message in the info field and an eCPM of "0"; every call site passes type "-1".
     */
    public void reportAdError(String appId, String codeId, String type, String location, String error) {
        HttpClient.getInstance().getRetrofit().create(AdReportApi.class)
                .report(AdConfig.appKey,
                        DeviceInfo.getDeviceId(),
                        appId,
                        codeId,
                        "",
                        "",
                        type,
                        location,
                        error,
                        "0")
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 初始化 回调
     */
    public interface InitListener {
        /**
         * 成功
         */
        void onSuccess();

        /**
         * 失败
         */
        void onFailed();
    }

    /**
     * 开屏广告回调监听器
     */
    public interface SplashAdListener {
        /**
         * In this class onReady always comes before onAdClose, whether or not a splash is shown,
         * and onAdClose is reached on every path.
         */
        void onReady();

        void onAdClose();
    }

    /**
     * 首页插屏广告监听器
     */
    public interface InterstitialAdListener {
        /**
         * onReady marks that the request is settled, with an ad about to show or a skip; onAdClose
         * follows either at once or when the shown ad closes.
         */
        void onReady();

        void onAdClose();
    }

    /**
     * 功能插屏广告监听器
     */
    public interface FullScreenAdListener {
        /**
         * Called in the same order as the home interstitial listener: onReady first, then
         * onAdClose, either at once or when the ad closes.
         */
        void onReady();

        void onAdClose();
    }

    /**
     * 信息流广告监听器
     */
    public interface FeedAdListener {
        /**
         * Only ever called with a non-empty list.
         */
        void onAdLoaded(@NonNull List<TTFeedAd> ads);
    }

    /**
     * Banner广告监听器
     */
    public interface BannerAdListener {
        void onAdLoaded(@NonNull TTNativeExpressAd bannerAd);
    }

    /**
     * 功能插屏广告加载监听器
     */
    interface AdLoadListener {
        /**
         * Internal one-shot signal for a function interstitial load; while installed, it gets
         * onFailed on load error or onLoaded once the video is cached.
         */
        void onLoaded();

        void onFailed();
    }

    /**
     * 首页插屏广告加载监听器
     */
    interface InterstitialLoadListener {
        /**
         * Internal one-shot signal for a home interstitial load, fired by loadHomeInterstitial's
         * listener on error or once the video is cached.
         */
        void onLoaded();

        void onFailed();
    }
}
