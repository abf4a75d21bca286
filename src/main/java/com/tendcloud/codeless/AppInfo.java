/*
 * Looks up the host app's own PackageInfo on each call, and returns "" for the name or 0 for the
 * code when the lookup fails; one shared instance keeps no state.
 */
package com.tendcloud.codeless;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The host app's version, as sent with the config request.
 */
final class AppInfo {

    private static final AppInfo instance = new AppInfo();

    static AppInfo getInstance() {
        return instance;
    }

    String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The int versionCode field holds only the low 32 bits of the long version code.
        return info == null ? 0 : info.versionCode;
    }

    private PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
