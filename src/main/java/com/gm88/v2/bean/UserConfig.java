/*
 * Wraps the per-user message push settings under a single message field, which stays null until
 * set.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class UserConfig implements Serializable {

    private UserPushConfig message;

    @Override
    public String toString() {
        return "UserConfig{" +
                "message=" + message +
                '}';
    }

    public UserPushConfig getMessage() {
        return message;
    }

    public void setMessage(UserPushConfig message) {
        this.message = message;
    }
}
