/*
 * Measures how long each activity stays in the foreground and hands the totals to a UsageReporter.
 * On resume it opens a ResumeRecord keyed by the activity's hashCode. On pause it closes that
 * record, adding the elapsed span to totalTime and a "name:elapsed:start|" entry to records. While
 * an activity is resumed, HeartbeatHandler calls onHeartbeat every interval, which closes and
 * reopens the current record and reports what has built up. The first activity creation of a
 * session tries to persist a start time through StartTimeStore, whose callback is forwarded to the
 * reporter; destroying the last activity stops the heartbeat, reports and resets all state.
 */
package com.elsavia.service.usage;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;

import com.elsavia.log.AppLog;

public final class ActivityUsageTracker implements Application.ActivityLifecycleCallbacks, StartTimeStore.StartTimeListener, HeartbeatHandler.HeartbeatListener {

    /**
     * May be null; onTimeUpdated then skips the call, and report() skips sending but still
     * discards the records it has built up.
     */
    public UsageReporter reporter;
    /**
     * Activities created minus activities destroyed; when it drops back to zero the tracking
     * session ends.
     */
    public int activityCount = 0;
    /**
     * Runs on the main looper, the thread that also delivers the lifecycle callbacks, so heartbeat
     * ticks and callbacks touch this object's state from one thread.
     */
    public HeartbeatHandler heartbeat;
    /**
     * Hash of the most recently resumed activity; onHeartbeat closes and renews only this
     * activity's record.
     */
    public volatile int currentActivityId = 0;
    /**
     * Sum of the spans closed since the last report, in milliseconds.
     */
    private long totalTime;
    private long startTime = 0;
    /**
     * Open foreground spans keyed by activity hashCode; an entry lives from resume until pause, or
     * is renewed by a heartbeat.
     */
    private SparseArray<ResumeRecord> resumedActivities = new SparseArray<>();
    private Context appContext;
    /**
     * Entries of the form name:elapsedMillis:originalResumeMillis| collected since the last
     * report.
     */
    private StringBuffer records;
    /**
     * Set once the start time has been handed to StartTimeStore, so startPersisting does nothing
     * more until reset().
     */
    private volatile boolean started = false;
    private StartTimeStore timeStore;

    public ActivityUsageTracker(Application app) {
        appContext = app.getApplicationContext();
        final Looper mainLooper = Looper.getMainLooper();
        this.timeStore = new StartTimeStore(this.appContext);
        this.heartbeat = new HeartbeatHandler(mainLooper, this);
        app.registerActivityLifecycleCallbacks(this);
        reset();
    }

    private void reset() {
        currentActivityId = 0;
        resumedActivities.clear();
        resetRecords();
        started = false;
        startTime = 0;
    }

    private void resetRecords() {
        totalTime = 0;
        records = new StringBuffer();
    }

    /**
     * Sends only when some time has been added; the records are cleared either way, so spans
     * closed while reporter is null are lost.
     */
    private void report() {
        if (null != reporter && totalTime > 0) {
            reporter.reportUsage(totalTime, startTime, records.toString());
        }
        resetRecords();
    }

    /**
     * Example: a record resumed at 1000 and closed at t = 4000 adds 3000 to totalTime and appends
     * "MainActivity:3000:1000|". It returns false when no record exists for actId, or when the
     * record's timestamp is not before t, for example a pause in the same millisecond as the
     * resume, which leaves the record open.
     */
    public final boolean finishActivity(int actId, boolean isTimeout) {
        long t = System.currentTimeMillis();
        final ResumeRecord record = this.resumedActivities.get(actId);
        if (record != null && record.timestampMillis < t) {
            this.resumedActivities.remove(actId);
            // The renewed record starts at t, raises resumeCount by one and keeps the original
            // startMillis, so a 25-minute visit with ten-minute ticks yields spans of 10, 10 and 5
            // minutes that share one startMillis.
            if (isTimeout) {
                // still in the foreground: keep tracking from now on
                this.resumedActivities.append(actId, new ResumeRecord(record.activityName, 1 + record.resumeCount, record.startMillis, t));
            }
            final long elapsedTime = t - record.timestampMillis;
            totalTime += elapsedTime;
            this.records.append(record.activityName).append(":").append(elapsedTime).append(":").append(record.startMillis).append("|");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only the first creation of a session triggers persisting, and it asks for the
        // phone-state permission check.
        if (activityCount == 0) {
            startPersisting(true);
        }
        activityCount += 1;
        AppLog.log("onActivityCreated: " + activityCount);
    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        final long now = System.currentTimeMillis();
        // A later resume of an activity with the same hash replaces its entry rather than adding a
        // second one.
        currentActivityId = activity.hashCode();
        resumedActivities.append(currentActivityId, new ResumeRecord(activity.getClass().getName(), 0, now, now));
        final HeartbeatHandler handler = heartbeat;
        // Setting running before posting keeps later resumes from scheduling a second chain; the
        // first tick arrives one intervalMillis after this resume.
        if (!handler.running) {
            AppLog.log("TimerHandler", "start");
            handler.running = true;
            handler.sendEmptyMessageDelayed(1, handler.intervalMillis);
        }
        AppLog.log("onActivityResumed: " + resumedActivities.size());
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // For an activity with no open record, finishActivity just returns false.
        finishActivity(activity.hashCode(), false);
        AppLog.log("onActivityPaused: " + resumedActivities.size());
    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activityCount -= 1;
        if (activityCount == 0) {
            stopTracking();
        }
        AppLog.log("onActivityDestroyed: " + activityCount);
    }

    @Override
    public final void onTimeUpdated(long time, boolean createNew, boolean permissionGranted) {
        if (null != reporter) {
            reporter.reportStartTime(time, createNew, permissionGranted);
        }
    }

    @Override
    public final void onHeartbeat() {
        // False means the current activity no longer has an open record, so ticking stops until
        // the next resume; report still runs to flush spans closed by pauses.
        if (!finishActivity(currentActivityId, true)) {
            heartbeat.stop();
        }
        report();
    }

    /**
     * The heartbeat is stopped first so no tick runs against cleared state, and report must come
     * before reset because reset zeroes the startTime that report sends.
     */
    public final void stopTracking() {
        heartbeat.stop();
        report();
        reset();
    }

    /**
     * startTime is fixed on the first call even when the permission check fails, so a later call
     * without the check persists that original time; started stays false after a failed check.
     */
    final void startPersisting(boolean permissionRequired) {
        if (started) {
            return;
        }

        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        if (permissionRequired) {
            if (!hasPhonePermission()) {
                return;
            }
        }

        started = true;

        timeStore.updateTime(startTime, this);
    }

    private boolean hasPhonePermission() {
        // Before API 23 permissions are granted at install time, so there is nothing to check at
        // runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return appContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * timestampMillis marks the start of the current unreported span, startMillis the original
     * resume time, and resumeCount the number of heartbeat renewals.
     */
    final class ResumeRecord {
        String activityName;
        int resumeCount;
        long startMillis;
        long timestampMillis;

        public ResumeRecord(String activityName, int resumeCount, long startMillis, long timestampMillis) {
            this.activityName = activityName;
            this.resumeCount = resumeCount;
            this.startMillis = startMillis;
            this.timestampMillis = timestampMillis;
        }
    }
}
