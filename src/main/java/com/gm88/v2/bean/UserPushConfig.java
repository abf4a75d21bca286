/*
 * Holds six on/off switches for message notifications, each a boolean that defaults to false until
 * set. Each has matching is and set accessors, and no logic links the switches.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class UserPushConfig implements Serializable {

    /**
     * Because these are primitives, an unset flag reads as false, so "unset" and "switched off"
     * look the same to callers.
     */
    private boolean im;
    private boolean attention_me;
    private boolean at_me;
    private boolean comment_me;
    private boolean like_me;
    private boolean pushmsg;

    @Override
    public String toString() {
        return "UserPushConfig{" +
                "at_me=" + at_me +
                ", comment_me=" + comment_me +
                ", like_me=" + like_me +
                ", pushmsg=" + pushmsg +
                '}';
    }

    public boolean isIm() {
        return im;
    }

    public void setIm(boolean im) {
        this.im = im;
    }

    public boolean isAttention_me() {
        return attention_me;
    }

    public void setAttention_me(boolean attention_me) {
        this.attention_me = attention_me;
    }

    public boolean isAt_me() {
        return at_me;
    }

    public void setAt_me(boolean at_me) {
        this.at_me = at_me;
    }

    public boolean isComment_me() {
        return comment_me;
    }

    public void setComment_me(boolean comment_me) {
        this.comment_me = comment_me;
    }

    public boolean isLike_me() {
        return like_me;
    }

    public void setLike_me(boolean like_me) {
        this.like_me = like_me;
    }

    public boolean isPushmsg() {
        return pushmsg;
    }

    public void setPushmsg(boolean pushmsg) {
        this.pushmsg = pushmsg;
    }
}
