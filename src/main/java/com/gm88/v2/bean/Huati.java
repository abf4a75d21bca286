/*
 * A serializable topic record holding an id, image, title and description, fan and comment counts
 * kept as strings, and followed and hot flags, each passed straight through its getter and setter.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class Huati implements Serializable {
    private String topic_id;
    private String image;
    private String topic_title;
    private String desc;
    /**
     * Both counts are strings here, unlike the int fans_cnt on GameV2, so numeric use needs
     * parsing.
     */
    private String fans_cnt;
    private String comment_cnt;
    private boolean followed;
    private boolean is_hot;

    /**
     * Debug text that lists all eight fields in declaration order.
     */
    @Override
    public String toString() {
        return "Huati{" +
                "topic_id='" + topic_id + '\'' +
                ", image='" + image + '\'' +
                ", topic_title='" + topic_title + '\'' +
                ", desc='" + desc + '\'' +
                ", fans_cnt='" + fans_cnt + '\'' +
                ", comment_cnt='" + comment_cnt + '\'' +
                ", followed=" + followed +
                ", is_hot=" + is_hot +
                '}';
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFans_cnt() {
        return fans_cnt;
    }

    public void setFans_cnt(String fans_cnt) {
        this.fans_cnt = fans_cnt;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    /**
     * The accessor name mirrors the field is_hot, which gives the doubled prefix.
     */
    public boolean isIs_hot() {
        return is_hot;
    }

    public void setIs_hot(boolean is_hot) {
        this.is_hot = is_hot;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }
}
