// Stand-in for the ad SDK's download API PermissionCallback: the answer to a permission request.
package com.ss.android.download.api.config;

public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
