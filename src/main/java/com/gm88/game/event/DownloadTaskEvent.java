/*
 * Wraps one DownloadInfo in a public field, passed by reference.
 */
package com.gm88.game.event;

import com.jalravex.utils.download.DownloadInfo;

public class DownloadTaskEvent {

    public DownloadInfo task;

    public DownloadTaskEvent(DownloadInfo task) {
        this.task = task;
    }
}
