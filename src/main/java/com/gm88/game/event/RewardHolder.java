/*
 * Wraps one IReward in a public field, and also extends BaseEvent.
 */
package com.gm88.game.event;

import com.gm88.v2.base.BaseEvent;
import com.gm88.v2.bean.IReward;

public class RewardHolder extends BaseEvent {

    public IReward reward;

    public RewardHolder(IReward reward) {
        this.reward = reward;
    }
}
