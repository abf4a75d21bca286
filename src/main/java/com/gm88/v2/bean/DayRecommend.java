/*
 * Read-only holder for one daily-recommendation item: five private string fields exposed only
 * through getters, with no setter or constructor that changes them.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * 每日推荐 list item; recommend_id opens the day's detail page.
 */
public class DayRecommend implements Serializable {
    private String recommend_id;
    private String title;
    private String content;
    private String tag;
    private String image;

    public String getRecommend_id() {
        return recommend_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }

    public String getImage() {
        return image;
    }
}
