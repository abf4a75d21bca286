// Stand-in for the GISM analytics SDK under com.elsavia.sdk (minified names as GismSdkHelper calls them): not served; plain analytics stand-in that records nothing outside.
package com.elsavia.sdk;

import android.util.Log;

/** The SDK's entry: init, sessions and events are taken and only logged; nothing leaves the device. */
public class d_2 {
    private static final String TAG = "GismStandIn";
    private static b_2 settings;

    /** Prepares the SDK (nothing to prepare here). */
    public static void a() {
    }

    /** Init with the settings. */
    public static synchronized void a(b_2 config) {
        settings = config;
        Log.d(TAG, "init " + config.appId + " channel " + config.channel);
    }

    /** A session start. */
    public static void a(c_2 session) {
        Log.d(TAG, "session " + session.sessionId);
    }

    /** An event. */
    public static void a(com.elsavia.sdk.b.b_2 event) {
        Log.d(TAG, "event");
    }

    /** Release. */
    public static synchronized void c() {
        settings = null;
    }
}
