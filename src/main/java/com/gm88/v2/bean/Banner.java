package com.gm88.v2.bean;

/**
 * An item shown in a banner pager: its image and the link it opens.
 */
public interface Banner {
    String getImageUrl();

    String getLinkUrl();
}
