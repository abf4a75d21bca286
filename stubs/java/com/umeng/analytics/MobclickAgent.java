// Stand-in for Umeng analytics (served inside com.umeng.umsdk:common, whose classes fail the JVM's verifier under
// Robolectric): page, event and profile calls are accepted and sent nowhere; the events are kept in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static PageMode pageMode = PageMode.AUTO;
    private static String profileId;
    private static final List<Event> events = new CopyOnWriteArrayList<>();

    /** An event as it was given: its id and values. */
    public static final class Event {
        public final String id;
        public final Map<String, Object> values;

        Event(String id, Map<String, ?> values) {
            this.id = id;
            this.values = values == null ? new HashMap<String, Object>() : new HashMap<String, Object>(values);
        }
    }

    /** The events given so far, oldest first. */
    public static List<Event> events() {
        return new ArrayList<>(events);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        events.add(new Event(eventId, values));
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> values) {
        events.add(new Event(eventId, values));
    }

    public static void onProfileSignIn(String id) {
        profileId = id;
    }

    public static void onProfileSignOff() {
        profileId = null;
    }
}
