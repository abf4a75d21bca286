/*
 * Holds one topic cover's id, image and name as read-only values from the server, with no logic.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * A topic cover in the topic list.
 */
public class Topic implements Serializable {
    private String topic_id;
    private String image;
    private String topic_name;

    public String getTopic_id() {
        return topic_id;
    }

    public String getImage() {
        return image;
    }

    public String getTopic_name() {
        return topic_name;
    }
}
