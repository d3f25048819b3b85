// Stand-in for the ad SDK's TTAdManager: its TTAdNative answers every load through the error
// callback ("no ad", code 20001) on the main thread, as the SDK does when nothing fills.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdManager {
    static final int NO_AD = 20001;

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
                handler.post(() -> listener.onError(NO_AD, noAd(adSlot)));
            }

            @Override
            public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                handler.post(() -> listener.onError(NO_AD, noAd(adSlot)));
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                handler.post(() -> listener.onError(NO_AD, noAd(adSlot)));
            }

            @Override
            public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
                handler.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, noAd(adSlot))));
            }
        };
    }

    private static String noAd(AdSlot adSlot) {
        return "no ad for " + adSlot.codeId;
    }
}
