/*
 * Models one post as a Serializable record and serves it through three views: its own getters,
 * PersonalInfo for the author's personal title and icon, and IReward for reward screens. Most
 * fields are strings that start empty rather than null, while counts, flags and the timestamp are
 * primitives. The author's name and avatar are read two ways: getName and getAvatar pass the raw
 * values through ViewUtils together with user_id, while the IReward getters return them unchanged.
 * A nested CoverInfo holds the cover image size and turns it into a display ratio.
 */
package com.gm88.v2.bean;

import com.gm88.v2.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Posts implements IReward, PersonalInfo, Serializable {

    /**
     * The string fields start as empty strings, so their getters return "" rather than null unless
     * a setter is given null.
     */
    private String posts_id = "";

    private String user_id = "";

    private String avatar = "";

    private String name = "";

    private String game_name = "";

    private String image = "";

    private String content = "";

    private String tags = "";

    /**
     * comment_cnt and like_cnt are kept as strings while favorite_cnt, view_cnt and reward_cnt are
     * ints, so any arithmetic on the first two needs parsing first.
     */
    private String comment_cnt = "";

    private String like_cnt = "";

    private String forum_id = "";

    private String forum_icon = "";

    private String game_id = "";

    private String forum_name = "";

    private String personal_title = "";

    private String personal_icon = "";

    private String video_url = "";

    private String video_face_url = "";//视频封面图

    private int favorite_cnt;//收藏个数

    private int view_cnt;//点击次数

    private String title = "";//帖子标题

    /**
     * Stored as a raw long; this class fixes no unit for it.
     */
    private long time;

    private boolean liked = false;

    private boolean favorited = false;

    private boolean followed = false;

    private boolean rewarded = false;

    /**
     * A plain int with no constants defined in this class, so nothing here gives its values a
     * meaning.
     */
    private int type;

    private CoverInfo cover_info;

    /**
     * Per-instance flag changed only through setClicked; toString does not print it.
     */
    private boolean clicked;

    /**
     * is_hot is an int rather than a boolean, and this class attaches no meaning to its values.
     */
    private int is_hot;//是否热帖
    private int reward_cnt;//打赏人数
    /**
     * Holds further Posts, so serializing a post also serializes each recommended post and, in
     * turn, their own recommend_posts.
     */
    private ArrayList<Posts> recommend_posts; //推荐文章
    /**
     * Prints most fields for logging but leaves out personal_title, personal_icon, video_face_url,
     * rewarded, cover_info, clicked, is_hot, reward_cnt and recommend_posts. It prints avatar and
     * name raw, not through ViewUtils.
     */
    @Override
    public String toString() {
        return "Posts{" +
                "posts_id='" + posts_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", game_name='" + game_name + '\'' +
                ", image='" + image + '\'' +
                ", content='" + content + '\'' +
                ", tags='" + tags + '\'' +
                ", comment_cnt='" + comment_cnt + '\'' +
                ", like_cnt='" + like_cnt + '\'' +
                ", forum_id='" + forum_id + '\'' +
                ", forum_icon='" + forum_icon + '\'' +
                ", game_id='" + game_id + '\'' +
                ", forum_name='" + forum_name + '\'' +
                ", video_url='" + video_url + '\'' +
                ", favorite_cnt=" + favorite_cnt +
                ", view_cnt=" + view_cnt +
                ", title='" + title + '\'' +
                ", time=" + time +
                ", liked=" + liked +
                ", favorited=" + favorited +
                ", followed=" + followed +
                ", type=" + type +
                '}';
    }
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns the ViewUtils result for the stored avatar and user_id, which may differ from what
     * setAvatar stored; getRewardUserAvatar returns the raw field instead.
     */
    public String getAvatar() {
        return ViewUtils.getDisplayAvatar(avatar, user_id);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Same split as getAvatar: this goes through ViewUtils, but getRewardUserName does not.
     */
    public String getName() {
        return ViewUtils.getDisplayName(name, user_id);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    public String getPosts_id() {
        return posts_id;
    }

    public void setPosts_id(String posts_id) {
        this.posts_id = posts_id;
    }

    public boolean isLiked() {
        return liked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public int getFavorite_cnt() {
        return favorite_cnt;
    }

    public void setFavorite_cnt(int favorite_cnt) {
        this.favorite_cnt = favorite_cnt;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getView_cnt() {
        return view_cnt;
    }

    public void setView_cnt(int view_cnt) {
        this.view_cnt = view_cnt;
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getForum_icon() {
        return forum_icon;
    }

    public void setForum_icon(String forum_icon) {
        this.forum_icon = forum_icon;
    }

    public String getVideo_face_url() {
        return video_face_url;
    }

    public void setVideo_face_url(String video_face_url) {
        this.video_face_url = video_face_url;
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

    /**
     * Delegates to getPersonal_title(), so an override of that getter also changes what
     * PersonalInfo callers see; getPersonalIcon does the same with getPersonal_icon().
     */
    @Override
    public String getPersonalTitle() {
        return getPersonal_title();
    }

    @Override
    public String getPersonalIcon() {
        return getPersonal_icon();
    }

    /**
     * getUserId and getRewardUserId both return user_id, so the PersonalInfo and IReward views
     * name the same author.
     */
    @Override
    public String getUserId() {
        return user_id;
    }

    public CoverInfo getCover_info() {
        return cover_info;
    }

    public void setCover_info(CoverInfo cover_info) {
        this.cover_info = cover_info;
    }

    /**
     * The post id doubles as the reward target id, and getRewardType pairs it with a fixed type
     * string.
     */
    @Override
    public String getRewardId() {
        return posts_id;
    }

    @Override
    public String getRewardUserName() {
        return name;
    }

    @Override
    public String getRewardUserAvatar() {
        return avatar;
    }

    @Override
    public String getRewardUserId() {
        return user_id;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isClicked() {
        return clicked;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public int getReward_cnt() {
        return reward_cnt;
    }

    public void setReward_cnt(int reward_cnt) {
        this.reward_cnt = reward_cnt;
    }

    public ArrayList<Posts> getRecommend_posts() {
        return recommend_posts;
    }

    public void setRecommend_posts(ArrayList<Posts> recommend_posts) {
        this.recommend_posts = recommend_posts;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    /**
     * The same constant for every Posts instance, whatever its type field holds.
     */
    @Override
    public String getRewardType() {
        return "post";
    }

    /**
     * Width and height of a post's cover image, which getRatio turns into a height-to-width ratio.
     */
    public static class CoverInfo implements Serializable {
        private String cover_url;
        private float width;
        private float height;
        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        /**
         * Returns height divided by width, capped at 1.325, or 1.0 when either side is exactly
         * zero so that an unset cover never divides by zero. For example, width 400 and height 300
         * give 0.75, while width 400 and height 800 give 2.0, which the cap cuts to 1.325. The
         * zero check is exact, so a width of 0.001 still divides and hits the cap.
         */
        public float getRatio() {
            if (width == 0 || height == 0) {
                return 1.0f;
            }
            else {
                return Math.min(1.325f, height / width);
            }
        }
    }

}
