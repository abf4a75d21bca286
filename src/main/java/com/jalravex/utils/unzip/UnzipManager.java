/*
 * Provides one lazily created UnzipManager, built under a class lock with a second null check,
 * whose submit hands each UnzipTask to the shared TaskExecutor to run.
 */
package com.jalravex.utils.unzip;

import com.gm88.v2.util.TaskExecutor;
import com.jalravex.utils.DownloadDatabase;

public class UnzipManager {

    private static UnzipManager instance;

    private UnzipManager(){}

    public static UnzipManager getInstance() {
        if (instance == null) {
            synchronized (DownloadDatabase.class) {
                if (instance == null) {
                    instance = new UnzipManager();
                }
            }
        }
        return instance;
    }
    public synchronized void submit(UnzipTask task)
    {
        TaskExecutor.getInstance().execute(task);
    }
}
