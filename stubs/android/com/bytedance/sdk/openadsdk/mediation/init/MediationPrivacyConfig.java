// Stand-in for the ad SDK's MediationPrivacyConfig: the app's personalisation choices.
package com.bytedance.sdk.openadsdk.mediation.init;

public abstract class MediationPrivacyConfig {
    public abstract boolean isLimitPersonalAds();

    public abstract boolean isProgrammaticRecommend();
}
