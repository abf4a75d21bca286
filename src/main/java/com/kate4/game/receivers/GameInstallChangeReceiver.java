package com.kate4.game.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.pm.PackageInfoCompat;

import com.gm88.v2.util.AppUpdateManager;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.NumberUtils;
import com.jalravex.utils.database.LocalDatabases;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager2;

/**
 * 应用安装/卸载/覆盖安装广播。A downloaded version that got installed is marked installed;
 * otherwise the stored download record of the package is brought in line with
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
            // The downloaded version itself is now installed: its record turns to installed (12),
            // whose buttons read 打开 and open the game.
            DownloadInfo downloaded = LocalDatabases.GameDao.getGameByPackage(context.getApplicationContext(), packageName);
            if (downloaded != null && downloaded.getGameStatus() == 11
                    && installedVersion(context, packageName) == NumberUtils.parseLongSafe(downloaded.getVersion_code())) {
                downloaded.setGameStatus(12);
                LocalDatabases.GameDao.update(context.getApplicationContext(), downloaded);
                DownloadManager2.getInstance().notifyTaskChanged(downloaded);
                return;
            }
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

    private static long installedVersion(Context context, String packageName) {
        try {
            return PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
