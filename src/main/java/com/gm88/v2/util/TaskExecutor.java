/*
 * Lazily created singleton around a fixed pool of five threads; tasks beyond five wait in the
 * pool's queue, and null tasks are ignored.
 */
package com.gm88.v2.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    static TaskExecutor instance;

    private TaskExecutor(){

    }


    public static TaskExecutor getInstance(){
        if(instance == null){
            instance = new TaskExecutor();
        }
        return instance;
    }

    ExecutorService executor = Executors.newFixedThreadPool(5);

    public void execute(Runnable task){
        if(task == null){
            return;
        }
        executor.execute(task);
    }


}
