// Stand-in for the ad SDK's download API PermissionChecker: how the SDK asks the app for permissions.
package com.ss.android.download.api.config;

import android.app.Activity;
import android.content.Context;

public interface PermissionChecker {
    void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback);

    boolean hasPermission(Context context, String permission);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
