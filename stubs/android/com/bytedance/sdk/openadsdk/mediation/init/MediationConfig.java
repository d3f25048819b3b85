// Stand-in for the ad SDK's MediationConfig: mediation settings of init.
package com.bytedance.sdk.openadsdk.mediation.init;

import org.json.JSONObject;

public final class MediationConfig {
    JSONObject customLocalConfig;

    /**
     * Offers only setCustomLocalConfig of the SDK builder's many settings.
     */
    public static class Builder {
        private final MediationConfig config = new MediationConfig();

        public Builder setCustomLocalConfig(JSONObject customLocalConfig) {
            config.customLocalConfig = customLocalConfig;
            return this;
        }

        public MediationConfig build() {
            return config;
        }
    }
}
