/*
 * Highest-priority queue task, which runs the app update check. It keeps TaskQueue busy while an
 * update window is shown. If the activity is missing or finishing, it frees the queue and moves on
 * at once.
 */
package com.gm88.v2.window.task;

import android.app.Activity;

import com.gm88.game.update.UpdateChecker;

public class AppUpdateTask extends Task {
    private Activity activity;

    public AppUpdateTask(Activity activity) {
        super(MAX_PRIORITY);
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity == null || activity.isFinishing()) {
            TaskQueue.getInstance().setWindowShowing(false);
            TaskQueue.getInstance().runNext();
            return;
        }
        // The queue moves on only when onWindowDismissed is called: it clears the busy flag that
        // runNext set, then starts the next task.
        UpdateChecker.checkUpdateWithCallback(activity, new WindowCallback() {
            @Override
            public void onWindowShown() {
                TaskQueue.getInstance().setWindowShowing(true);
            }

            @Override
            public void onWindowDismissed() {
                TaskQueue.getInstance().setWindowShowing(false);
                TaskQueue.getInstance().runNext();
            }

            @Override
            public void onWindowResult(Object data) {

            }
        });
    }

    @Override
    public String getTaskName() {
        // The name includes the current millisecond time, so separate calls can return different
        // names.
        return "app-update-"+System.currentTimeMillis();
    }
}
