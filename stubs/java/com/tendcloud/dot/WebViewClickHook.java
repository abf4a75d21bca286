// Stand-in for TalkingData's codeless hooks (com.tendcloud.dot): not served; plain analytics stand-in that keeps the registered listeners and records nothing outside.
package com.tendcloud.dot;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the listeners for web view clicks (the app's listener declares no callback for them). */
public class WebViewClickHook {
    public interface Listener {
    }

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void register(Listener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }
}
