package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * A topic cover in the topic list.
 */
public class Topic implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }
}
