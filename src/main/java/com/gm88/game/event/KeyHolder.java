/*
 * Wraps a single String key in a public, mutable field.
 */
package com.gm88.game.event;

public class KeyHolder {
    public KeyHolder(String key) {
        this.key = key;
    }

    public String key;
}
