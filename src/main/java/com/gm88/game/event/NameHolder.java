/*
 * Wraps a single String name in a public field callers may change.
 */
package com.gm88.game.event;

public class NameHolder {

    public String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
