/*
 * Static helpers that forward setup, release, session start and named events with string
 * properties to the com.elsavia.sdk library.
 */
package com.gm88.game.utils;

import android.app.Application;
import android.content.Context;

import com.gm88.game.core.ChannelReader;

import java.util.Iterator;

import org.json.JSONObject;

public class GismSdkHelper {

    public static void initSdk(Context context) {
        com.elsavia.sdk.d_2.a();
        // The context is cast to Application, so it must be one; a channel of "-1" is sent as "0",
        // and any other channel is sent unchanged.
        com.elsavia.sdk.d_2.a(com.elsavia.sdk.b_2.a((Application) context)
                .a("YOUR_GISM_APP_ID")
                .b("exampleapp")
                .c(ChannelReader.getChannel(context).equals("-1") ? "0" : ChannelReader.getChannel(context))
                .a());
    }

    public static void release() {
        com.elsavia.sdk.d_2.c();
    }

    public static void startSession(String sid) {
        com.elsavia.sdk.d_2.a(com.elsavia.sdk.c_2.a().a(true).a(sid).b());
    }

    public static void trackEvent(String eventname, JSONObject extra) {
        com.elsavia.sdk.b.b_2.a_2 builder = com.elsavia.sdk.c_2.e().a(eventname);
        Iterator<String> keys = extra.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every value goes through optString, so {"level":3} is sent as "3"; extra must be
            // non-null.
            builder.a(key, extra.optString(key));
        }
        com.elsavia.sdk.d_2.a(builder.b());
    }
}
