// Stand-in for TalkingData's codeless hooks (com.tendcloud.dot): not served; plain analytics stand-in that keeps the registered listeners and records nothing outside.
package com.tendcloud.dot;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the listeners for view clicks; nothing hooks the app here, so none is called. */
public class ViewClickHook {
    public interface Listener {
        void onViewClick(View view);
    }

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void register(Listener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }
}
