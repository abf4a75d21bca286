/*
 * Runs game downloads as a singleton: at most three DownloadThread workers run at once, and the
 * rest wait in a first-in-first-out queue. Tasks are saved through LocalDatabases.GameDao. A
 * cached list of saved tasks is kept, and listeners hear of progress through a Handler.
 * startDownload either starts a thread or queues the task. Workers report through
 * notifyTaskChanged and postUpdate, which send a message so that uiHandler calls each matching
 * listener. When a worker ends it calls finishDownload, which on the handler thread removes it
 * from runningTasks and starts the next waiting task. runningTasks and waitingTasks are changed
 * both by callers of startDownload and pauseDownload and by the handler thread.
 */
package com.jalravex.utils.download;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.DownloadTaskEvent;
import com.gm88.v2.util.AppUpdateManager;
import com.gm88.v2.util.LogUtil;
import com.jalravex.utils.DownloadDatabase;
import com.jalravex.utils.database.LocalDatabases;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class DownloadManager2 {
    private static final String TAG = "i";
    private static DownloadManager2 instance;
    /**
     * Limit checked in startDownload: with 2 tasks running a new one starts a thread, but with 3
     * running it goes to waitingTasks.
     */
    int maxConcurrent = 3;
    //存放当前正在运行的任务,以任务id为key
    HashMap<String, DownloadThread> runningTasks;
    /**
     * Served in order: finishDownload always takes index 0 next; pauseDownload removes by
     * DownloadInfo equality.
     */
    ArrayList<DownloadInfo> waitingTasks;
    private OkHttpClient httpClient;
    //所有保存过的任务
    static CopyOnWriteArrayList<DownloadInfo> savedTasks;
    /**
     * Read on the handler thread in handleMessage; addObserver skips duplicates.
     */
    ArrayList<ActivityDownloadListener> observers = new ArrayList<>();

    private DownloadManager2() {
        runningTasks = new HashMap<>();
        waitingTasks = new ArrayList<>();
        // One client serves both the download-URL lookup and the file transfer through createCall,
        // each with 30 second connect and read timeouts.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30,TimeUnit.SECONDS)
                .build();
    }

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadDatabase.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                    // The saved-task list is read from the database only when the singleton is
                    // first built, not on later calls.
                    savedTasks = LocalDatabases.GameDao.getAllGamesList(SampleApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * This field initializer runs during the constructor, so the handler uses the looper of
     * whichever thread first calls getInstance.
     */
    Handler uiHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // postUpdate always sends the DownloadInfo itself as msg.obj, with what code 100.
            DownloadInfo info = (DownloadInfo) msg.obj;
            long startTime = System.currentTimeMillis();
            // Game status 11 is the value DownloadThread sets when a download completes.
            if(info.getGameStatus() == 11){
                AppUpdateManager.updateDownloadingFlag();
            }
            LogUtil.debugTagged("DownloadTaskManager 需要通知的游戏id: "+info.getGameId()+"~"+info.getGameName()+"~"+info.getCurrentSizeStr()+"~"+(info.getDownloadStatus()!=null ? info.getDownloadStatus().name() : ""));
            for (ActivityDownloadListener listener : observers) {
                //找到和当前id一致的
                if (listener.getGameId().equals("") || listener.getGameId().equals(info.getGameId())) {
                    LogUtil.debugTagged("DownloadTaskManager ID一致: "+info.getGameId()+"~"+listener.toString());
                    listener.notifyDownload(info);
                }
            }
            LogUtil.debugMessage("通知耗时 "+observers.size()+"个"+(System.currentTimeMillis() -startTime) + "ms");
        }
    };

    /**
     * 开始下载
     */
    public void startDownload(DownloadInfo task) {
        LogUtil.debug(TAG,"startDownload |downloadList:"+ runningTasks.size()+"|waitingList:"+waitingTasks.size());
        if (task == null) return;
        // A game already running or already queued is ignored, so repeated starts never create a
        // second thread for it.
        if (runningTasks.containsKey(task.getGameId())) return;
        for (DownloadInfo waiting : waitingTasks) {
            if (waiting.getGameId().equals(task.getGameId())) return;
        }
        // Only a task with no database row is inserted, with DOWNLOAD_BEFORE, game status 10 and
        // the start time in whole seconds; an existing row is left as it is here.
        DownloadInfo mSavedTask = LocalDatabases.GameDao.getGameById(SampleApplication.getAppContext(),task.getGameId());
        if(mSavedTask==null) {
            //是否保存过
            task.setDownloadStatus(DownloadStatus.DOWNLOAD_BEFORE);
            task.setGameStatus(10);
            task.setStartTime((int) (System.currentTimeMillis()/1000));
            LocalDatabases.GameDao.insert(SampleApplication.getAppContext(),task);
        }
        if (runningTasks.size() < maxConcurrent) {
            DownloadThread thread = new DownloadThread(task.getGameId(), task);
            runningTasks.put(task.getGameId(), thread);
            thread.start();
            LogUtil.debug(TAG,"startDownload 开始下载 "+task.getGameName()+","+task.getGameId());
        } else {
            //放进等待队列
            waitingTasks.add(task);
            task.setDownloadStatus(DownloadStatus.DOWNLOAD_BEFORE);
            task.setGameStatus(10);
            LocalDatabases.GameDao.update(SampleApplication.getAppContext(),task);
            LogUtil.debug(TAG,"startDownload 添加至等待队列");
        }

        // The event is posted whether the task started or was queued.
        EventBus.getDefault().post(new DownloadTaskEvent(task));

        notifyTaskChanged(task);
        LogUtil.debug(TAG,"startDownload end |downloadList:"+ runningTasks.size()+"|waitingList:"+waitingTasks.size());
    }

    /**
     * 是否在下载中,下载中则返回true
     */
    public boolean isDownloading(DownloadInfo task) {
        // Running tasks are matched by game id, but waiting tasks by DownloadInfo equality through
        // indexOf.
        return runningTasks.get(task.getGameId()) != null || waitingTasks.indexOf(task) != -1;
    }

    /**
     * 暂停下载
     * @param task
     */
    public synchronized void pauseDownload(DownloadInfo task) {
        if (task == null) return;
        LogUtil.debug(TAG,"pauseDownload |downloadList:"+ runningTasks.size()+"|waitingList:"+waitingTasks.size());
        // A running thread handles its own paused status and notification in pause(); its map
        // entry is only cleared when the thread ends and calls finishDownload.
        DownloadThread downloadThread = runningTasks.get(task.getGameId());

        if (downloadThread != null) {
            downloadThread.pause();
        }else{
            // A task that is queued, or not tracked at all, is taken out of the queue and marked
            // paused here, since no thread exists to do it.
            waitingTasks.remove(task);
            //标志更改为暂停
            task.setDownloadStatus(DownloadStatus.DOWNLOAD_PUSE);
            LocalDatabases.GameDao.update(SampleApplication.getAppContext(),task);
            notifyTaskChanged(task);
        }
        LogUtil.debug(TAG,"pauseDownload end |downloadList:"+ runningTasks.size()+"|waitingList:"+waitingTasks.size());
    }

    /**
     * 下载完成
     */
    public synchronized void finishDownload(final DownloadInfo task) {
        if (task == null) return;
        // The bookkeeping is posted to uiHandler so that it runs in order with observer
        // notifications on the handler thread, whatever thread the worker calls from.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.debug(TAG,"finishDownload  |downloadList:"+ runningTasks.size()+"|waitingList:"+waitingTasks.size());
                runningTasks.remove(task.getGameId());
                //等待队列还有  则执行
                if (waitingTasks.size() > 0) {
                    // The task is removed from the queue before startDownload, so the duplicate
                    // check there does not reject it.
                    DownloadInfo next = waitingTasks.remove(0);
                    startDownload(next);
                }
                LogUtil.debug(TAG,"finishDownload end |downloadList:"+ runningTasks.size()+"|waitingList:"+waitingTasks.size());
            }
        });
    }
    /**
     * Gives each caller a new Call on the shared client; the caller runs and cancels it.
     */
    public Call createCall(Request request) {
        return httpClient.newCall(request);
    }
    public synchronized void notifyTaskChanged(DownloadInfo task) {
        postUpdate(task,true);
    }
    /**
     * With saved true, a task already in the list is removed and added again, which moves it to
     * the end; for example, with list [A, B, C], updating A gives [B, C, A]. Matching uses
     * DownloadInfo equality.
     */
    public synchronized void postUpdate(DownloadInfo task, boolean saved) {
        if (savedTasks != null && saved) {
            boolean exist = savedTasks.contains(task);
            if (exist) {
                savedTasks.remove(task);
                savedTasks.add(task);
            } else {
                savedTasks.add(task);
            }
        }

        // The message goes to handleMessage above, which passes the task to the matching
        // listeners.
        Message message = uiHandler.obtainMessage(100, task);
        uiHandler.sendMessage(message);
    }

    /**
     * 添加下载状态观察者
     * @param observer
     */
    public void addObserver(ActivityDownloadListener observer) {
        if(!observers.contains(observer)) {
            observers.add(observer);
        }
        LogUtil.debugTagged("addDownloadObserver:"+observers.size());
    }

    /**
     * 移除指定页面相关的下载状态观察者
     * @param activityContext
     */
    public synchronized void removeObservers(Activity activityContext){
        // Listeners are compared by Activity identity, and every listener tied to the given
        // activity is removed in one pass.
        Iterator<ActivityDownloadListener> iterator = observers.iterator();
        LogUtil.debugTagged("clearDownloadObserver brefor: "+ observers.size());
        while(iterator.hasNext()){
            ActivityDownloadListener listener = iterator.next();
            Activity activity = listener.getActivity();
            if(activity == activityContext){
                iterator.remove();
            }
        }
        LogUtil.debugTagged("clearDownloadObserver after: "+ observers.size());
    }

    /**
     * 移除已保存任务
     * @param task
     */
    public synchronized void removeSaved(DownloadInfo task) {
        // The null check covers the case where the database load gave no list.
        if (savedTasks != null)
            savedTasks.remove(task);
    }

    public List<DownloadInfo> getSavedTasks() {
        // Returns the shared list itself, so callers see later changes made by postUpdate and
        // removeSaved.
        return savedTasks;
    }
}
