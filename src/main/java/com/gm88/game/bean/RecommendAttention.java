/*
 * Holds two recommendation lists delivered together, one of users and one of forums, with plain
 * getters and setters.
 */
package com.gm88.game.bean;

import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.User;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendAttention implements Serializable {

    /**
     * Both lists stay null until their setters run, and each getter returns the stored list itself
     * rather than a copy.
     */
    private ArrayList<User> user_info;
    private ArrayList<Bbs>  forum_info;

    public RecommendAttention() {
    }

    @Override
    public String toString() {
        return "RecommendAttention{" +
                "user_info=" + user_info +
                ", forum_info=" + forum_info +
                '}';
    }

    public ArrayList<User> getUser_info() {
        return user_info;
    }

    public void setUser_info(ArrayList<User> user_info) {
        this.user_info = user_info;
    }

    public ArrayList<Bbs> getForum_info() {
        return forum_info;
    }

    public void setForum_info(ArrayList<Bbs> forum_info) {
        this.forum_info = forum_info;
    }
}
