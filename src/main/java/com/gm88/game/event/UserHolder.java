/*
 * Wraps one User object in a public field, kept by reference.
 */
package com.gm88.game.event;

import com.gm88.v2.bean.User;

public class UserHolder {

    public User user;

    public UserHolder(User user) {
        this.user = user;
    }
}
