// Stand-in for the GISM analytics SDK under com.elsavia.sdk (minified names as GismSdkHelper calls them): not served; plain analytics stand-in that records nothing outside.
package com.elsavia.sdk;

import android.util.Log;

import com.elsavia.service.usage.ActivityUsageTracker;
import com.elsavia.service.usage.StartPersistingTask;
import com.elsavia.service.usage.UsageReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's entry: init, sessions and events are taken and only logged; nothing leaves the device. Init starts the
 * SDK's usage tracker for the Application, whose reports are kept here in memory.
 */
public class d_2 implements UsageReporter {
    private static final String TAG = "GismStandIn";
    private static b_2 settings;
    private static final List<String> usageRecords = new CopyOnWriteArrayList<>();

    /** Prepares the SDK (nothing to prepare here). */
    public static void a() {
    }

    /** Init with the settings: the usage tracker follows the Application's activities from now on. */
    public static synchronized void a(b_2 config) {
        settings = config;
        Log.d(TAG, "init " + config.appId + " channel " + config.channel);
        ActivityUsageTracker tracker = new ActivityUsageTracker(config.application);
        tracker.reporter = new d_2();
        tracker.heartbeat.post(new StartPersistingTask(tracker));
    }

    /** A session start. */
    public static void a(c_2 session) {
        Log.d(TAG, "session " + session.sessionId);
    }

    /** An event. */
    public static void a(com.elsavia.sdk.b.b_2 event) {
        Log.d(TAG, "event");
    }

    /** Release. */
    public static synchronized void c() {
        settings = null;
    }

    /** The records ("activity:elapsed:start|...") of every usage report so far, oldest first. */
    public static List<String> usageRecords() {
        return new ArrayList<>(usageRecords);
    }

    @Override
    public void reportUsage(long totalTime, long startTime, String records) {
        usageRecords.add(records);
    }

    @Override
    public void reportStartTime(long startTime, boolean firstTimeCreate, boolean idChanged) {
        Log.d(TAG, "start time " + startTime + (firstTimeCreate ? " (first)" : ""));
    }
}
