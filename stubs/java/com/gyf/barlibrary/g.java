// Stand-in for gyf ImmersionBar (com.gyf.barlibrary): not served; a small working replacement that styles the status bar of an activity or dialog window.
package com.gyf.barlibrary;

import android.os.Build;

/** Which vendor's system this runs on (the callers ask for Xiaomi and vivo). */
public class g {
    /** Xiaomi (MIUI). */
    public static boolean a() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** vivo. */
    public static boolean b() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
