// Stand-in for TalkingData's codeless hooks (com.tendcloud.dot): not served; plain analytics stand-in that keeps the registered listeners and records nothing outside.
package com.tendcloud.dot;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the listeners for activity and fragment lifecycle events; nothing hooks the app here, so none is called. */
public class ActivityLifecycleHook {
    public interface Listener {
        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityDestroyed(Activity activity);

        void onFragmentVisibilityChanged(Object fragment, boolean visible, boolean byUser);

        void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState);
    }

    private static final ActivityLifecycleHook INSTANCE = new ActivityLifecycleHook();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static ActivityLifecycleHook getInstance() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
