package com.gm88.v2.bean;

import com.gm88.v2.util.ViewUtils;

import java.util.ArrayList;

/**
 * 游戏单: a user's list of games, which can be liked, favourited and rewarded. status 0 is a sheet
 * still under review. Like the other user beans, the author's name and avatar are resolved through
 * ViewUtils against user_id.
 */
public class GameSheet implements IReward {
    private String id;
    private String title;
    private String content;
    private String image;
    private String user_id;
    private String user_name;
    private String user_avatar;
    private int status;
    private boolean deleted;
    private int like_cnt;
    private int fav_cnt;
    private int reward_cnt;
    private boolean liked;
    private boolean faved;
    private boolean rewarded;
    private ArrayList<GameV2> games;

    /**
     * Selection state in the edit mode of the user's sheet list; not from the server.
     */
    public boolean checked;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return ViewUtils.getDisplayName(user_name, user_id);
    }

    public String getUser_avatar() {
        return ViewUtils.getDisplayAvatar(user_avatar, user_id);
    }

    public int getStatus() {
        return status;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public int getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(int like_cnt) {
        this.like_cnt = like_cnt;
    }

    public int getFav_cnt() {
        return fav_cnt;
    }

    public void setFav_cnt(int fav_cnt) {
        this.fav_cnt = fav_cnt;
    }

    public int getReward_cnt() {
        return reward_cnt;
    }

    public void setReward_cnt(int reward_cnt) {
        this.reward_cnt = reward_cnt;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isFaved() {
        return faved;
    }

    public void setFaved(boolean faved) {
        this.faved = faved;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public ArrayList<GameV2> getGames() {
        return games;
    }

    @Override
    public String getRewardId() {
        return id;
    }

    @Override
    public String getRewardUserId() {
        return user_id;
    }

    @Override
    public String getRewardUserName() {
        return getUser_name();
    }

    @Override
    public String getRewardUserAvatar() {
        return getUser_avatar();
    }

    /**
     * GameSheetDetailActivity counts a RewardHolder for this sheet by this type.
     */
    @Override
    public String getRewardType() {
        return "game_sheet";
    }
}
