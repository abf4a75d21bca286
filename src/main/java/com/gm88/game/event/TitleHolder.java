/*
 * Wraps a single String title in a public, mutable field.
 */
package com.gm88.game.event;

public class TitleHolder {

    public String title;

    public TitleHolder(String title) {
        this.title = title;
    }
}
