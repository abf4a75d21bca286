/*
 * Persists launch and account flags in the private SharedPreferences file "gmConfig". Each getter
 * reads one key with its own default, and each setter writes one key through commit, which writes
 * to disk synchronously on the calling thread before returning. AppUtils reads and clears the
 * first-run and channel-config flags, and sets the auto download-or-run flag and the last game id.
 * The "-1" default for the game id and saved channel matches the string AppUtils treats as no id.
 */
package com.gm88.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm88.game.core.ChannelReader;

public class ConfigPrefs {

    private static final String TAG = "com.gm88.game.utils.k";
    /**
     * The key strings are the names already stored on devices, so renaming one makes existing
     * values read as their defaults.
     */
    private static final String PREF_NAME = "gmConfig";
    /**
     * Defaults to true until setFirstRun(false) is written, so a fresh install or cleared data
     * counts as a first run.
     */
    private static final String KEY_IS_FIRST_RUN = "isFirstRun";
    /**
     * Kept apart from the first-run flag so the pending channel link can be retried on later
     * launches until it has been routed once.
     */
    private static final String KEY_IS_FIRST_RUN_CHANNEL_CONFIG = "isFirstRunChannelConfig";
    //记录上次运行的游戏id
    private static final String KEY_LAST_GAME_ID = "lastGameId";
    //是否已经启动过H5游戏
    private static final String KEY_IS_RUN_H5_RESTART_APP = "isRunH5RestartApp";
    //是否已经绑定过游戏H5账号
    private static final String KEY_IS_BIND_GAME_H5 = "isBindGameH5";
    //用于记录首次启动游戏卡片后是否需要自动下载游戏或者运行游戏
    private static final String KEY_IS_NEED_AUTO_DOWNLOAD_OR_RUN = "isNeedAutoDownloadOrRun";
    //是否SID对APP 可用
    private static final String KEY_IS_BIND_SID_USEFUL = "isBindSidUseful";
    //是否已经记录过渠道号，以及记录的渠道号
    private static final String KEY_IS_CHANNEL_MARKED = "isChannelMarked";
    /**
     * Written only by setChannelMarked, from the channel ChannelReader reports at that moment.
     */
    private static final String KEY_SAVED_CHANNEL = "savedChannel";

    /**
     * Returns "-1" when no game id has been stored.
     */
    public static String getLastGameId(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_LAST_GAME_ID, "-1");
    }

    public static void setLastGameId(Context context, String gameId) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_LAST_GAME_ID, gameId);
        // commit returns whether the write succeeded; the result is ignored here, as in every
        // setter below.
        editor.commit();
    }

    public static boolean isFirstRun(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_IS_FIRST_RUN, true);
    }

    public static boolean isFirstRunChannelConfig(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_IS_FIRST_RUN_CHANNEL_CONFIG, true);
    }

    public static void setFirstRunChannelConfig(Context context, boolean isFirstRun) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_FIRST_RUN_CHANNEL_CONFIG, isFirstRun);
        editor.commit();
    }

    public static void setFirstRun(Context context, boolean isFirstRun) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_FIRST_RUN, isFirstRun);
        editor.commit();
    }

    /**
     * Defaults to false; AppUtils.openGameInfo sets it to true on a first run with a game id.
     */
    public static boolean isNeedAutoDownloadOrRun(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_IS_NEED_AUTO_DOWNLOAD_OR_RUN, false);
    }

    public static void setNeedAutoDownloadOrRun(Context context, boolean isNeedAutoDownloadOrRun) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_NEED_AUTO_DOWNLOAD_OR_RUN, isNeedAutoDownloadOrRun);
        editor.commit();
    }


    public static boolean isBindGameH5(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_IS_BIND_GAME_H5, false);
    }

    public static void setBindGameH5(Context context, boolean isBindGameH5) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_BIND_GAME_H5, isBindGameH5);
        editor.commit();
    }

    /**
     * Unlike the H5 binding flag, this one defaults to true, so it reads as usable until set to
     * false.
     */
    public static boolean isBindSidUseful(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_IS_BIND_SID_USEFUL, true);
    }

    public static void setBindSidUseful(Context context, boolean isBindSidUseful) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_BIND_SID_USEFUL, isBindSidUseful);
        editor.commit();
    }

    public static boolean isChannelMarked(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_IS_CHANNEL_MARKED, false);
    }

    /**
     * Returns "-1" until setChannelMarked has stored a channel.
     */
    public static String getSavedChannel(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_SAVED_CHANNEL, "-1");
    }

    /**
     * Marking also saves the current channel, so getSavedChannel returns the channel that was marked.
     */
    public static void setChannelMarked(Context context, boolean isChannelMarked) {
        // The channel is stored whatever boolean is passed, so unmarking also overwrites the saved
        // channel with the current one.
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_CHANNEL_MARKED, isChannelMarked);
        editor.putString(KEY_SAVED_CHANNEL, ChannelReader.getChannel(context));
        editor.commit();
    }
}
