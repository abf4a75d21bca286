package com.gm88.v2.view.richeditor;

/**
 * Work that needs the editor's content. The editor hands the content back asynchronously; it is
 * stored with setContent and the task then runs.
 */
public abstract class ContentTask implements Runnable {

    protected String content;

    public void setContent(String content) {
        this.content = content;
    }
}
