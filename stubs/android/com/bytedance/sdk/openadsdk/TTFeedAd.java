// Stand-in for the ad SDK's TTFeedAd: a loaded feed ad (the stand-in never fills one).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd {
    View getAdView();

    void destroy();
}
