/*
 * Common base for the app's screens. Before the window is created it makes the status bar
 * transparent with content drawn behind it, and addStatusBarMargin pushes given views below that
 * bar. It owns a CompositeDisposable that subclasses add Rx subscriptions to and onDestroy clears,
 * and a progress dialog whose show and hide helpers also block and restore touch on the whole
 * window. onRequestPermissionsResult handles two request codes, running a stored one-shot callback
 * once deniedPermissions is empty, or opening settings otherwise.
 */
package com.draromex.utillib.activity;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.draromex.utillib.dialog.MyProgressDialog;
import com.draromex.utillib.dialog.PermissionJumpDialog;

import io.reactivex.disposables.CompositeDisposable;
import util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate and cleared in onDestroy, so subclasses may add to it only after calling
     * super.onCreate.
     */
    protected CompositeDisposable disposables;
    /**
     * Run at most once: it is set back to null right after onGranted is called.
     */
    private GrantCallback grantCallback;
    private MyProgressDialog progressDialog;
    /**
     * Like grantCallback, cleared to null after its single onReturn call.
     */
    private SettingsReturnCallback settingsCallback;
    /**
     * Remaining permissions still to grant; only the first entry decides which settings page opens
     * next.
     */
    private List<String> deniedPermissions;

    /**
     * 权限授权的回调
     */
    public interface GrantCallback {

        /**
         * 已授权
         */
        void onGranted();

    }

    /**
     * 权限设置返回的回调
     */
    public interface SettingsReturnCallback {

        /**
         * 设置返回
         */
        void onReturn();

    }

    private void openPermissionSettings() {
        // One settings page per call, for the first remaining permission; an empty list does
        // nothing.
        if (deniedPermissions.size() > 0) {
            Intent intent = IntentUtils.permissionSettingsIntent(this, deniedPermissions.get(0));
            startActivity(intent);
        }
    }

    private void openAppSettings() {
        Intent intent = IntentUtils.appSettingsIntent(this);
        startActivity(intent);
    }

    private void setupTransparentStatusBar() {
        // 清除半透明状态栏标志
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 设置支持系统背景绘制状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Existing flags are ORed in rather than replaced, so UI flags set earlier are kept.
        int visibility = getWindow().getDecorView().getSystemUiVisibility();
        // 设置布局全屏，内容延伸到状态栏后面
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // 应用系统UI可见性
        getWindow().getDecorView().setSystemUiVisibility(visibility);
        // 设置系统状态栏为透明
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // 夜间模式下状态栏使用浅色文字
        UiModeManager manager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // Night mode passes true, which clears the light-status-bar flag and gives light text on a
        // dark bar.
        boolean isNightMode = manager.getNightMode() == UiModeManager.MODE_NIGHT_YES;
        setLightStatusBar(isNightMode);
    }

    /**
     * 添加状态栏高度的margin
     *
     * @param views 需要增加的view
     */
    protected void addStatusBarMargin(View... views) {
        for (View view : views) {
            // The cast needs layout params that support margins, and each call adds the height
            // again, so calling this twice on one view doubles the offset.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin += getStatusBarHeight();
            view.requestLayout();
        }
    }

    /**
     * 获取系统状态栏高度
     */
    @SuppressLint({"InternalInsetResource", "DiscouragedApi"})
    protected int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 设置状态栏文字颜色
     *
     * @param isLight 为 true 时使用浅色文字，否则使用深色文字
     */
    protected void setLightStatusBar(boolean isLight) {
        int visibility = getWindow().getDecorView().getSystemUiVisibility();
        if (isLight) {
            // 清除亮色状态栏标志，文字为浅色
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // 设置亮色状态栏标志，文字为深色
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // 设置系统UI状态栏可见性
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * 显示进度条，显示期间窗口不响应触摸
     */
    protected void showProgress() {
        // FLAG_NOT_TOUCHABLE stays until hideProgress clears it, so every show must be paired with
        // hideProgress or the screen stays unresponsive.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 显示带文字的进度条
     *
     * @param message 提示文字
     */
    protected void showProgressWithMessage(@NonNull String message) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The message is replaced on each call, so repeated progress updates reuse the one open
        // dialog.
        progressDialog.setMessage(message);
    }

    /**
     * 显示提示
     *
     * @param message 提示文字
     */
    protected void showToast(@NonNull CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and before any subclass sets its content view.
        setupTransparentStatusBar();
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
        // The progress helpers rely on this dialog, so they can only be used after super.onCreate.
        progressDialog = new MyProgressDialog(this);
        deniedPermissions = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        // Dismissing here ensures no dialog window outlives the activity.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only these two request codes are handled; any other code goes only to the superclass.
        if (requestCode == 920325) {
            List<String> deniedNow = new ArrayList<>();
            // Collects the permissions denied in this round by pairing each result with the
            // permission at the same index.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedNow.add(permissions[i]);
                }
            }
            // 全部已授权
            if (deniedNow.isEmpty()) {
                // The callback fires only if the stored list is empty too; otherwise the next
                // remaining permission's settings page opens.
                if (deniedPermissions.isEmpty()) {
                    if (grantCallback != null) {
                        grantCallback.onGranted();
                        grantCallback = null;
                    }
                } else {
                    // 还有未授权的权限，继续授权
                    openPermissionSettings();
                }
            } else {
                // 存在被拒绝的权限
                boolean neverAskAgain = false;
                for (int i = 0; i < deniedNow.size(); i++) {
                    // A single denied permission with no rationale to show is enough to treat the
                    // round as "don't ask again" and offer the settings dialog.
                    if (!shouldShowRequestPermissionRationale(deniedNow.get(i))) {
                        neverAskAgain = true;
                        break;
                    }
                }
                if (neverAskAgain) {
                    // 勾选了不再询问，提示跳转到设置
                    new PermissionJumpDialog(this, this::openAppSettings).show();
                } else {
                    if (!deniedPermissions.isEmpty()) {
                        openPermissionSettings();
                    }
                }
            }
        } else if (requestCode == 920425) {
            // When returning under the second code, an empty list ends the flow with onReturn;
            // otherwise the next permission's settings page opens.
            if (deniedPermissions.isEmpty()) {
                if (settingsCallback != null) {
                    settingsCallback.onReturn();
                    settingsCallback = null;
                }
            } else {
                openPermissionSettings();
            }
        }
    }

    /**
     * 取消进度条
     */
    protected void hideProgress() {
        // Clearing the flag comes first, so touch returns even if the dialog is not showing.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
