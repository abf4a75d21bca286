/*
 * Extracts a downloaded game archive and records each stage of it on the DownloadInfo. Before and
 * after extraction it saves the record through GameDao and notifies DownloadManager2, so the
 * stored and listened-to status moves from UNZIP_START to UNZIP_COMPLETE or UNZIP_FAILED. On
 * success it points filePath at the extracted apk and starts installing it.
 */
package com.jalravex.utils.unzip;

import android.os.Environment;

import com.gm88.game.SampleApplication;
import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.LogUtil;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.database.LocalDatabases;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager2;
import com.jalravex.utils.download.DownloadStatus;

import java.io.File;

public class UnzipTask implements Runnable {
    DownloadInfo task;

    public UnzipTask(DownloadInfo task) {
        this.task = task;
    }

    @Override
    public void run() {
        LogUtil.debug("startUnZip", task.getGameName()+"开始解压");
        // The start status is saved and broadcast before any file work, so listeners see it while
        // extraction runs.
        task.setDownloadStatus(DownloadStatus.UNZIP_START);
        LocalDatabases.GameDao.update(SampleApplication.getAppContext(),task);
        DownloadManager2.getInstance().notifyTaskChanged(task);
        File outFloder = new File(Environment.getExternalStorageDirectory()+ FileUtils.getUnzipSubDir(task));
        if (!outFloder.exists()) {
            outFloder.mkdirs();
        }
        // Outputs named after the package left by an earlier run are deleted before extracting
        // into the same folder.
        File obbFile = new File(outFloder, task.getGamePackagename());
        if(obbFile.exists())
        {
            obbFile.delete();
        }
        File apkFile = new File(outFloder, task.getGamePackagename()+".apk");
        if(apkFile.exists())
        {
            apkFile.delete();
        }
        // A result of 0 is treated as success; any other value marks the task failed.
        int resId = FileUtils.unzipFile(task.getFilePath(), outFloder.getAbsolutePath(), "");
        LogUtil.debug("startUnZip", task.getGameName()+"解压结束:"+resId);
        if(resId==0)
        {
            // The archive path moves to zipFilePath, and filePath becomes packageName plus ".apk"
            // in the output folder, a path built from the package name rather than read from the
            // archive.
            task.setZipFilePath(task.getFilePath());
            task.setFilePath(apkFile.getAbsolutePath());
            task.setDownloadStatus(DownloadStatus.UNZIP_COMPLETE);
            CommonUtils.installApk(SampleApplication.getAppContext(), task);
        }
        else
        {
            task.setDownloadStatus(DownloadStatus.UNZIP_FAILED);
        }
        // Runs after both outcomes, so the final status is both saved and broadcast.
        LocalDatabases.GameDao.update(SampleApplication.getAppContext(),task);
        DownloadManager2.getInstance().notifyTaskChanged(task);
    }
}
