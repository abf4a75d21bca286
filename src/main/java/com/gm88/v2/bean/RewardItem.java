package com.gm88.v2.bean;

/**
 * A reward amount offered on the reward screen: its label and the coins it costs.
 */
public class RewardItem {
    private String title;
    private int coin;

    /**
     * The chosen amount.
     */
    public boolean checked;

    public RewardItem(String title, int coin) {
        this.title = title;
        this.coin = coin;
    }

    public String getTitle() {
        return title;
    }

    public int getCoin() {
        return coin;
    }
}
