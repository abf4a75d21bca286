/*
 * Holds one notification record as plain fields with getters and setters, plus two methods that
 * turn its codes into Chinese display text. getTypeString maps the type code alone to a label for
 * the kind of object. getMsgTypeString reads msg_type to choose the action and, for most actions,
 * type to choose the wording. Both return an empty string for any code pair they do not match, so
 * callers get "" rather than null.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class SystemMessageV2 implements Serializable {


    private String msg_id;
    private String title;
    private String content;
    private String type;
    private String objectid;
    /**
     * time is stored as a raw long; the code applies no unit or conversion to it.
     */
    private long time;
    private String readed;     //是否已读
    private String from_id;       //用户id
    private String avatar;
    private String name;

    /**
     * Action code read by getMsgTypeString; it is separate from type, which names the target of
     * the action.
     */
    private String msg_type;

    private String parent_content;
    private String source_id;
    private String source_icon;
    private String source_title;

    /**
     * The TYPE_ constants are the codes compared against type. TYPE_GAME_SHEET is tested by
     * neither display method, so a message with type "10" gets text only through msg_type "15" or
     * "16".
     */
    public static final String TYPE_GAME_COMMENT = "5";
    public static final String TYPE_GAME_COMMENT_REPLY = "8";
    public static final String TYPE_Posts_COMMENT = "6";
    public static final String TYPE_Posts = "3";
    public static final String TYPE_GAME_SHEET = "10";




    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getObjectid() {
        return objectid;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    @Override
    public String toString() {
        return "SystemMessageV2{" +
                "msg_id='" + msg_id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", objectid='" + objectid + '\'' +
                ", time='" + time + '\'' +
                ", readed='" + readed + '\'' +
                ", from_id='" + from_id + '\'' +
                ", avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Requires type to be non-null, since a switch on a null String throws NullPointerException.
     * Codes "5", "8", "6" and "3" map to "game review", "game", "post review" and "post". Any
     * other code, such as "10", falls through and returns "".
     */
    public String getTypeString() {
        String res = "";
        switch (type) {
            case TYPE_GAME_COMMENT:
                res = "游戏评价";
                break;

            case TYPE_GAME_COMMENT_REPLY:
                res = "游戏";
                break;

            case TYPE_Posts_COMMENT:
                res = "帖子评价";
                break;

            case TYPE_Posts:
                res = "帖子";
                break;
        }

        return res;
    }

    /**
     * msg_type 决定动作，type 决定动作的对象
     */
    public String getMsgTypeString() {


        String res = "";

        // msg_type must be non-null for the same reason. Example: msg_type "8" with type "6"
        // enters the inner switch and yields "回复了你的评价" (replied to your review), while msg_type
        // "8" with type "8" matches no inner case and returns "".
        switch (msg_type) {
            case "9":
                switch (type) {
                    case TYPE_Posts:
                        res = "赞了你的帖子";
                        break;

                    case TYPE_Posts_COMMENT:
                    case TYPE_GAME_COMMENT:
                        res = "赞了你的评价";
                        break;
                }
                break;

            // Only the post type gives text here; type.equals throws NullPointerException if type
            // is null.
            case "13":
                if (type.equals(TYPE_Posts)) {
                    res = "收藏了你的帖子";
                }
                break;

            case "7":
                switch (type) {
                    case TYPE_Posts:
                    case TYPE_Posts_COMMENT:
                        res = "在帖子中@了你";
                        break;

                    case TYPE_GAME_COMMENT:
                        res = "在游戏评价中@了你";
                        break;
                }
                break;

            case "8":
                switch (type) {
                    case TYPE_Posts:
                        res = "评价了你的帖子";
                        break;

                    case TYPE_Posts_COMMENT:
                    case TYPE_GAME_COMMENT:
                        res = "回复了你的评价";
                        break;
                }
                break;

            // Codes "15" and "16" ignore type entirely, so they produce their game-list text
            // whatever type holds.
            case "15":
                res = "收藏了你的游戏单";
                break;

            case "16":
                res = "赞了你的游戏单";
                break;
        }

        return res;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getParent_content() {
        return parent_content;
    }

    public void setParent_content(String parent_content) {
        this.parent_content = parent_content;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getSource_icon() {
        return source_icon;
    }

    public void setSource_icon(String source_icon) {
        this.source_icon = source_icon;
    }

    public String getSource_title() {
        return source_title;
    }

    public void setSource_title(String source_title) {
        this.source_title = source_title;
    }

}
