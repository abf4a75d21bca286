package com.gm88.game.bean;

import java.io.Serializable;

/**
 * A game's publisher (厂商), passed to GameListActivity to list its games.
 */
public class GameCp implements Serializable {
    private String cpId;
    private String cpName;

    public GameCp(String cpId, String cpName) {
        this.cpId = cpId;
        this.cpName = cpName;
    }

    public String getCpId() {
        return cpId;
    }

    public String getCpName() {
        return cpName;
    }
}
