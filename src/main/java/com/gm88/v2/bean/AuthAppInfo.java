package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * The app asking for authorisation (myk.getAppInfo) and the user it will act for.
 */
public class AuthAppInfo implements Serializable {
    private String name;
    private String icon;
    private String nick_name;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }
}
