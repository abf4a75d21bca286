/*
 * Chooses the window type for floating overlay windows by API level and asks the user to allow
 * drawing over other apps. The request shows a confirm dialog whose positive button opens the
 * system overlay-permission settings. A static flag, shared by all callers, keeps a second dialog
 * from opening while one is showing.
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

public class OverlayPermissions {

    /**
     * API 26 and above gets TYPE_APPLICATION_OVERLAY, API 25 and API 19 or below get TYPE_PHONE,
     * and API 20 to 24 get TYPE_TOAST.
     */
    public static int getOverlayWindowType() {
        int type;
        if (Build.VERSION.SDK_INT > 19) {
            if (Build.VERSION.SDK_INT >= 26) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                if (Build.VERSION.SDK_INT > 24) {
                    type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            }
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        return type;
    }

    /**
     * Set just before the dialog is built and cleared by either button or by any dismissal.
     */
    static boolean dialogShowing = false;

    /**
     * 申请悬浮窗权限
     * @return true == 如果已经有权限 或 者无法申请权限
     */
    public static boolean requestOverlayPermission(final Activity activity) {
        // A null or finishing activity cannot host a dialog, so the call reports no permission.
        if (null == activity || activity.isFinishing()) {
            return false;
        }
        // The check runs only on API 24 and above; lower levels return true without asking.
        if (Build.VERSION.SDK_INT > 23) { // 并且没有权限的时候申请
            if (!Settings.canDrawOverlays(activity)) {
                // While a dialog is already up, another call returns false without stacking a
                // second one.
                if (dialogShowing) {
                    return false;
                }
                dialogShowing = true;
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("点击确定开启悬浮窗权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A too-fast tap is ignored, leaving the flag set and the dialog
                                // open.
                                if (ClickUtil.isFastClick()) {
                                    return;
                                }
                                dialogShowing = false;
                                dialog.dismiss();
                                // The settings screen opens with no result awaited, so the caller
                                // must check again later to see whether access was granted.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (ClickUtil.isFastClick()) {
                                    return;
                                }
                                dialogShowing = false;
                            }
                        })
                        .create();
                dialog.show();
                // Registered after show so that back-press or outside-touch dismissals also clear
                // the flag, which the buttons alone would miss.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialogShowing = false;
                    }
                });
                // Returns false while the user has not yet granted access.
                return false;
            }
            return true;
        }
        return true;
    }
}
