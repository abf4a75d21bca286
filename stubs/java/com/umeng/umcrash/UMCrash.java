// Stand-in for Umeng's crash reporting (com.umeng.umsdk:apm), which cannot load under Robolectric: a custom log
// goes to the Android log instead of Umeng's servers.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {

    public static void generateCustomLog(Throwable e, String type) {
        Log.w("UMCrash", type, e);
    }
}
