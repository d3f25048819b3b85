/*
 * Builds an intent for this app's page in the system app-details settings. The permission variant
 * ignores its permission argument and returns the same intent.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转系统设置页的 Intent
 */
public class IntentUtils {

    /**
     * 某个权限的设置页；系统没有单独的权限页，所以打开本应用的详情页，用户在其中的权限项里授权
     */
    public static Intent permissionSettingsIntent(Context context, String permission) {
        return appSettingsIntent(context);
    }

    /**
     * 本应用的详情设置页
     */
    public static Intent appSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
