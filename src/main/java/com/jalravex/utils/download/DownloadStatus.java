/*
 * Lifecycle states of a download task, followed by three states for unpacking a downloaded
 * archive.
 */
package com.jalravex.utils.download;

/**
 * 下载状态
 *
 */
public enum DownloadStatus {
    DOWNLOAD_BEFORE,
    DOWNLOAD_START,
    DOWNLOAD_ING,
    DOWNLOAD_PUSE,
    DOWNLOAD_COMPLETE,
    DOWNLOAD_FAILED,
    DOWNLOAD_CANCEL,
    UNZIP_START,// 解压开始
    UNZIP_FAILED, //解压失败
    UNZIP_COMPLETE,//解压完成
}
