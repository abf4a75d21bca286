// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat:mtj-sdk). The served jar's classes carry no stack map
// frames and fail the JVM's verifier, so it cannot load under Robolectric; this keeps the settings the app makes
// and sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    private static String appKey;
    private static boolean debugOn;
    private static boolean startType;
    private static boolean started;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static synchronized void setStartType(boolean autoTrace) {
        startType = autoTrace;
    }

    public static void start(Context context) {
        started = context != null && appKey != null;
    }
}
