/*
 * Wraps one Bbs object in a public, mutable field.
 */
package com.gm88.game.event;

import com.gm88.v2.bean.Bbs;

public class BbsHolder {

    public Bbs bbs;

    public BbsHolder(Bbs bbs) {
        this.bbs = bbs;
    }
}
