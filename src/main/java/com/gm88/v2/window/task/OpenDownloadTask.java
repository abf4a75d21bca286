/*
 * Priority 1 task, the lowest of the shown tasks, that marks the system message for url as read
 * and then shows GameOpenDownloadWindow on the top activity. Its name is the url, so the queue
 * takes at most one pending task per url and refuses a url that has already run until clear is
 * called.
 */
package com.gm88.v2.window.task;

import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.MessageBadgeManager;
import com.gm88.v2.window.GameOpenDownloadWindow;

public class OpenDownloadTask extends Task {
    protected String url;
    protected String title;
    protected String iconUrl;
    protected String packageName;

    public OpenDownloadTask(String url,String title,String iconUrl,String packageName) {
        super(1);
        this.url = url;
        this.title = title;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // The message is marked read before the window is shown.
        MessageBadgeManager.markSysMessageRead(url);
        GameOpenDownloadWindow.show(ActivityStack.top(),title,iconUrl,packageName, new WindowCallback() {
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
        return url;
    }
}
