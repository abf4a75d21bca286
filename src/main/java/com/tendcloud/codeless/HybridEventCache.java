/*
 * Keeps hybrid page event JSON in memory, keyed by normalized URL, plus one string of current-page
 * value events. On a miss, each falls back to a CodelessDataStore read wrapped in retain and
 * release. CodelessConfigManager.parseConfig fills both, and every access method is synchronized
 * on the single instance.
 */
package com.tendcloud.codeless;

import android.text.TextUtils;
import android.util.LruCache;

import java.net.URLEncoder;

/**
 * JS 事件Cache
 */
class HybridEventCache {
    private volatile LruCache<String, String> eventCache;
    private String currentEventsJson;

    static class HybridEventCacheHolder {
        private final static HybridEventCache INSTANCE = new HybridEventCache();

        private HybridEventCacheHolder() {
        }
    }

    private HybridEventCache() {
        // Holds at most 32 pages; the least recently used page is dropped first.
        eventCache = new LruCache<String, String>(32);
    }

    /**
     * A hit returns at once. A miss queries the database and caches only non-empty text, so a page
     * with no stored events returns "" and is queried again on each call.
     */
    synchronized String getEventsForPage(String url) {
        url = normalizeUrl(url);
        String events = eventCache.get(url);
        if (!TextUtils.isEmpty(events)) {
            return events;
        }
        events = loadPageEvents(url);
        if (!TextUtils.isEmpty(events)) {
            putEvents(url, events);
            return events;
        }
        return "";
    }

    synchronized void putEvents(String url, String events) {
        url = normalizeUrl(url);
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(events)) {
            eventCache.put(url, events);
        }
    }

    synchronized void setCurrentEvents(String currentEvents) {
        this.currentEventsJson = currentEvents;
    }

    synchronized String getCurrentEvents() {
        if (TextUtils.isEmpty(currentEventsJson)) {
            // Loaded lazily; an empty result stays empty, so the next call reads the database
            // again.
            currentEventsJson = loadCurrentEvents();
        }
        return currentEventsJson;
    }

    private String loadCurrentEvents() {
        String events;
        try {
            CodelessDataStore.getInstance().retain();
            try {
                events = CodelessDataStore.getInstance()
                        .queryEvents(CodelessDataStore.HYBRID_VALUE_KEY,
                                CodelessDataStore.TYPE_CURRENT_ELEMENTS);
            } finally {
                CodelessDataStore.getInstance().release();
            }
        } catch (Throwable ignore) {
            events = "";
        }
        return events;
    }

    synchronized void clearCache() {
        if (eventCache.size() > 0) {
            eventCache.evictAll();
        }
    }

    private String loadPageEvents(String url) {
        url = normalizeUrl(url);
        String events = "";
        try {
            // Encoded the same way parseConfig encodes page strings for the database key.
            url = URLEncoder.encode(url, "UTF-8");
            CodelessDataStore.getInstance().retain();
            try {
                events = CodelessDataStore.getInstance().queryEvents(
                        url,
                        CodelessDataStore.TYPE_HYBRID);
            } finally {
                CodelessDataStore.getInstance().release();
            }
        } catch (Throwable ignore) {

        }
        return events;
    }

    /**
     * Drops everything from the first "?" and then one trailing "#": "index.html?id=3" and
     * "index.html#" both become "index.html"; null or empty gives "".
     */
    private static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.endsWith("#")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    static HybridEventCache getInstance() {
        return HybridEventCacheHolder.INSTANCE;
    }
}
