package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * 系统通知 / 推送消息 (notice lists and notice detail). time is seconds as a string; link is a
 * route opened on click; game_name and game_icon are set for download notices.
 */
public class SystemMessage implements Serializable {
    private String msg_id;
    private String title;
    private String content;
    private String image;
    private String link;
    private String time;
    private String user_name;
    private String user_avatar;
    private String game_name;
    private String game_icon;
    private boolean readed;

    public String getMsg_id() {
        return msg_id;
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

    public String getLink() {
        return link;
    }

    public String getTime() {
        return time;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }
}
