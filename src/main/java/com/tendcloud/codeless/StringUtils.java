/*
 * Helpers shared by the SDK: a blank check that counts whitespace-only text as empty, an API level
 * check, and UTF-8 decoding of response bodies.
 */
package com.tendcloud.codeless;

import android.os.Build;

import java.nio.charset.Charset;

final class StringUtils {

    static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    /**
     * A response body as UTF-8 text; no body gives "".
     */
    static String readString(byte[] body) {
        return body == null ? "" : new String(body, Charset.forName("UTF-8"));
    }
}
