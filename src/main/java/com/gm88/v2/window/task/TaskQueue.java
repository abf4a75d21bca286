/*
 * Main-thread queue that shows popup tasks one at a time. enqueue drops a task whose name is
 * already pending or has already run, and keeps the list sorted by ascending priority. runNext
 * posts the last task, which has the highest priority, 50 ms later and sets windowShowing so no
 * other task starts until someone calls setWindowShowing(false) and runNext. Example: with
 * priorities 1, 997, 998 and 999 queued, the 999 task runs first and the 1 task last.
 */
package com.gm88.v2.window.task;

import android.os.Handler;
import android.os.Looper;

import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 任务队列
 */

public class TaskQueue {
    private static TaskQueue instance = null;

    public static TaskQueue getInstance() {
        if (instance == null) {
            synchronized (TaskQueue.class) {
                if (instance == null) {
                    instance = new TaskQueue();
                }
            }
        }
        return instance;
    }


    /**
     * 当前窗口是否显示
     */
    private boolean windowShowing = false;


    private Handler handler;
    private TaskQueue() {
        handler = new Handler(Looper.getMainLooper());
    }

    ArrayList<Task> runnables = new ArrayList<Task>();
    /**
     * Names of tasks already handed to the handler; enqueue refuses these names until clear.
     */
    ArrayList<String> ranThis = new ArrayList<String>();

    Comparator priorityComparator = new Comparator() {
        @Override
        public int compare(Object obj1, Object obj2) {
                return comparePriority((Task) obj1, (Task) obj2);

        }

        public int comparePriority(Task mine, Task other) {
            // Ascending order puts the highest priority at the end of the list. Collections.sort
            // is stable, so among equal priorities the later-enqueued task sits later and runs
            // first.
            return mine.getPriority() - other.getPriority();
        }
    };

    public void enqueue(Task task) {
        LogUtil.debug("Kate4WindowManager", "addRunnable " );
        if (task == null) {
            return;
        }
        for (int i = 0; i < runnables.size(); i++) {
            Task r = runnables.get(i);
            if (r.getTaskName().equals(task.getTaskName())) {
                return;
            }
        }
        for(String tag : ranThis){
            if(tag.equals(task.getTaskName())){
                return;
            }
        }
        runnables.add(task);

        Collections.sort(runnables, priorityComparator);

    }
    public void remove(Task task) {
        if (task == null) {
            return;
        }
        runnables.remove(task);
    }
    public void clear(){
        // Also resets the busy flag and the run history, so names that have already run can be
        // enqueued again.
        windowShowing = false;
        runnables.clear();
        ranThis.clear();
    }
    public void runNext() {
        LogUtil.debug("Kate4WindowManager", "nextRunnable " + CollectionUtils.isEmpty(runnables) +" hasWindowShow=" + windowShowing);
        if(CollectionUtils.isEmpty(runnables)){
            return;
        }
        if(windowShowing){
            return;
        }
        // Set before the post, so runNext calls during the 50 ms delay return early.
        windowShowing = true;
        handler.postDelayed(runnables.get(runnables.size() - 1),50);
        // The name is recorded and the task removed right away, while the posted Runnable still
        // runs after the delay.
        ranThis.add(runnables.get(runnables.size() - 1).getTaskName());
        remove(runnables.get(runnables.size() - 1));
    }
    public void setWindowShowing(boolean showing){
        windowShowing = showing;
    }
}
