/*
 * Holds two Strings, first and second, in public, mutable fields.
 */
package com.gm88.game.event;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
