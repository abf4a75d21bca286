/*
 * Callbacks a window uses to tell its task that it has appeared, has closed or has produced a
 * result.
 */
package com.gm88.v2.window.task;

/**
 * 任务队列回调
 */

public interface WindowCallback {
    void onWindowShown();
    void onWindowDismissed();
    void onWindowResult(Object data);
}
