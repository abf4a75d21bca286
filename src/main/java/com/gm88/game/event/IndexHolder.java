/*
 * Wraps one int index in a public field callers can change.
 */
package com.gm88.game.event;

public class IndexHolder {

    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
