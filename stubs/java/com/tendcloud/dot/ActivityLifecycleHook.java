// Stand-in for TalkingData's codeless hooks (com.tendcloud.dot): not served. In the real SDK a build step calls these
// hooks from the app's code; here the running Application's activity callbacks deliver the lifecycle, and the resumed
// activity's window the taps (ViewClickHook.watch). Nothing is recorded or sent outside.
package com.tendcloud.dot;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Delivers the running Application's activity lifecycle to the registered listeners (fragment events are not delivered). */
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
    private Application application;

    public static ActivityLifecycleHook getInstance() {
        return INSTANCE;
    }

    /** Keeps the listener; the running Application's callbacks are joined once per Application. */
    public synchronized void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        Application app = ActivityThread.currentApplication();
        if (app != null && app != application) {
            application = app;
            app.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (Listener l : listeners) l.onActivityCreated(activity, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (Listener l : listeners) l.onActivityStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ViewClickHook.watch(activity.getWindow());
            for (Listener l : listeners) l.onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (Listener l : listeners) l.onActivityPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (Listener l : listeners) l.onActivityStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (Listener l : listeners) l.onActivityDestroyed(activity);
        }
    };
}
