/*
 * Reads and writes long values in a private SharedPreferences file named by the caller; putLong
 * uses apply, so the write reaches disk asynchronously.
 */
package com.tendcloud.codeless;

import android.content.Context;

final class PreferenceUtils {

    static long getLong(Context context, String spName, String key, long defValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    static void putLong(Context context, String spName, String key, long value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
