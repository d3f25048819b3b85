// Stand-in for the ad SDK's TTNativeExpressAd: a loaded banner (the stand-in never fills one).
package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface TTNativeExpressAd {
    View getExpressAdView();

    MediationBaseManager getMediationManager();

    void destroy();
}
