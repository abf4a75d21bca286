// Stand-in for TalkingData's codeless hooks (com.tendcloud.dot): not served; taps reach it from the resumed activity's window (ViewClickHook.watch); nothing is recorded or sent outside.
package com.tendcloud.dot;

import android.widget.CompoundButton;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Delivers check box and switch changes (as ViewClickHook reads them from the window) to the listeners. */
public class CompoundButtonCheckHook {
    public interface Listener {
        void onCheckedChanged(CompoundButton button, boolean isChecked);
    }

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void register(Listener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    static void dispatch(CompoundButton button, boolean isChecked) {
        for (Listener l : LISTENERS) l.onCheckedChanged(button, isChecked);
    }
}
