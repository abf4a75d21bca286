/*
 * Holds the WeChat reminder settings; reminder and subscribe have getters and setters so they can
 * be switched, while headimgurl and sex can only be set and are not read back through this class.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * 微信提醒 (wechat.get_account): the bound WeChat account and its switches; reminder and subscribe
 * are 1 when on.
 */
public class WechatHintConfig implements Serializable {
    private String nickname;
    private String headimgurl;
    private int sex;
    /**
     * An int rather than a boolean, so switching on stores 1 and off any other value.
     */
    private int reminder;
    private int subscribe;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getReminder() {
        return reminder;
    }

    public void setReminder(int reminder) {
        this.reminder = reminder;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }
}
