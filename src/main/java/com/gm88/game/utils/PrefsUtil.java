package com.gm88.game.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.bean.BnUserInfo;
import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.bean.HotKeyWord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 应用偏好设置。Reads and writes the preferences of the application context, so any screen
 * reads what another wrote under the same key. The methods taking a file name use that
 * preferences file instead of the shared one.
 */
public class PrefsUtil {

    private static final String PREFS_NAME = "gmPrefs";
    private static final String KEY_SEARCH_HISTORY = "search_history";
    private static final String KEY_PLAY_LIST_INDEX = "play_list_index";

    private static SharedPreferences prefs() {
        return prefs(PREFS_NAME);
    }

    private static SharedPreferences prefs(String file) {
        return SampleApplicationLike.getApplicationContent().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static boolean getBoolean(String file, String key, boolean defValue) {
        return prefs(file).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    /**
     * 清空一个偏好文件
     */
    public static void clear(String file) {
        prefs(file).edit().clear().apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * The key for a value kept per user: key + "_" + the logged-in user's uid, or key itself
     * when nobody is logged in. "attention_query_time" for uid 1001 gives
     * "attention_query_time_1001".
     */
    public static String userKey(String key) {
        BnUserInfo user = UserManager.getInstance().getUserInfo();
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            return key;
        }
        return key + "_" + user.getUid();
    }

    /**
     * 缓存关键字列表（热门搜索、游戏标签等）；null removes the list.
     */
    public static void saveKeyWordList(ArrayList<HotKeyWord> list, String key) {
        if (list == null) {
            prefs().edit().remove(key).apply();
        } else {
            putString(key, new Gson().toJson(list));
        }
    }

    /**
     * The list saved under key, or null when none is saved.
     */
    public static ArrayList<HotKeyWord> getKeyWordList(String key) {
        String json = getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<HotKeyWord>>() {
        }.getType());
    }

    /**
     * 本地搜索历史，newest first; null when there is none.
     */
    public static ArrayList<String> getSearchHistory() {
        String json = getString(KEY_SEARCH_HISTORY, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    /**
     * Saves the history as given; null clears it.
     */
    public static void saveSearchHistory(ArrayList<String> history) {
        if (history == null) {
            prefs().edit().remove(KEY_SEARCH_HISTORY).apply();
        } else {
            putString(KEY_SEARCH_HISTORY, new Gson().toJson(history));
        }
    }

    /**
     * 视频播放列表的选中位置
     */
    public static void setPlayListIndex(int index) {
        putInt(KEY_PLAY_LIST_INDEX, index);
    }
}
