/*
 * Holds the data for a store page in one Serializable object: a list of GoodsCate groups, the
 * user's gold, one StoreHomeBanner and a list of StoreGoodsExChangeLog entries.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreHome implements Serializable {


    /**
     * The lists are stored and returned by reference, so changes made through a getter's result
     * show up in this object.
     */
    private ArrayList<GoodsCate> group;
    private int user_gold;
    private StoreHomeBanner banner;
    private ArrayList<StoreGoodsExChangeLog> logs;

    public ArrayList<GoodsCate> getGroup() {
        return group;
    }

    public void setGroup(ArrayList<GoodsCate> group) {
        this.group = group;
    }

    public int getUser_gold() {
        return user_gold;
    }

    public void setUser_gold(int user_gold) {
        this.user_gold = user_gold;
    }

    public StoreHomeBanner getBanner() {
        return banner;
    }

    public void setBanner(StoreHomeBanner banner) {
        this.banner = banner;
    }

    public ArrayList<StoreGoodsExChangeLog> getLogs() {
        return logs;
    }

    public void setLogs(ArrayList<StoreGoodsExChangeLog> logs) {
        this.logs = logs;
    }
}
