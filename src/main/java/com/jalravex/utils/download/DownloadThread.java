/*
 * Downloads one game package on its own thread, making up to three attempts. It fetches the URL
 * first when the task has none, and resumes from the file's current size with a Range header. Each
 * state change goes through notifyDownload, which saves to the databases and forwards to
 * DownloadManager2. A finished download is installed, or for a stand-alone game handed to
 * UnzipManager. pause() runs on another thread: it sets canceled and cancels the active Call so
 * that run stops. Once retryCount reaches 3 the finally block calls finishDownload, so the manager
 * can start the next queued task.
 */
package com.jalravex.utils.download;

import android.text.TextUtils;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.StorageNotEnoughEvent;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.update.UpdateDialog;
import com.gm88.game.utils.ActivityTracker;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.StorageUtils;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.DownloadDatabase;
import com.jalravex.utils.LogUtils;
import com.jalravex.utils.database.LocalDatabases;
import com.jalravex.utils.unzip.UnzipManager;
import com.jalravex.utils.unzip.UnzipTask;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.umcrash.UMCrash;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.framed.StreamResetException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 下载
 */
public class DownloadThread extends Thread implements DownloadCallback{

    private static final String TAG = "h";

    /**
     * The game id given by the manager; equals and hashCode use only this.
     */
    private String taskId;
    private DownloadInfo task;
    /**
     * 重试次数
     */
    int retryCount=0;
    /**
     * Set by run and read by pause on another thread, so it is volatile.
     */
    volatile Call call;
    /**
     * Set only by pause(); it tells a deliberate stop apart from a failure in every catch block.
     */
    private volatile boolean canceled  = false;
    public DownloadThread(String taskId, DownloadInfo task) {
        this.taskId = taskId;
        this.task = task;
        this.retryCount = 0;
    }

    @Override
    public void run() {
        super.run();
        FileOutputStream fos = null;
        Response downloadResponse = null;
        // Each pass is one attempt. Setting retryCount to 3 stops the loop, and setting it to 2
        // before a throw gives a single final attempt. For a 404, retryCount becomes 2, the catch
        // marks the task failed, and the increment makes it 3, so the loop ends after
        // finishDownload.
        while (retryCount<3){
            try {
                LogUtils.logVerbose(TAG,"重试次数:"+retryCount);
                //如果游戏下载链接地址为空，则重新获取
                if(TextUtils.isEmpty(task.getUrl()) && !(""+UpdateDialog.updateGameId).equals(task.getGameId())){
                    Request request = new Request.Builder()
                            .url(System.getProperty("kate4.server", "https://m.gamecenter.example/") + "gateway/v1/?action=game.down_url&id=" + task.getGameId() + "&token=" + (UserManager.getInstance().getUserInfo()!=null?UserManager.getInstance().getUserInfo().getToken():""))
                            .build();
                    Response response = DownloadManager2.getInstance().createCall(request).execute();
                    String result = response.body().string();
                    JSONObject object = new JSONObject(result);
                    int errorno = object.optInt("errorno");
                    // A lookup failure goes to the general catch and counts as one attempt.
                    if(errorno != 200) throw new Exception("未获取到下载地址");
                    JSONObject data = object.optJSONObject("data");
                    String url = data.optString("url");
                    LogUtil.debug(TAG,"真实下载地址:"+url);
                    task.setUrl(url);
                }

                //首先到缓存中查找是否已经下载
                long alreadyDownlodSize = FileUtils.getFileSize(task.getFilePath());
                LogUtils.logVerbose(TAG,"alreadyDownlodSize:"+alreadyDownlodSize);
                String start_position = "bytes=" +alreadyDownlodSize+"-";
                LogUtil.debugWithTag(TAG,task.getUrl());
                Request request = new Request.Builder()
                        .addHeader("Range", start_position)
                        .url(task.getUrl())
                        .build();
                task.setGameStatus(10);
                // START is reported only on the first attempt, so a retry does not show a fresh
                // start.
                if(retryCount==0) {
                    task.setDownloadStatus(DownloadStatus.DOWNLOAD_START);
                }

                // The server record is made only while event_start is not 1, and the flag is set
                // to 1 further down once the start events are sent.
                if(task.getEvent_start()!=1) {
                    ApiClient2.getInstance().saveRecord(task.getGameId(), "1");
                }
                notifyDownload(task);
                final Call call = DownloadManager2.getInstance().createCall(request);
                this.call = call;
                if(canceled) {
                    // Paused before the call existed: the START notified above must not stay.
                    call.cancel();
                    task.setDownloadStatus(DownloadStatus.DOWNLOAD_PUSE);
                    notifyDownload(task);
                    // Setting 3 stops the loop, and the finally block still calls finishDownload
                    // to free the slot.
                    retryCount = 3;
                    return;
                }
                LogUtils.logVerbose(TAG,"start download name:"+task.getGameName());
                Response response = call.execute();
                downloadResponse = response;
                LogUtils.logVerbose(TAG,"start download real address:"+response.request().url().toString()+",code="+response.code());
                if(response.code() == 404){
                    retryCount = 2;
                    throw new Exception("安装包不存在");
                }else if(response.code() == 416){
                    retryCount = 2;
                    throw new Exception("下载错误:416,超出内容范围");
                }else if(response.code() >= 400){
                    retryCount = 2;
                    throw new Exception("下载错误:" + response.code());
                }
                // A 200 to a range request means the whole file is coming again, so progress
                // resets and the file is opened without append, overwriting it.
                if(response.code() == 200 && alreadyDownlodSize > 0){
                    alreadyDownlodSize = 0;
                    task.setCurrentSize(0);
                }
                this.call = call;
                // For a resumed (206) reply this is only the remaining length, so the total below
                // adds the bytes already saved: 1,000,000 + 4,000,000 = 5,000,000.
                long totalSize = response.body().contentLength();
                if(totalSize > StorageUtils.getExternalAvailableSpace()){
                    EventBus.getDefault().post(new StorageNotEnoughEvent(totalSize, StorageUtils.getExternalAvailableSpace()));
                    retryCount = 2;
                    throw  new Exception("存储空间不足");
                }

                LogUtils.logVerbose(TAG,"game:"+task.getGameName()+"   game size:"+totalSize);
                // An unknown length (-1) or an empty body is treated as a failure with no retry.
                if(totalSize <= 0){
                    this.task.setDownloadStatus(DownloadStatus.DOWNLOAD_FAILED);
                    this.task.setGameStatus(10);
                    this.task.setMark("下载失败!");
                    notifyDownload(this.task);
                    DownloadManager2.getInstance().finishDownload(this.task);
                    reportError(new Throwable("未获取到游戏的大小信息"),task);
                    retryCount = 3;
                    return;
                }else {
                    task.setTotalSize(alreadyDownlodSize + totalSize);
                }

                // 在已存在的文件末追加内容
                fos = new FileOutputStream(new File(task.getFilePath()), alreadyDownlodSize > 0);
                InputStream stream = response.body().byteStream();
                byte[] buffer = new byte[2048];
                int len;
                //如果是第一次开始下载才需要通过服务器通知
                if(task.getEvent_start()!=1) {
                    // Location 1 picks the detail-page event names; isUpdate picks update names
                    // over download names.
                    if(task.getLocation()==1){
                        sendEvent(task.getIsUpdate()==1 ? "GAME_UPDATE_START_IN_DETAIL" : "GAME_DOWNLOAD_START_IN_DETAIL", task);
                        UStatisticsUtil.doDownloadOnecEvent(task.getGameId());
                    }else{
                        sendEvent(task.getIsUpdate()==1 ? "GAME_UPDATE_START" : "GAME_DOWNLOAD_START", task);
                    }

                    ActivityTracker.track(ActivityTracker.EVENT_DOWNLOAD,task.getGameName(),task.getGameId());

                    task.setEvent_start(1);
                }
                long startTime = System.currentTimeMillis();
                long changedSize = 0;
                long totalChangedSize = 0;
                task.setDownloadStatus(DownloadStatus.DOWNLOAD_ING);
                notifyDownload(task);
                // The loop ends at end of stream, or when pause() cancels the call.
                while (!call.isCanceled()) {
                    len = stream.read(buffer);
                    if(len == -1){
                        break;
                    }
                    fos.write(buffer, 0, len);
                    if(totalSize==222){
                        LogUtils.logError(TAG,"totalSize:222的内容"+new String(buffer));
                    }
                    long currentSize = task.getCurrentSize();
                    task.setCurrentSize(currentSize + len);
                    totalChangedSize+=len;
                    changedSize+=len;
                    // Progress is reported only after at least 512 KiB and one second since the
                    // last report, with speed in MiB per second; for example, 2,097,152 bytes over
                    // 2000 ms gives 1.0.
                    if(totalChangedSize>=1024*512){
                        long curr = System.currentTimeMillis();
                        long period = curr - startTime;
                        if(period>=1000){
                            double speed = (changedSize/(1024.0*1024.0))/(period/1000.0);
                            task.setSpeed(speed);
                            notifyDownload(task);
                            startTime = curr;
                            changedSize = 0;
                            totalChangedSize  = 0 ;
                        }
                    }
                }
                // A paused task skips completion; pause() has already saved and reported
                // DOWNLOAD_PUSE.
                if (this.call.isCanceled()){
                    retryCount =3;
                    return;
                }
                fos.flush();
                // Set before the status changes so that the loop ends and the finally block
                // releases the slot.
                retryCount =3;
                task.setGameStatus(11);
                task.setCurrentSize(task.getTotalSize());
                task.setDownloadStatus(DownloadStatus.DOWNLOAD_COMPLETE);
                sendEvent("GAME_DOWNLOAD_COMPLETE", task);
                // For a normal package, notifyDownload installs it. A stand-alone game is saved
                // and unpacked by UnzipTask instead, and is not installed here.
                if(!task.isStandAloneGame()) {
                    notifyDownload(task);
                    DownloadManager2.getInstance().finishDownload(task);
                }else{
                    notifyDownload(task);
                    LocalDatabases.GameDao.update(SampleApplication.getAppContext(),task);
                    //提交解压任务
                    UnzipTask unzipTask = new UnzipTask(task);
                    UnzipManager.getInstance().submit(unzipTask);
                }
                return;
            } catch (SocketException e) {
                LogUtils.logError(TAG, "Download failed SocketException,"+canceled, e);
                retryCount = 3;
                if(!canceled) {//不是取消下载才需要上传错误日志
                    //如果是手动取消下载无需上传错误日志
                    task.setDownloadStatus(DownloadStatus.DOWNLOAD_FAILED);
                    task.setGameStatus(14);
                    task.setMark("下载失败, 请重试");
                    notifyDownload(task);
                    reportError(e, task);
                }
            } catch(StreamResetException e){
                LogUtils.logError(TAG, "Download failed StreamResetException,"+canceled, e);
                retryCount = 3;
                if(!canceled) {//不是取消下载才需要上传错误日志
                    //如果是手动取消下载无需上传错误日志
                    task.setDownloadStatus(DownloadStatus.DOWNLOAD_FAILED);
                    task.setGameStatus(14);
                    task.setMark("下载失败, 请重试");
                    notifyDownload(task);
                    reportError(e, task);
                }
            }catch (Exception e) {
                LogUtils.logError(TAG, "Download failed Exception,"+canceled, e);
                if(!canceled && retryCount == 2) {
                    task.setDownloadStatus(DownloadStatus.DOWNLOAD_FAILED);
                    task.setGameStatus(14);
                    task.setMark("下载失败, 请重试");
                    reportError(e, task);
                    notifyDownload(this.task);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // For a canceled task this gives 3, and after the increment 4, which still ends
                // the loop.
                if(canceled){//如果是取消的任务则不需要重复下载
                    retryCount = 3;
                }
                retryCount++;
            }finally{
                // The response body and file stream are closed after every attempt, whatever the
                // outcome.
                if (downloadResponse != null)
                    downloadResponse.body().close();
                if (fos != null)
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                //不再重试时结束任务,并开始等待队列中的下一个
                if(retryCount >= 3) {
                    DownloadManager2.getInstance().finishDownload(task);
                }
            }
        }
    }

    /**
     * Sends the error to both crash reporters, with the game name, id, current size and total size
     * joined by "|" as extra context.
     */
    private void reportError(Throwable e,DownloadInfo task) {
        UMCrash.generateCustomLog(e,task.getGameName()+"|"+task.getGameId()+"|"+task.getCurrentSize()+"|"+task.getTotalSize());
        e.addSuppressed(new Throwable(task.getGameName()+"|"+task.getGameId()+"|"+task.getCurrentSize()+"|"+task.getTotalSize()));
        CrashReport.postCatchedException(e, Thread.currentThread());
    }

    private void sendEvent(String eventName, DownloadInfo task) {
        //如果是更新自己则不用发送服务器
        if(task.getGameId().equals(""+UpdateDialog.updateGameId)){
            return ;
        }
        UStatisticsUtil.onEvent(eventName,task.getGameId(),"game",task.getGameName());
    }


    @Override
    public void notifyDownload(DownloadInfo info) {
        if(info.getDownloadStatus()==DownloadStatus.DOWNLOAD_COMPLETE){
            info.setGameStatus(11);
            LocalDatabases.GameDao.update(SampleApplication.getAppContext(),info);
            DownloadDatabase.getInstance(SampleApplication.getAppContext()).deleteByGameId(info.getGameId());
            DownloadManager2.getInstance().notifyTaskChanged(info);
            //单机游戏是压缩包，解压后才安装
            if(!info.isStandAloneGame()) {
                CommonUtils.installApk(SampleApplication.getAppContext(),info);
            }
        }else if(info.getDownloadStatus()==DownloadStatus.DOWNLOAD_ING
                || info.getDownloadStatus()==DownloadStatus.DOWNLOAD_START){
            DownloadDatabase.getInstance(SampleApplication.getAppContext()).save(SampleApplication.getAppContext(),info);
            LocalDatabases.GameDao.update(SampleApplication.getAppContext(),info);
            DownloadManager2.getInstance().notifyTaskChanged(info);
        }else if(info.getDownloadStatus()==DownloadStatus.DOWNLOAD_PUSE){
            LocalDatabases.GameDao.update(SampleApplication.getAppContext(),info);
            DownloadManager2.getInstance().notifyTaskChanged(info);
        }else if(info.getDownloadStatus()==DownloadStatus.DOWNLOAD_FAILED){
            LocalDatabases.GameDao.update(SampleApplication.getAppContext(),info);
            DownloadDatabase.getInstance(SampleApplication.getAppContext()).saveFailed(SampleApplication.getAppContext(),info);
            DownloadManager2.getInstance().notifyTaskChanged(info);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DownloadThread that = (DownloadThread) o;
        return taskId.equals(that.taskId);
    }

    @Override
    public int hashCode() {
        return taskId.hashCode();
    }

    public void pause(){
        // The flag is set before cancelling, so run sees it even if no call exists yet, and the
        // catch blocks treat the stop as a pause rather than a failure.
        canceled = true;
        if(call!=null) {
            call.cancel();
        }
        task.setDownloadStatus(DownloadStatus.DOWNLOAD_PUSE);
        notifyDownload(task);
    }
}
