/*
 * Pairs two Strings, a key and a value, in public fields.
 */
package com.gm88.game.event;

public class KeyValuePair {

    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
