// Stand-in for the ad SDK's MediationAdEcpmInfo: which source filled a shown ad, and its eCPM.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {
    String getSlotId();

    String getRequestId();

    String getEcpm();
}
