/*
 * Bound service that hands itself to DownloadManager through LocalBinder and forwards download
 * work to DownloadManager2. A start request first looks for a file already on disk whose database
 * record is complete. In that case it reports the record and installs instead of downloading.
 * Otherwise it starts the task unless DownloadManager2 already has it running. Destroying the
 * service closes the shared DownloadDatabase.
 */
package com.jalravex.utils.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.jalravex.utils.DownloadDatabase;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.database.LocalDatabases;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DownloadService extends Service{

    private static final String TAG = DownloadService.class.getName();
    public static final String DOWNLOAD_INFO_KEY = "downloadinfo";
    private LocalBinder binder = new LocalBinder();
    private Map<String,Call> downloadCalls;


    public DownloadService() {
        downloadCalls =   new HashMap<String, Call>();
    }




    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logVerbose(TAG,"onCreate.....");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.logVerbose(TAG,"obBind.....");
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        LogUtils.logVerbose(TAG, "onRebind.....");
        super.onRebind(intent);
    }

    public void startDownload(DownloadInfo info){
        // getFilePath must be non-null here, since new File(null) throws.
        // DownloadManager.startDownload fills the path in before calling.
        File file = new File(info.getFilePath());
        LogUtils.logVerbose(TAG,"start to download file path:"+info.getFilePath());
        if (file.exists()){
            LogUtils.logVerbose(TAG,"file exist, check file is complete..:"+info.getFilePath());
            //如果SD中已经存在文件了再次检查是否下载完成了
            DownloadInfo tempInfo = LocalDatabases.GameDao.getGameById(this,info.getGameId());
            // An existing file alone is not enough: only a DOWNLOAD_COMPLETE record skips the
            // download, so partial files go on to DownloadManager2.
            if (tempInfo!=null&&tempInfo.getDownloadStatus()==DownloadStatus.DOWNLOAD_COMPLETE){
                LogUtils.logVerbose(TAG,"file has download succ  :"+tempInfo.getFilePath());
                DownloadManager2.getInstance().notifyTaskChanged(tempInfo);
                CommonUtils.installApk(this,info);
                return ;
            }
        }
        if(!DownloadManager2.getInstance().isDownloading(info)){
            DownloadManager2.getInstance().startDownload(info);
        }else{
            LogUtils.logVerbose(TAG,"任务已存在 "+info.getGameName());
        }


    }





    public int getTaskCount(){
        return downloadCalls==null?0:downloadCalls.size();
    }

    public void pauseDownload(DownloadInfo info){
        DownloadManager2.getInstance().pauseDownload(info);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadDatabase.getInstance(getApplicationContext()).close();
        LogUtils.logVerbose(TAG,"downloadService onDestroy...");
    }


    /**
     * Works only within the same process, where the client casts the IBinder and calls getService,
     * as DownloadManager does.
     */
    public class LocalBinder extends Binder{
        public DownloadService getService(){
            return DownloadService.this;
        }
    }

}
