/*
 * Base for queue entries: a Runnable with a fixed priority, capped at MAX_PRIORITY, plus a name
 * that TaskQueue uses to refuse duplicates.
 */
package com.gm88.v2.window.task;

public abstract class Task implements Runnable {
    /**
     * 最大的优先级
     */
    public static final int MAX_PRIORITY = 999;
    private int priority;

    public int getPriority() {
        return priority;
    }

    public Task(int priority) {
        // Values above 999 throw; zero and negative values are accepted.
        if (priority > MAX_PRIORITY) {
            throw new RuntimeException("priority is too higher");
        }
        this.priority = priority;
    }
    /**
     * 任务的名称
     */
    public abstract String getTaskName();
}
