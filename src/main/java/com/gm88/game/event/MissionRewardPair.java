/*
 * Pairs a Mission with one MissionReward in public fields, stored as passed without checks.
 */
package com.gm88.game.event;

import com.gm88.v2.bean.Mission;
import com.gm88.v2.bean.MissionReward;

public class MissionRewardPair {
    public Mission mission;
    public MissionReward reward;

    public MissionRewardPair(Mission mission, MissionReward reward) {
        this.mission = mission;
        this.reward = reward;
    }
}
