/*
 * Asks the server whether a newer app build exists and, if so, opens an UpdateDialog. Both entry
 * points send the same request: auth params for system.update plus the current version code,
 * package name, device ids and game params. checkUpdate gives optional user feedback.
 * checkUpdateWithCallback reports to a WindowCallback, either through the dialog or directly.
 */
package com.gm88.game.update;

import android.app.Activity;
import android.content.Context;

import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.UpdateBean;
import com.gm88.v2.window.task.WindowCallback;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.DeviceUtils;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.ToastUtils;

import java.util.Map;

public class UpdateChecker {
    private static final String TAG = "com.gm88.game.update.b";

    /**
     * The context must be an Activity because it is cast for ActivitySubscriber. isDialog shows
     * the dialog even when this version's prompt was dismissed, and toasts when there is no
     * update.
     */
    public static void checkUpdate(final Context context, final boolean isDialog) {
        Map<String, String> params = AppUtils.buildAuthParams("system.update");
        params.put("version", "" + CommonUtils.getVersionCode(context));
        params.put("pn", context.getPackageName());
        DeviceUtils.addDeviceIds(context, params);
        DeviceUtils.addGameParams(context, params);
        ApiClient2.getInstance().checkUpdate(new ActivitySubscriber((Activity) context) {
            @Override
            public void onNext(Object o) {
                handleUpdateResult((UpdateBean) o);
            }

            public void handleUpdateResult(UpdateBean update) {
                if (update.isHas_new_version()) {
                    LogUtils.logVerbose(TAG, "there is a new version");
                    // The flag is keyed by version name, e.g. version_update_need_hint_2.3.1, and
                    // defaults to true. Cancelling UpdateDialog sets it to false, so only that
                    // version stops prompting automatically.
                    if (PrefsUtil.getBoolean("version_update_need_hint_" + update.getVersion_name(), true) || isDialog) {
                        UpdateDialog dialog = new UpdateDialog(context, update, null);
                        dialog.show();
                    }
                } else {
                    if (isDialog) {
                        ToastUtils.showToast("当前已经是最新的了");
                    }
                    LogUtils.logVerbose(TAG, "没有新版本");
                }
            }
        }, params);
    }


    /**
     * Each outcome ends in onWindowDismissed. A shown dialog reports it from its own onStop, while
     * an error, a suppressed version or no update reports it here.
     */
    public static void checkUpdateWithCallback(final Context context, final WindowCallback windowCallback) {
        Map<String, String> params = AppUtils.buildAuthParams("system.update");
        params.put("version", "" + CommonUtils.getVersionCode(context));
        params.put("pn", context.getPackageName());
        DeviceUtils.addDeviceIds(context, params);
        DeviceUtils.addGameParams(context, params);

        ApiClient2.getInstance().checkUpdate(new ActivitySubscriber((Activity) context) {
            @Override
            public void onNext(Object o) {
                handleUpdateResult((UpdateBean) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (windowCallback != null) {
                    windowCallback.onWindowDismissed();
                }
            }

            public void handleUpdateResult(UpdateBean update) {
                if (update.isHas_new_version()) {
                    // No override flag exists here, so a dismissed version is skipped silently.
                    if (PrefsUtil.getBoolean("version_update_need_hint_" + update.getVersion_name(), true)) {
                        UpdateDialog dialog = new UpdateDialog(context, update, windowCallback);
                        dialog.show();
                    } else {
                        if (windowCallback != null) {
                            windowCallback.onWindowDismissed();
                        }
                    }
                } else {
                    if (windowCallback != null) {
                        windowCallback.onWindowDismissed();
                    }
                }
            }
        }, params);
    }

}
