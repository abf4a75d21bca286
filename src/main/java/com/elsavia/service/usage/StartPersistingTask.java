/*
 * Runnable that calls the tracker's startPersisting with the permission check turned off.
 */
package com.elsavia.service.usage;

public final class StartPersistingTask implements Runnable {
    final ActivityUsageTracker tracker;

    public StartPersistingTask(ActivityUsageTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        this.tracker.startPersisting(false);
    }
}
