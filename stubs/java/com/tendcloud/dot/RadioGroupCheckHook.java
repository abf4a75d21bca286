// Stand-in for TalkingData's codeless hooks (com.tendcloud.dot): not served; taps reach it from the resumed activity's window (ViewClickHook.watch); nothing is recorded or sent outside.
package com.tendcloud.dot;

import android.widget.RadioGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Delivers radio group checks (as ViewClickHook reads them from the window) to the listeners. */
public class RadioGroupCheckHook {
    public interface Listener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void register(Listener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    static void dispatch(RadioGroup group, int checkedId) {
        for (Listener l : LISTENERS) l.onCheckedChanged(group, checkedId);
    }
}
