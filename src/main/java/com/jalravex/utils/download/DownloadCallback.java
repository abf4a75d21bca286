/*
 * Callback interface with one method that receives a DownloadInfo reporting download state.
 */
package com.jalravex.utils.download;

/**
 * 下载回调函数
 */
public interface DownloadCallback {

    public void notifyDownload(DownloadInfo info);

}
