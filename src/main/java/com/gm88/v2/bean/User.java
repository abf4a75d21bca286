/*
 * Represents one user's profile fields and lets the same object act as personal info and as an
 * insertable mention in an editor. As a mention it supplies the visible "@name " text, a colour,
 * and a MentionSpan that renders the user as a markup tag holding id and name. Sex codes "1" and
 * "2" drive the three sex helpers; any other value, or null, counts as no sex set.
 */
package com.gm88.v2.bean;

import android.graphics.Color;

import com.gm88.v2.view.mentions.edit.data.InsertableMention;
import com.gm88.v2.view.mentions.range.MentionRange;

import java.io.Serializable;

public class User implements PersonalInfo, InsertableMention, Serializable {
    private String avatar;
    private boolean followed;
    private String name;
    private String user_id;
    /**
     * fans_cnt and like_cnt are ints while follow_cnt and vistor_cnt are Strings, so counts arrive
     * in two forms.
     */
    private int fans_cnt;
    private String intro;
    private String follow_cnt;
    private String vistor_cnt;
    private String sex;

    private long time;
    private boolean my_followed;
    private int like_cnt;


    @Override
    public String toString() {
        return "User{" +
                "avatar='" + avatar + '\'' +
                ", followed=" + followed +
                ", name='" + name + '\'' +
                ", user_id='" + user_id + '\'' +
                ", fans_cnt='" + fans_cnt + '\'' +
                ", intro='" + intro + '\'' +
                ", follow_cnt='" + follow_cnt + '\'' +
                ", vistor_cnt='" + vistor_cnt + '\'' +
                '}';
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getFans_cnt() {
        return fans_cnt;
    }

    public void setFans_cnt(int fans_cnt) {
        this.fans_cnt = fans_cnt;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getFollow_cnt() {
        return follow_cnt;
    }

    public void setFollow_cnt(String follow_cnt) {
        this.follow_cnt = follow_cnt;
    }

    public String getVistor_cnt() {
        return vistor_cnt;
    }

    public void setVistor_cnt(String vistor_cnt) {
        this.vistor_cnt = vistor_cnt;
    }

    /**
     * These default to "" so the PersonalInfo getters return an empty string rather than null,
     * unless a caller stores null.
     */
    private String personal_title = "";
    private String personal_icon = "";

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public CharSequence charSequence() {
        // The trailing space separates the mention from the text that follows; a null name yields
        // "@null ".
        return "@" + name + " ";
    }

    @Override
    public int color() {
        return Color.BLUE;
    }

    @Override
    public MentionRange.FormatData formatData() {
        // Each call builds a new span bound to this user, so later changes to name or id show in
        // its display.
        return new MentionSpan(this);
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
        return user_id;
    }

    /**
     * True only for "1" or "2". isMan and isWomen each test one of those codes, so at most one of
     * them is true.
     */
    public boolean isHasSex() {
        return sex != null && (sex.equals("1") || sex.equals("2"));
    }

    public boolean isMan() {
        return sex != null && sex.equals("1");
    }

    public boolean isWomen() {
        return sex != null && sex.equals("2");
    }

    /**
     * Non-static inner class; it reads the user through its own field rather than through the
     * enclosing instance.
     */
    private class MentionSpan implements MentionRange.FormatData {
        /**
         * For example, id "42" and name "Ann" yield "&nbsp;<user id='42'
         * name='Ann'>Ann</user>&nbsp;". The name fills two slots.
         */
        public static final String FORMAT = "&nbsp;<user id='%s' name='%s'>%s</user>&nbsp;";
        private final User user;

        public MentionSpan(User user) {
            this.user = user;
        }

        @Override
        public CharSequence display() {
            return String.format(FORMAT, user.getUser_id(), user.getName(), user.getName());
        }
    }

    public int getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(int like_cnt) {
        this.like_cnt = like_cnt;
    }

    public long getTime() {
        return time;
    }

    public boolean isMy_followed() {
        return my_followed;
    }

    public void setMy_followed(boolean my_followed) {
        this.my_followed = my_followed;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
