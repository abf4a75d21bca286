package com.tendcloud.codeless;

import android.view.View;

import org.json.JSONArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The configured events of the current page (loaded on the handler thread) and the lookup of the
 * event a clicked view triggers (on the UI thread).
 */
final class EventMatcher {

    private static final List<CodelessEvent> elements = new CopyOnWriteArrayList<CodelessEvent>();

    /**
     * Adds the events of a stored JSON array text, e.g. the "native" rows of CodelessDataStore.
     */
    static void addElements(String json) {
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                CodelessEvent event = CodelessEvent.fromJson(array.optJSONObject(i));
                if (event != null) {
                    elements.add(event);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    static void clearElements() {
        elements.clear();
    }

    /**
     * The configured event the view triggers, or null; matchSame also accepts views under an
     * event's "same" path (list items).
     */
    static CodelessEvent findEvent(View view, boolean matchSame) {
        return ViewPathHelper.matchEvent(view, elements, matchSame);
    }
}
