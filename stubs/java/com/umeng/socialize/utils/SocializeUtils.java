// Stand-in for Umeng share / third-party sign-in (com.umeng.socialize): not served / needs the vendors' apps and clouds; shares through the system, sign-in reports it is unavailable.
package com.umeng.socialize.utils;

import android.app.Dialog;

/** Shows / closes a dialog, ignoring a missing dialog or a window that is gone. */
public class SocializeUtils {
    public static void safeShowDialog(Dialog dialog) {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (RuntimeException e) {
            // the activity's window is gone
        }
    }

    public static void safeCloseDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            // the activity's window is gone
        }
    }
}
