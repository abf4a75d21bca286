// Stand-in for Umeng's common SDK (com.umeng.umsdk:common). The served classes carry no stack map frames and fail
// the JVM's verifier, so they cannot load under Robolectric; this keeps the settings the app makes and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static String appKey;
    private static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        preInit(context, key, channelName);
    }
}
