/*
 * Serializable record of a single coin entry: its id, status, title, settle value, add time,
 * object id and user id. Every field is a String with a plain getter and setter, and the class has
 * no logic of its own, so any numeric or time value must be parsed by the caller.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class CoinTakeRecord implements Serializable {
    private String gold_id;
    private String gold_status;
    private String title;
    private String settle;
    private String add_time;
    private String object_id;
    private String user_id;

    public String getGold_id() {
        return gold_id;
    }

    public void setGold_id(String gold_id) {
        this.gold_id = gold_id;
    }

    public String getGold_status() {
        return gold_status;
    }

    public void setGold_status(String gold_status) {
        this.gold_status = gold_status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSettle() {
        return settle;
    }

    public void setSettle(String settle) {
        this.settle = settle;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
