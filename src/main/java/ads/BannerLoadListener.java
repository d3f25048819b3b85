/*
 * Receives the result of an express banner ad request. On an error or an empty list it logs and
 * reports a failure. Otherwise it puts the first ad's view into the container, records the show
 * time under codeId, reports the ad's mediation data and then hands the ad to the caller's
 * listener. Any further ads in the list are left untouched.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import config.AdConfig;

/**
 * Banner广告加载回调：第一个广告放入容器，记录展示时间，上报，再交给 BannerAdListener
 */
class BannerLoadListener implements TTAdNative.NativeExpressAdListener {
    private final PangleAdManager manager;
    private final PangleAdManager.BannerAdListener listener;
    private final String codeId;//记录展示时间所用的代码位ID
    private final ViewGroup group;//广告容器

    BannerLoadListener(PangleAdManager manager, PangleAdManager.BannerAdListener listener, Activity activity, String codeId, ViewGroup group) {
        this.manager = manager;
        this.listener = listener;
        this.codeId = codeId;
        this.group = group;
    }

    // Banners are reported with the feed location "4", as they share the feed's interval.
    @Override
    public void onError(int code, String message) {
        manager.logDebug("Banner 加载 " + message);
        manager.reportAdError(AdConfig.appId, AdConfig.bannerCodeId, "-1", "4", message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() <= 0) {
            manager.logDebug("Banner 加载 广告为空");
            manager.reportAdError(AdConfig.appId, AdConfig.bannerCodeId, "-1", "4", "广告为空");

            return;
        }

        TTNativeExpressAd ad = ads.get(0);

        // The container is emptied first, so a reload replaces the previous banner instead of
        // stacking a second view beside it.
        group.removeAllViews();
        group.addView(ad.getExpressAdView());

        manager.recordShowTime(codeId);//记录展示时间
        manager.reportAdEcpm(AdConfig.appId, AdConfig.bannerCodeId, "2", "4", ad.getMediationManager());

        listener.onAdLoaded(ad);
    }
}
