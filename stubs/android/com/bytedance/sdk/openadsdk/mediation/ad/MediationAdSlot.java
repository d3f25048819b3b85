// Stand-in for the ad SDK's MediationAdSlot: mediation settings of a request.
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {
    boolean muted;
    MediationSplashRequestInfo splashRequestInfo;

    /**
     * Offers only setMuted and the splash fallback, far fewer than the SDK's builder has.
     */
    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            slot.splashRequestInfo = info;
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
