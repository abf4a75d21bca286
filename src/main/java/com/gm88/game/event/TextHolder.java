/*
 * Wraps one String text in a public field callers can change.
 */
package com.gm88.game.event;

public class TextHolder {

    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
