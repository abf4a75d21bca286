/*
 * Wraps a single int count in a public, mutable field.
 */
package com.gm88.game.event;

public class CountHolder {
    public CountHolder(int count) {
        this.count = count;
    }

    public int count;
}
