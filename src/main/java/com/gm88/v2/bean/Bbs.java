/*
 * Serializable model of a forum: its id, name, icon, follow state, post and fan counts, linked
 * game, stick flag and a list of top posts, with plain accessors. A few getters format the counts
 * for display and switch to ten-thousand units with one decimal above 10000. getGame_id maps the
 * value "0" to an empty string.
 */
package com.gm88.v2.bean;

import com.gm88.v2.util.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Bbs implements Serializable {

    private String forum_id;
    private String forum_name;
    private String icon;
    private boolean followed;
    private int post_cnt;
    private int post_cnt_today;
    private String game_id;
    /**
     * These text fields default to empty strings rather than null.
     */
    private String fans_cnt = "";
    private String feed_cnt = "";
    private String game_name ="";
    private int is_stick;

    private ArrayList<Posts> top_list;

    @Override
    public String toString() {
        // Covers only the id, name, icon, follow state and post count.
        return "Bbs{" +
                "forum_id='" + forum_id + '\'' +
                ", forum_name='" + forum_name + '\'' +
                ", icon='" + icon + '\'' +
                ", followed=" + followed +
                ", post_cnt='" + post_cnt + '\'' +
                '}';
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getPost_cnt() {
        return post_cnt;
    }

    public void setPost_cnt(int post_cnt) {
        this.post_cnt = post_cnt;
    }

    public String getGame_id() {
        // A game id of "0" is treated as no game and returned as ""; any other value, including
        // null, is returned unchanged.
        return "0".equals(game_id)?"":game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getFans_cnt() {
        return fans_cnt;
    }

    public String formatFans_cnt() {
        // fans_cnt is stored as a string and parsed here with NumberUtils.parseIntSafe.
        int fansCnt = NumberUtils.parseIntSafe(fans_cnt);
        // The test is strictly greater, so exactly 10000 still prints as "10000 人参与", while 15000
        // becomes 15000/10000 = 1.5, which goes to formatOneDecimal before the w suffix is added.
        if (fansCnt>10000){
            return NumberUtils.formatOneDecimal(fansCnt*1f/10000f)+"w 人参与";
        }
        return fansCnt+" 人参与";
    }

    public void setFans_cnt(String fans_cnt) {
        this.fans_cnt = fans_cnt;
    }

    public String getFeed_cnt() {
        return feed_cnt;
    }

    public void setFeed_cnt(String feed_cnt) {
        this.feed_cnt = feed_cnt;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }


    public ArrayList<Posts> getTop_list() {
        return top_list;
    }

    public void setTop_list(ArrayList<Posts> top_list) {
        this.top_list = top_list;
    }

    public int getPost_cnt_today() {
        return post_cnt_today;
    }

    public void setPost_cnt_today(int post_cnt_today) {
        this.post_cnt_today = post_cnt_today;
    }

    public String getPost_cnt_todayStr() {
        // Wraps today's count in padded parentheses; 7 gives " (7) ".
        return " ("+post_cnt_today+") ";
    }

    public String getPost_cntStr() {
        // Same threshold as formatFans_cnt but with 万 as the unit; 23456 becomes 2.3456 before
        // formatOneDecimal, and 9999 prints as "9999".
        if(post_cnt>10000){
            return NumberUtils.formatOneDecimal(post_cnt*1.0f/10000)+"万";
        }
        return ""+post_cnt;
    }

    public int getIs_stick() {
        return is_stick;
    }

    public void setIs_stick(int is_stick) {
        this.is_stick = is_stick;
    }
}
