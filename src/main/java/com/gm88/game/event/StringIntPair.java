/*
 * Pairs a String label with an int count in public fields.
 */
package com.gm88.game.event;

public class StringIntPair {
    public String label;
    public int count;

    public StringIntPair(String lable, int count) {
        this.count = count;
        this.label = lable;
    }
}
