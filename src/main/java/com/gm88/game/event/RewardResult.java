/*
 * Pairs a MissionReward with a boolean claimed flag, both public and mutable.
 */
package com.gm88.game.event;

import com.gm88.v2.bean.MissionReward;

public class RewardResult {

    public MissionReward reward;
    public boolean claimed;

    public RewardResult(MissionReward reward, boolean claimed) {
        this.reward = reward;
        this.claimed = claimed;
    }

}
