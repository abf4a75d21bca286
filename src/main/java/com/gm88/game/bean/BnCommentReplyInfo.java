/*
 * Holds one reply to a comment: its author, text and time, like and dislike state with their
 * counts, the user being replied to, a deleted flag, and a personal title and icon. The avatar,
 * user name and reply user name getters do not return the stored fields. They pass each field,
 * with the matching user id, through ViewUtils, so a getter can return something other than what
 * its setter stored. The PersonalInfo methods at the end call the snake_case accessors, so code
 * using that interface reads the same title, icon and user id.
 */
package com.gm88.game.bean;

import com.gm88.v2.bean.PersonalInfo;
import com.gm88.v2.util.ViewUtils;

import java.io.Serializable;

public class BnCommentReplyInfo implements PersonalInfo, Serializable {
    private       String avatar;
    private       String user_name;
    private       String user_id;
    private       String comment;
    /**
     * A raw long with no unit conversion here; toString still prints it inside quotes.
     */
    private       long   time;
    private       boolean liked;
    /**
     * Like and dislike counts are kept as text, so changing one after a toggle means parsing it
     * and formatting it again.
     */
    private       String like_cnt;
    private       boolean dissed;
    private       String diss_cnt;
    private       String comment_id;
    private       String reply_user_id;
    private boolean deled;
    private       String reply_user_name;
    /**
     * Both default to an empty string, so getPersonalTitle and getPersonalIcon return "" for a
     * reply that never had them set, unless a setter passes null.
     */
    private       String personal_title = "";
    private       String personal_icon  = "";

    @Override
    public String toString() {
        // Leaves out dissed, diss_cnt, deled, personal_title and personal_icon.
        return "BnCommentReplyInfo{" + "avatar='" + avatar + '\'' + ", user_name='" + user_name + '\'' + ", user_id='" + user_id + '\'' + ", comment='" + comment + '\'' + ", time='" + time + '\''
                + ", liked=" + liked + ", like_cnt='" + like_cnt + '\'' + ", comment_id='" + comment_id + '\'' + ", reply_user_id='" + reply_user_id + '\'' + ", reply_user_name='" + reply_user_name
                + '\'' + '}';
    }

    public String getAvatar() {
        // Returns what ViewUtils gives for the stored avatar and user_id, not the raw field.
        return ViewUtils.getDisplayAvatar(avatar, user_id);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_name() {
        return ViewUtils.getDisplayName(user_name, user_id);
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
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

    public String getReply_user_id() {
        return reply_user_id;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public String getReply_user_name() {
        // Pairs reply_user_name with reply_user_id rather than user_id, so the name is resolved
        // for the user being replied to, not the author.
        return ViewUtils.getDisplayName(reply_user_name, reply_user_id);
    }

    public void setReply_user_name(String reply_user_name) {
        this.reply_user_name = reply_user_name;
    }

    public boolean isDissed() {
        return dissed;
    }

    public void setDissed(boolean dissed) {
        this.dissed = dissed;
    }

    public String getDiss_cnt() {
        return diss_cnt;
    }

    public void setDiss_cnt(String diss_cnt) {
        this.diss_cnt = diss_cnt;
    }

    public boolean isDeled() {
        return deled;
    }

    public void setDeled(boolean deled) {
        this.deled = deled;
    }

    public String getPersonal_title() {
        return personal_title;
    }

    public void setPersonal_title(String personal_title) {
        this.personal_title = personal_title;
    }

    public String getPersonal_icon() {
        return personal_icon;
    }

    public void setPersonal_icon(String personal_icon) {
        this.personal_icon = personal_icon;
    }

    @Override
    public String getPersonalTitle() {
        return getPersonal_title();
    }

    @Override
    public String getPersonalIcon() {
        return getPersonal_icon();
    }

    @Override
    public String getUserId() {
        // Reads the field directly, so it always equals getUser_id; unlike the name and avatar
        // getters, it never goes through ViewUtils.
        return user_id;
    }
}
