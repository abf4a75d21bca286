/*
 * Holds one news-list banner's title, image and link as read-only values from the server, with no
 * logic of its own.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * A banner above the news list (PageList.banner).
 */
public class InfoBanner implements Serializable {
    private String title;
    private String image;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
