// Stand-in for TalkingData's codeless hooks (com.tendcloud.dot): not served; taps reach it from the resumed activity's window (ViewClickHook.watch); nothing is recorded or sent outside.
package com.tendcloud.dot;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Delivers list item clicks (as ViewClickHook reads them from the window) to the listeners. */
public class ItemClickHook {
    public interface Listener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void register(Listener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    static void dispatch(AdapterView<?> parent, View view, int position, long id) {
        for (Listener l : LISTENERS) l.onItemClick(parent, view, position, id);
    }
}
