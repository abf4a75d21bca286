/*
 * Listener interface with one method that receives a DownloadInfo.
 */
package com.jalravex.utils.download;

public interface DownloadListener {

    public void notifyDownload(DownloadInfo info);


}
