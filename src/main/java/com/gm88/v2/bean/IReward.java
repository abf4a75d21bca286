/*
 * A serializable contract for a reward entry, exposing its id, the rewarded user's id, name and
 * avatar, and a reward type, all as strings.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * 回复文章奖励接口
 */

public interface IReward extends Serializable {
    String getRewardId();

    String getRewardUserId();

    String getRewardUserName();

    String getRewardUserAvatar();

    String getRewardType();
}
