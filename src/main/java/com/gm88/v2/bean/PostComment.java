/*
 * Holds one post reply; reply_list holds more PostComment objects, so the same type serves a reply
 * and the replies under it. It implements PersonalInfo by handing back user_id and the two
 * personal title fields, so badge code can treat a reply like any other user. Only content,
 * like_cnt and liked have setters, so those are the values the app can change in place after
 * loading.
 */
package com.gm88.v2.bean;

import com.gm88.v2.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A reply to a post (a floor, rank), or a reply to such a reply. Counts are strings. Like the
 * other user beans, name and avatar are resolved through ViewUtils against user_id.
 */
public class PostComment implements PersonalInfo, Serializable {
    private String comment_id;
    private String user_id;
    private String name;
    private String avatar;
    private String content;
    /**
     * Comma-separated image URLs.
     */
    private String image;
    private String comment_cnt;
    /**
     * The like count is text, so a count changed locally has to be written back as a string
     * through setLike_cnt.
     */
    private String like_cnt;
    private boolean liked;
    private int rank;
    /**
     * Seconds since the epoch.
     */
    private long time;
    private Parent_user_info parent_user_info;
    private ArrayList<PostComment> reply_list;
    /**
     * Start as empty strings rather than null, so unless something overwrites them
     * getPersonalTitle and getPersonalIcon return "".
     */
    private String personal_title = "";
    private String personal_icon = "";

    public String getComment_id() {
        return comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return ViewUtils.getDisplayName(name, user_id);
    }

    public String getAvatar() {
        return ViewUtils.getDisplayAvatar(avatar, user_id);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getRank() {
        return rank;
    }

    public long getTime() {
        return time;
    }

    public Parent_user_info getParent_user_info() {
        return parent_user_info;
    }

    public ArrayList<PostComment> getReply_list() {
        return reply_list;
    }

    /**
     * Returns the same user_id as getUser_id; this is the PersonalInfo method that badge code
     * calls.
     */
    @Override
    public String getUserId() {
        return user_id;
    }

    @Override
    public String getPersonalTitle() {
        return personal_title;
    }

    @Override
    public String getPersonalIcon() {
        return personal_icon;
    }
}
