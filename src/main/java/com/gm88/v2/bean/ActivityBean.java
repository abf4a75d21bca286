package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * 活动: a campaign shown in the activity lists and opened through its detail (a web or image URL
 * when detail_type is 0, a post id when it is 1).
 */
public class ActivityBean implements Serializable {
    private int id;
    private String title;
    private String content;
    private String image;
    /**
     * Seconds since the epoch.
     */
    private long start_time;
    private long end_time;
    private String detail;
    private int detail_type;
    private boolean favorited;

    /**
     * Selection state in the edit mode of the user's activity list; not from the server.
     */
    public boolean chekced;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getDetail() {
        return detail;
    }

    public int getDetail_type() {
        return detail_type;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }
}
