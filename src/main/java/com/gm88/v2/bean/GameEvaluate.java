/*
 * Holds one user review of a game, with its counts, score, like and dislike state, replies and
 * optional game info, and is serializable so it can be passed along whole. Display name and avatar
 * are not returned raw but computed by ViewUtils from the stored value and user_id. getComment_cnt
 * falls back on reply_cnt. As a PersonalInfo it exposes the author's personal title, icon and user
 * id, and isExpand is plain UI state with no accessor.
 */
package com.gm88.v2.bean;

import android.text.TextUtils;

import com.gm88.v2.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class GameEvaluate implements PersonalInfo, Serializable {

    private String avatar;
    private String name;
    private String reply_cnt;
    private String like_cnt;
    private String comment_id;
    private String source;
    private long time;
    private String content;
    private String user_id;
    private String comment_cnt;
    private boolean liked;
    private String icon;
    private String diss_cnt; //鄙视诋毁的点赞数量
    private float score; //短评分数

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    private String game_name; //游戏名字

    private boolean dissed; //当前用户是否诋毁过

    /**
     * Both start as "" rather than null, so getPersonalTitle and getPersonalIcon return "" until a
     * setter or deserialization stores another value; a setter given null does store null.
     */
    private String personal_title = "";
    private String personal_icon = "";

    @Override
    public String toString() {
        return "GameEvaluate{" +
                "avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", reply_cnt='" + reply_cnt + '\'' +
                ", like_cnt='" + like_cnt + '\'' +
                ", comment_id='" + comment_id + '\'' +
                ", game_id='" + game_id + '\'' +
                ", time=" + time +
                ", content='" + content + '\'' +
                ", reply_list=" + reply_list +
                ", user_id='" + user_id + '\'' +
                ", comment_cnt='" + comment_cnt + '\'' +
                ", liked=" + liked +
                ", icon='" + icon + '\'' +
                ", game_name='" + game_name + '\'' +
                ", game_info=" + game_info +
                ", source='" + source + '\'' +
                ", score=" + score +
                '}';
    }

    /**
     * Returns what ViewUtils.getDisplayAvatar derives from the stored avatar and user_id, so
     * setAvatar(x) followed by getAvatar() need not give back x; getName works the same way
     * through getDisplayName.
     */
    public String getAvatar() {
        return ViewUtils.getDisplayAvatar(avatar, user_id);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return ViewUtils.getDisplayName(name, user_id);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReply_cnt() {
        return reply_cnt;
    }

    public void setReply_cnt(String reply_cnt) {
        this.reply_cnt = reply_cnt;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<GameEvaluateReply> getReply_list() {
        return reply_list;
    }

    public void setReply_list(ArrayList<GameEvaluateReply> reply_list) {
        this.reply_list = reply_list;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Prefers comment_cnt, then reply_cnt, then "0", treating null and empty alike; e.g.
     * comment_cnt null and reply_cnt "3" gives "3", and both empty gives "0", so the result is
     * never null or empty.
     */
    public String getComment_cnt() {
        if (!TextUtils.isEmpty(comment_cnt))
            return comment_cnt;
        if (!TextUtils.isEmpty(reply_cnt))
            return reply_cnt;
        return "0";
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public GameV2 getGame_info() {
        return game_info;
    }

    public void setGame_info(GameV2 game_info) {
        this.game_info = game_info;
    }

    public boolean isIs_good() {
        return is_good;
    }

    public void setIs_good(boolean is_good) {
        this.is_good = is_good;
    }

    public String getDiss_cnt() {
        return diss_cnt;
    }

    public void setDiss_cnt(String diss_cnt) {
        this.diss_cnt = diss_cnt;
    }

    public boolean isDissed() {
        return dissed;
    }

    public void setDissed(boolean dissed) {
        this.dissed = dissed;
    }

    private ArrayList<GameEvaluateReply> reply_list;

    private String game_id; //游戏id

    private GameV2 game_info; //游戏信息

    private boolean is_good;//是否是好评

    public String getPersonal_icon() {
        return personal_icon;
    }
    public void setPersonal_icon(String personal_icon) {
        this.personal_icon = personal_icon;
    }
    public String getPersonal_title() {
        return personal_title;
    }
    public void setPersonal_title(String personal_title) {
        this.personal_title = personal_title;
    }

    @Override
    public String getPersonalTitle() {
        return getPersonal_title();
    }

    @Override
    public String getPersonalIcon() {
        return getPersonal_icon();
    }

    /**
     * Returns the raw user_id, unlike getName and getAvatar, which pass it through ViewUtils.
     */
    @Override
    public String getUserId() {
        return user_id;
    }

    /**
     * Held as an int while the other counts here are Strings, so it reads 0 rather than null when
     * unset.
     */
    private int comment_total_cnt; //总点评人数

    public int getComment_total_cnt() {
        return comment_total_cnt;
    }

    public void setComment_total_cnt(int comment_total_cnt) {
        this.comment_total_cnt = comment_total_cnt;
    }

    /**
     * 用来记录是否已经展开全文
     */
    public boolean isExpand=false;
}
