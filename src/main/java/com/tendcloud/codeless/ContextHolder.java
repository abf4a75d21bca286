package com.tendcloud.codeless;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The application context the SDK works with (set by CodelessDataStore.init), the app id and the
 * first-launch flag.
 */
final class ContextHolder {

    static volatile Context context;

    private static final String PREFS_NAME = "TDCodelessLaunch";
    private static final String KEY_LAUNCHED = "launched";
    private static Boolean firstLaunch;

    /**
     * The app id from the manifest meta-data named by the provider; "" when it is absent.
     */
    static String getAppId(Context context, DeviceIdProvider provider) {
        if (context == null || provider == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(provider.metaDataKey);
            return value == null ? "" : String.valueOf(value).trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True in the first process that asks after installation, false in every later one; the
     * answer stays the same for the whole process.
     */
    static synchronized boolean isFirstLaunch() {
        if (firstLaunch == null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            firstLaunch = !prefs.getBoolean(KEY_LAUNCHED, false);
            if (firstLaunch) {
                prefs.edit().putBoolean(KEY_LAUNCHED, true).apply();
            }
        }
        return firstLaunch;
    }
}
