/*
 * Same shape as DownloadTaskEvent, one DownloadInfo, but a distinct type.
 */
package com.gm88.game.event;

import com.jalravex.utils.download.DownloadInfo;

public class DownloadTaskHolder  {

    public DownloadInfo task;

    public DownloadTaskHolder(DownloadInfo task) {
        this.task = task;
    }
}
