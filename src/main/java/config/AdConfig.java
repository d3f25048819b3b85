/*
 * Fetches the app and ad configuration from the backend and copies each field of its "data" object
 * into public static fields that other code reads. The request runs on an IO thread and its result
 * arrives on the main thread. A network error or a code other than 200 goes to retry, which calls
 * loadConfig again until retryCount reaches MAX_RETRY and then hands the listener null.
 */
package config;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import network.AdReportApi;
import network.HttpClient;

/**
 * 应用及广告配置，由后台下发；间隔单位均为分钟
 */
public class AdConfig {
    public static int adSwitch;//广告总开关，1 开启
    public static int splashSwitch;//开屏
    public static int bannerSwitch;//横幅
    public static int feedSwitch;//信息流
    public static int homeInterstitialSwitch;//首页插屏
    public static int functionInterstitialSwitch;//功能插屏
    public static int functionInterstitialPreload;//功能插屏预加载，0 关闭
    public static int resetHomeInterstitial;//重置时间戳时是否重置首页插屏，1 是
    public static String splashCodeId = "";
    public static String splashFallbackCodeId = "";//开屏兜底代码位
    public static String bannerCodeId = "";
    public static String feedCodeId = "";
    public static String feedReportCodeId = "";//信息流上报所用代码位
    public static String homeInterstitialCodeId = "";
    public static String functionInterstitialCodeId = "";
    public static int feedBannerInterval;//信息流、横幅展示间隔
    public static int homeInterstitialInterval;
    public static int functionInterstitialInterval;
    public static int functionInterstitialResetDelay;//功能插屏重置后的延迟，0 不延迟
    public static int splashMode;//1 显示开屏广告，0 直接进入首页
    public static int heartbeatMode;//0 每分钟上报心跳
    public static String icp = "";
    public static String company = "";
    public static String contact = "";
    public static String appId = "";
    public static String appKey = "";
    public static String deviceId = "";//后台分配的设备编号
    /**
     * Shared by every call to loadConfig and only ever incremented, so the limit counts failures
     * over the whole process. For example, four failures in a row in the first load give three
     * retries and then onLoaded(null); after that, a later load gets a single attempt.
     */
    public static int retryCount;//配置加载已重试次数

    private static final int MAX_RETRY = 3;

    public interface ConfigListener {
        void onSubscribe(Disposable disposable);

        /**
         * @param resp 后台回应；重试用尽仍失败时为 null
         */
        void onLoaded(@Nullable JsonObject resp);
    }

    /**
     * 加载配置；失败（网络错误或 code 不是 200）时重试，最多 MAX_RETRY 次
     */
    public static void loadConfig(ConfigListener listener) {
        // Each attempt, including each retry, builds a new API proxy and a new subscription.
        HttpClient.getInstance().getRetrofit().create(AdReportApi.class)
                .getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Called once per attempt, so after a retry the listener receives a new
                        // disposable for the new request.
                        listener.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(JsonObject resp) {
                        // A reply that arrives but carries a code other than 200 counts as a
                        // failure, just like a network error, and its data is not read.
                        if (resp.get("code").getAsInt() != 200) {
                            retry(listener);
                            return;
                        }
                        JsonObject data = resp.get("data").getAsJsonObject();
                        // All fields are overwritten before onLoaded runs, so the listener already
                        // sees the new values when it is called.
                        adSwitch = data.get("ad_switch").getAsInt();
                        splashSwitch = data.get("splash_switch").getAsInt();
                        bannerSwitch = data.get("banner_switch").getAsInt();
                        feedSwitch = data.get("feed_switch").getAsInt();
                        homeInterstitialSwitch = data.get("home_interstitial_switch").getAsInt();
                        functionInterstitialSwitch = data.get("function_interstitial_switch").getAsInt();
                        functionInterstitialPreload = data.get("function_interstitial_preload").getAsInt();
                        resetHomeInterstitial = data.get("reset_home_interstitial").getAsInt();
                        splashCodeId = data.get("splash_code_id").getAsString();
                        splashFallbackCodeId = data.get("splash_fallback_code_id").getAsString();
                        bannerCodeId = data.get("banner_code_id").getAsString();
                        feedCodeId = data.get("feed_code_id").getAsString();
                        feedReportCodeId = data.get("feed_report_code_id").getAsString();
                        homeInterstitialCodeId = data.get("home_interstitial_code_id").getAsString();
                        functionInterstitialCodeId = data.get("function_interstitial_code_id").getAsString();
                        feedBannerInterval = data.get("feed_banner_interval").getAsInt();
                        homeInterstitialInterval = data.get("home_interstitial_interval").getAsInt();
                        functionInterstitialInterval = data.get("function_interstitial_interval").getAsInt();
                        functionInterstitialResetDelay = data.get("function_interstitial_reset_delay").getAsInt();
                        splashMode = data.get("splash_mode").getAsInt();
                        heartbeatMode = data.get("heartbeat_mode").getAsInt();
                        icp = data.get("icp").getAsString();
                        company = data.get("company").getAsString();
                        contact = data.get("contact").getAsString();
                        appId = data.get("app_id").getAsString();
                        appKey = data.get("app_key").getAsString();
                        // The listener gets the whole response, including code and data, not just
                        // the parsed fields.
                        listener.onLoaded(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing errors take the same retry path as a non-200 code.
                        retry(listener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void retry(ConfigListener listener) {
        // With MAX_RETRY = 3, counts 0, 1 and 2 each allow one more request, and a count of 3 ends
        // the attempts.
        if (retryCount < MAX_RETRY) {
            retryCount++;
            loadConfig(listener);
        } else {
            // Null tells the listener that every attempt failed; the static fields keep whatever
            // they held before, which is 0 or "" if no load has ever succeeded.
            listener.onLoaded(null);
        }
    }
}
