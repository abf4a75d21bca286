package com.gm88.game.utils;

import android.app.Activity;
import android.content.Context;

import com.gm88.game.core.ChannelReader;
import com.gm88.v2.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告转化上报：注册、登录、预约、下载，以及应用启动/切回前台。
 * The conversion SDK is chosen by the package's third_sdk channel entry (ChannelReader). Of the
 * channels ChannelReader knows, only "uc" has an SDK in this source (the GISM SDK behind
 * GismSdkHelper); for any other package, including one without a third_sdk entry, nothing is
 * sent. ChannelReader.isEnabled() switches all reporting off.
 */
public class ActivityTracker {

    private static final String TAG = "ActivityTracker";

    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_LOGIN = "login";
    public static final String ORDER = "order";
    public static final String EVENT_DOWNLOAD = "download";

    private static Context appContext;
    private static boolean sdkReady;
    private static boolean inBackground;

    private static boolean isActive() {
        return appContext != null && ChannelReader.isEnabled() && ChannelReader.isUc(appContext);
    }

    /**
     * 初始化（用户同意协议后）；sets up the channel SDK once.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (isActive() && !sdkReady) {
            GismSdkHelper.initSdk(appContext);
            sdkReady = true;
        }
    }

    /**
     * Called once the start-up permissions were asked; makes sure the SDK is set up before start.
     */
    public static void prepare(Context context) {
        if (appContext == null || !sdkReady) {
            init(context);
        }
    }

    /**
     * 启动：上报一次应用启动
     */
    public static void start(Context context) {
        prepare(context);
        if (isActive()) {
            GismSdkHelper.startSession(ChannelReader.getSid(appContext));
        }
    }

    /**
     * Coming back from the background counts as a new start.
     */
    public static void onResume(Activity activity) {
        if (inBackground) {
            inBackground = false;
            if (isActive()) {
                GismSdkHelper.startSession(ChannelReader.getSid(appContext));
            }
        }
    }

    /**
     * Pages are not reported one by one; only leaving the app (onBackground) matters.
     */
    public static void onPause(Activity activity) {
    }

    /**
     * 应用切到后台
     */
    public static void onBackground(Context context) {
        inBackground = true;
    }

    /**
     * 上报一次转化。params by type: ORDER (sourceType, gameId), EVENT_DOWNLOAD (gameName, gameId);
     * TYPE_REGISTER and TYPE_LOGIN take none.
     */
    public static void track(String type, String... params) {
        JSONObject extra = new JSONObject();
        try {
            if (ORDER.equals(type) && params.length >= 2) {
                extra.put("source", params[0]);
                extra.put("game_id", params[1]);
            } else if (EVENT_DOWNLOAD.equals(type) && params.length >= 2) {
                extra.put("game_name", params[0]);
                extra.put("game_id", params[1]);
            }
        } catch (JSONException e) {
            LogUtil.errorWithThrowable(TAG, e);
        }
        LogUtil.debug(TAG, type + " " + extra);
        if (isActive()) {
            GismSdkHelper.trackEvent(type, extra);
        }
    }
}
