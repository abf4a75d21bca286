package com.tendcloud.codeless;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a codeless event to the app's analytics (Umeng) under its event id, with the event name
 * added to the collected values as "eventName".
 */
final class EventDispatcher {

    static void trackEvent(Context context, String eventId, String eventName, Map<String, Object> params) {
        if (context == null || StringUtils.isEmpty(eventId)) {
            CodelessLogger.debug("dropped event " + eventId);
            return;
        }
        Map<String, Object> values = new HashMap<String, Object>();
        if (params != null) {
            values.putAll(params);
        }
        values.put("eventName", eventName);
        CodelessLogger.debug("track " + eventId + " " + values);
        MobclickAgent.onEventObject(context, eventId, values);
    }
}
