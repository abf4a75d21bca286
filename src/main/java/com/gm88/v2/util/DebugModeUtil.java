package com.gm88.v2.util;

import android.util.Log;

/**
 * Debug logging switch. Nothing is written while the mode is OFF, which is the start value and
 * what the application sets at start-up.
 */
public class DebugModeUtil {

    public enum DebugMode {
        ON, OFF
    }

    private static volatile DebugMode mode = DebugMode.OFF;

    public static void setMode(DebugMode debugMode) {
        mode = debugMode;
    }

    private static boolean isOn() {
        return mode == DebugMode.ON;
    }

    public static void log(String tag, String msg) {
        if (isOn()) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (isOn()) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (isOn()) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (isOn()) {
            Log.e(tag, msg);
        }
    }
}
