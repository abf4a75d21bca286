package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * One message of the customer-service history (ApiService.getServiceMessages).
 */
public class ServiceMessage implements Serializable {
    private String content;
    /** seconds */
    private long time;
    /** 1 = a reply from the service */
    private int is_reply;

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getIs_reply() {
        return is_reply;
    }
}
