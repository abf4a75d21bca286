/*
 * Wraps a single String value in a public field callers can change.
 */
package com.gm88.game.event;

public class ValueHolder {

    public String value;

    public ValueHolder(String value) {
        this.value = value;
    }
}
