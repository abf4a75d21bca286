/*
 * Wraps one GameV2 object in a public, mutable field.
 */
package com.gm88.game.event;

import com.gm88.v2.bean.GameV2;

public class GameHolder {

    public GameV2 game;

    public GameHolder(GameV2 game) {
        this.game = game;
    }
}
