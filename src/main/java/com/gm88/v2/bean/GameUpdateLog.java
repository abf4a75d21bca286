package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * One version entry of a game's update log; content is HTML.
 */
public class GameUpdateLog implements Serializable {
    private String version;
    /**
     * Seconds since the epoch.
     */
    private long update_time;
    private String content;

    public String getVersion() {
        return version;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public String getContent() {
        return content;
    }
}
