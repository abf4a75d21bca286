/*
 * Wraps one String label in a public field callers may change.
 */
package com.gm88.game.event;

public class LabelHolder {

    public String label;

    public LabelHolder(String label) {
        this.label = label;
    }
}
