/*
 * Pairs a Tencent IM conversation, given at construction, with a user profile that starts null and
 * is attached later through setTimUserProfile, so one object can carry both to display code.
 */
package com.gm88.v2.bean;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMUserProfile;

import java.io.Serializable;

public class TIMConversationSub implements Serializable {
    public TIMConversationSub(TIMConversation timConversation) {
        this.timConversation = timConversation;
    }

    private TIMConversation timConversation;
    /**
     * Null until setTimUserProfile is called, so readers must handle a missing profile.
     */
    private TIMUserProfile timUserProfile;

    @Override
    public String toString() {
        return "TIMConversationSub{" +
                "timConversation=" + timConversation +
                ", timUserProfile=" + timUserProfile +
                '}';
    }

    public TIMConversation getTimConversation() {
        return timConversation;
    }

    public void setTimConversation(TIMConversation timConversation) {
        this.timConversation = timConversation;
    }

    public TIMUserProfile getTimUserProfile() {
        return timUserProfile;
    }

    public void setTimUserProfile(TIMUserProfile timUserProfile) {
        this.timUserProfile = timUserProfile;
    }
}
