/*
 * Pairs a String key with a value of any type, which readers must cast.
 */
package com.gm88.game.event;

public class KeyValueHolder {
    public String key;
    public Object value;

    public KeyValueHolder(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
