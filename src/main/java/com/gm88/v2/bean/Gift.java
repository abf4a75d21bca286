/*
 * Holds one gift package as the server sends it; coupon_sn is the only field with a setter, so it
 * is the one value the app changes after loading, and every other field is read-only.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * 礼包. coupon_sn is the code once the user has received the gift (gift.get answers with it).
 */
public class Gift implements Serializable {
    private String gift_id;
    private String title;
    private String content;
    private String game_name;
    private String use_type;
    private String coupon_sn;
    /**
     * Seconds since the epoch.
     */
    private long start_time;
    private long end_time;
    /**
     * Has no setter, so the app never changes the count locally.
     */
    private int geted_count;

    public String getGift_id() {
        return gift_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getUse_type() {
        return use_type;
    }

    public String getCoupon_sn() {
        return coupon_sn;
    }

    /**
     * Lets the received code be stored on the bean already shown, so the gift shows its code
     * without being loaded again.
     */
    public void setCoupon_sn(String coupon_sn) {
        this.coupon_sn = coupon_sn;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getGeted_count() {
        return geted_count;
    }
}
