package com.jalravex.utils.download;

import android.content.ServiceConnection;

/***
 * service是异步的启动，当业务在service
 * 还未启动完成前，仍有可能触发下载请求，这时需要 创建
 * 一个 pendingconnection插入到service 在线程里面
 */
public interface PendingDownloadConnection extends ServiceConnection {

    /**
     * Holds a download request until onServiceConnected can start it.
     */
    public void queueDownload(DownloadInfo info);


}
