/*
 * Thin wrappers over android.util.Log and DebugModeUtil that write nothing unless the static
 * enabled flag is true, which it is not until some caller sets it.
 */
package com.gm88.v2.util;

import android.util.Log;

public class LogUtil {
    /**
     * Master switch checked by every method; it defaults to false.
     */
    public static boolean enabled;

    /**
     * @see Log#v(String, String)
     */
    public static void verbose(String tag, String msg) {
        if (enabled) {
            // Logs under the fixed tag "LogUtil" and folds the caller's tag into the message, so
            // tag "Net" and msg "ok" log "Net ok".
            Log.v("LogUtil", tag + " " + msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d("LogUtil", tag + " " + msg);
        }
    }

    public static void debugMessage(String msg) {
        if (enabled) {
            Log.d("LogUtil", msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i("LogUtil", tag + " " + msg);
        }
    }

    public static void infoMessage(String msg) {
        // The empty tag leaves a leading space, so "hi" logs as " hi".
        info("",msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w("LogUtil", tag + " " + msg);
        }
    }
    public static void errorMessage(String msg) {
        if (enabled) {
            Log.e("LogUtil", msg);
        }
    }
    /**
     * Unlike most methods here, flag is used as the real log tag.
     */
    public static void error(String flag, String msg) {
        if (enabled) {
            Log.e(flag, msg);
        }
    }

    public static void errorWithThrowable(String msg, Throwable throwable) {
        if (enabled) {
            // msg serves as both the tag and the message.
            Log.e(msg, msg, throwable);
        }
    }

    public static void debugTagged(String msg) {
        if (enabled) {
            DebugModeUtil.log("LogUtil", msg);
        }
    }

    public static void debugWithTag(String tag, String msg) {
        if (enabled) {
            DebugModeUtil.log("LogUtil", tag + " " + msg);
        }
    }


}
