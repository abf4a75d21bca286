/*
 * Process-wide entry point for starting and pausing game downloads. Construction binds
 * DownloadService through the application context. Until the connection callback sets bound, start
 * requests are queued in the connection and replayed once the service arrives. startDownload
 * checks login, fills in a default file name and path, skips games the local database already
 * marks as downloading, and then hands the info to the service.
 */
package com.jalravex.utils.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.gm88.game.ui.user.UserManager;
import com.gm88.game.update.UpdateDialog;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.window.UserNotLoginHintWithGameActionWindow;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.database.LocalDatabases;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    private static final String TAG = "com.jalravex.utils.download.f";

    public static final int INVALID_ID = -1;
    public static final String EXTRA_INFO_ID = "downloadInfo_id";
    public static final String EXTRA_INFO = "downloadInfo";
    //该游戏需要登录，才能开始下载
    public static final int STATUS_LOGIN_REQUIRED = 10;
    public static final int STATUS_PENDING = 11;
    public static final int STATUS_ADDED = 12;
    public static final int STATUS_RUNNING = 13;
    public static final int STATUS_FAILED = 14;


    private static DownloadManager instance;
    private DownloadService service;

    private boolean bound = false;
    /**
     * Shares bound and service with startDownload. queueDownload buffers infos while unbound, and
     * onServiceConnected starts each buffered info in queue order and then clears the list. An
     * exception during that is logged and swallowed, and the unstarted items stay in the list.
     * onServiceDisconnected clears bound but leaves service set.
     */
    private PendingDownloadConnection connection = new PendingDownloadConnection() {
        private List<DownloadInfo> pendingTasks;
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                DownloadService.LocalBinder localBinder = (DownloadService.LocalBinder) binder;
                service = localBinder.getService();
                bound = true;
                if(pendingTasks!=null&&pendingTasks.size()>0){
                    for(DownloadInfo info : pendingTasks){
                        service.startDownload(info);
                    }
                    pendingTasks.clear();
                }
            }catch (Exception e){
                LogUtils.logError(TAG,"onServiceConnected error,",e);
            }
        }

        @Override
        public void queueDownload(DownloadInfo info){
            if(pendingTasks==null){pendingTasks = new ArrayList<>();}
            pendingTasks.add(info);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
        }
    };
    private Context context;

    private DownloadManager(Context context){
        this.context = context;
        bindService2();
    }

    private void bindService2() {
        Intent intent = new Intent(context.getApplicationContext(), DownloadService.class);
        context.getApplicationContext().bindService(intent,connection, Context.BIND_AUTO_CREATE);
    }


    /**
     * Only the first call's context is kept. Later calls return the same instance and ignore their
     * argument.
     */
    public static DownloadManager getInstance(Context context){
        if(instance == null){
            synchronized (DownloadManager.class){
                instance = new DownloadManager(context);
            }
        }
        return instance;
    }

    /**
     * 下载任务
     * @param info
     * @return
     */
    public String startDownload(final DownloadInfo info){
        // Returns an empty string when login is required, -1 as text when info or gameId is
        // missing, and the gameId otherwise, even when the task was only queued. Without login,
        // any game other than UpdateDialog.updateGameId is blocked. If the top activity is valid,
        // a hint window is shown whose action calls startDownload again, and the info is marked
        // STATUS_LOGIN_REQUIRED.
        if(!UserManager.getInstance().isLoggedIn()&&!info.getGameId().equals(UpdateDialog.updateGameId+"")){
            if(ActivityNavigator.isActivityValid(ActivityStack.top())){
                UserNotLoginHintWithGameActionWindow.show(ActivityStack.top(),  new Runnable() {
                    @Override
                    public void run() {
                        startDownload(info);
                    }
                });
            }
            info.setGameStatus(STATUS_LOGIN_REQUIRED);
            return "";
        }

        if(info==null||CommonUtils.isEmpty(info.getGameId())){
            LogUtils.logVerbose(TAG, "info is null or url is null or gameId is null !!! info:"   +info);
            return INVALID_ID+"";
        }
        // The default name is the sanitized game name followed by version_code, with .zip for
        // standalone types and .apk otherwise. With version_code 12 that gives the sanitized name
        // then 12.zip.
        if(CommonUtils.isEmpty(info.getFileName())){
            if(info.isStandAloneGame()){ //单机游戏的后缀为拼接版本号zip文件
                info.setFileName(CommonUtils.sanitizeFileName(info.getGameName()) +info.getVersion_code()+ ".zip");
            }else{
                info.setFileName(CommonUtils.sanitizeFileName(info.getGameName()) +info.getVersion_code()+ ".apk");
            }
        }
        // The default path puts that name inside getDownloadDir, so the file name must be set
        // first.
        if(CommonUtils.isEmpty(info.getFilePath())){
            info.setFilePath(new File(getDownloadDir(context),info.getFileName()).getAbsolutePath());
        }

        LogUtils.logVerbose(TAG,"localPath:"+info.getFilePath());

        //判断是否正在下载中，如果正在下载中，则直接返回最新的游戏信息
        DownloadInfo tempInfo = LocalDatabases.GameDao.getGameById(context,info.getGameId());
        // A database record already in DOWNLOAD_ING means the task is running. No second start is
        // issued, and the caller just gets the gameId.
        if (tempInfo!=null&&tempInfo.getDownloadStatus()==DownloadStatus.DOWNLOAD_ING){
            LogUtils.logVerbose(TAG,"temp download status:"+tempInfo.getDownloadStatus()+"   game status:"+tempInfo.getGameStatus()+"  gameId:"+info.getGameId());
            return info.getGameId();
        }
        if(bound) {
            service.startDownload(info);
        }else{
            bindService2();
            connection.queueDownload(info);
        }
        return info.getGameId();
    }

    /**
     * 暂停下载任务
     * @param info
     */
    public void pauseDownload(DownloadInfo info){
        if(info==null||CommonUtils.isEmpty(info.getUrl())||CommonUtils.isEmpty(info.getGameId())){
            LogUtils.logVerbose(TAG, "info is null or url is null or gameId is null !!! info:"  +info);
            return;
        }
        LogUtil.debugTagged("pauseDownload-->" + info.toString());
        // Checks service rather than bound, so a pause still reaches the last service received
        // after a disconnect. Before any connection, the request is dropped.
        if(service != null) {
            service.pauseDownload(info);
        }
    }



    public int getTaskCount(){
        return DownloadManager2.getInstance().getSavedTasks().size();
    }


    //获取下载文件存放的路径
    public static String getDownloadDir(Context context ){

        // Returns the app-specific external directory named app, creating it if absent. It returns
        // an empty string when getExternalFilesDir returns null, which it does when shared storage
        // is unavailable.
        File file = context.getExternalFilesDir("app");
        if(file == null){
            LogUtils.logVerbose(TAG,"get externalFilesDir app is null");
            return "";
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }


}
