package com.elsavia.log;

import android.util.Log;

/**
 * Debug log of the usage tracker; written only when debug logging is enabled for the tag
 * ("adb shell setprop log.tag.AppLog DEBUG").
 */
public final class AppLog {

    private static final String TAG = "AppLog";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, tag + ": " + msg);
        }
    }
}
