// Stand-in for TalkingData's codeless hooks (com.tendcloud.dot): not served; plain analytics stand-in that keeps the registered listeners and records nothing outside.
package com.tendcloud.dot;

import android.widget.RadioGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the listeners for radio group checks; nothing hooks the app here, so none is called. */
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
}
