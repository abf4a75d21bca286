/*
 * Wraps one String message in a public, mutable field.
 */
package com.gm88.game.event;

public class MessageHolder {
    public String message;

    public MessageHolder(String message) {
        this.message = message;
    }
}
