package com.kate4.game.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gm88.v2.util.AppUpdateManager;
import com.gm88.v2.util.LogUtil;
import com.jalravex.utils.database.LocalDatabases;

/**
 * 应用安装/卸载/覆盖安装广播。The stored download record of the package is brought in line with
 * its file on disk (LocalDatabases.GameDao.refreshGameStatus), and the cached list of installed
 * apps is refreshed: an install or update rescans it, an uninstall drops the package. The
 * removal half of an update (EXTRA_REPLACING) leaves the list to the install that follows.
 */
public class GameInstallChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "GameInstallChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null) {
            return;
        }
        String action = intent.getAction();
        LogUtil.debug(TAG, action + " " + packageName);
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            AppUpdateManager.loadInstalledApps(context.getApplicationContext(), true);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            AppUpdateManager.removeInstalledApp(context.getApplicationContext(), packageName);
        } else {
            return;
        }
        LocalDatabases.GameDao.refreshGameStatus(context.getApplicationContext(), packageName);
    }
}
