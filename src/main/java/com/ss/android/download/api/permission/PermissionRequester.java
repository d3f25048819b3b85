/*
 * Implements PermissionChecker by asking the platform for runtime permissions and reporting the
 * outcome to a stored callback. requestPermissions must be called first to store the callback, and
 * the host activity must pass its permission result into onRequestPermissionsResult.
 */
package com.ss.android.download.api.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.config.PermissionChecker;

public class PermissionRequester implements PermissionChecker {
    /**
     * Holds only the callback of the most recent request; each new request replaces it.
     */
    private PermissionCallback mPermissionCallback;

    @Override
    public void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, PermissionCallback callback) {
        mPermissionCallback = callback;
        // The request code is always 1, and onRequestPermissionsResult does not check it.
        activity.requestPermissions(permissions, 1);
    }

    @Override
    public boolean hasPermission(@Nullable Context context, @NonNull String permission) {
        // A null context gives false without checking the permission.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(@NonNull Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as when the request is cancelled, reports nothing, and only the
        // first permission's result decides which callback runs.
        if (grantResults.length > 0 && mPermissionCallback != null) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                mPermissionCallback.onDenied(permissions[0]);
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPermissionCallback.onGranted();
            }
        }
    }
}
