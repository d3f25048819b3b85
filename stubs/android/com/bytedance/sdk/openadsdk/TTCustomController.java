// Stand-in for the ad SDK's TTCustomController: what the app lets the SDK use of the device.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public abstract class TTCustomController {
    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanUseLocation();

    public abstract boolean alist();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseAndroidId();

    public abstract MediationPrivacyConfig getMediationPrivacyConfig();
}
