package com.tendcloud.codeless;

import android.util.Log;

/**
 * SDK log. Debug lines are written only when debug logging is enabled for the tag
 * ("adb shell setprop log.tag.TDCodeless DEBUG"); warnings and errors always are.
 */
final class CodelessLogger {

    private static final String TAG = "TDCodeless";

    static void debug(String msg) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, msg);
        }
    }

    static void debug(String subTag, String msg) {
        debug(subTag + ": " + msg);
    }

    static void warn(String msg) {
        Log.w(TAG, msg);
    }

    static void error(Throwable t) {
        Log.e(TAG, "codeless error", t);
    }
}
