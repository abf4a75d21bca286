/*
 * Queue task, one step below the update task, that fetches the entry ad with the action parameters
 * for "system.entry_adv" and shows it in IndexAdWindow. Each outcome hands the queue on the same
 * way. A missing or finishing activity, a null ad, an ad flagged not to show, a request error and
 * the ad window closing all clear the busy flag and call runNext.
 */
package com.gm88.v2.window.task;

import android.app.Activity;

import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.IndexAd;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.window.IndexAdWindow;

import java.util.Map;

public class IndexAdTask extends Task {
    protected Activity activity;

    public IndexAdTask(Activity activity) {
        super(MAX_PRIORITY - 1);
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity == null || activity.isFinishing()) {
            TaskQueue.getInstance().setWindowShowing(false);
            TaskQueue.getInstance().runNext();
            return;
        }
        LogUtil.debug("Kate4WindowManager", "IndexAdWindowRunnable");
        Map<String,String> options = AppUtils.buildActionParams("system.entry_adv");
        // The subscriber is bound to the activity on top of ActivityStack, while the window is
        // shown on the activity this task holds; the two can differ.
        ApiClient2.getInstance().getIndexAd(new ActivitySubscriber<IndexAd>(ActivityStack.top()) {
            @Override
            public void onNext(IndexAd indexAd) {
                showAd(indexAd);
            }

            public void showAd(IndexAd ad) {
                // A null ad or getIf_show false skips the window and passes straight to the next
                // task.
                if (ad == null || !ad.getIf_show()) {
                    TaskQueue.getInstance().setWindowShowing(false);
                    TaskQueue.getInstance().runNext();
                    return;
                }
                IndexAdWindow.show(IndexAdTask.this.activity,ad, new WindowCallback() {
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
            public void onError(Throwable e) {
                // On failure no window is shown, so the queue is released here.
                LogUtil.debug("Kate4WindowManager", "IndexAdWindowRunnable -next");
                TaskQueue.getInstance().setWindowShowing(false);
                TaskQueue.getInstance().runNext();
            }
        },options);
    }

    @Override
    public String getTaskName() {
        // Time-based name, as in the other entry tasks.
        return "index-ad-"+System.currentTimeMillis();
    }
}
