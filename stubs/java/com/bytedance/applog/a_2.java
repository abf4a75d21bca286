// Stand-in for ByteDance AppLog (com.bytedance.applog, minified name as the app calls it): not served; plain analytics stand-in that records nothing outside.
package com.bytedance.applog;

import android.app.Activity;

/** Page tracking. */
public class a_2 {
    /** An activity was paused; nothing is reported. */
    public static void c(Activity activity) {
    }
}
