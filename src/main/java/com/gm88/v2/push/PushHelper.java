/*
 * Wraps the push SDK's singleton PushManager. initPush starts the SDK with PlantsWorldPushService
 * and registers PlantsWorldPushIntentService to receive callbacks. The alias methods bind or
 * unbind a user alias.
 */
package com.gm88.v2.push;

import android.content.Context;

import com.gm88.v2.util.LogUtil;
import com.igexin.sdk.PushManager;
import com.jalravex.utils.DownloadDatabase;

public class PushHelper {

    public static void initPush(Context context) {
        // The application context is passed so that the SDK does not keep a reference to a
        // short-lived activity.
        PushManager.getInstance().initialize(context.getApplicationContext(), PlantsWorldPushService.class);
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), PlantsWorldPushIntentService.class);
        LogUtil.debugMessage("push_cid-" + PushManager.getInstance().getClientid(context.getApplicationContext()));
    }

    public static String getClientId(Context context) {
       return PushManager.getInstance().getClientid(context.getApplicationContext());
    }

    public static void bindAlias2(Context mContext, String alias) {
        PushManager.getInstance().bindAlias(mContext, alias);
    }

    /**
     *  注销用户时释放
     *  Unbind the user's ID
     */
    public static void unbindAlias(Context mContext, String alias) {
        // Unbinding also clears DownloadDatabase, which is where PlantsWorldPushIntentService
        // posts its notifications.
        PushManager.getInstance().unBindAlias(mContext, alias, true);
        DownloadDatabase.getInstance(mContext).clear();
    }
}
