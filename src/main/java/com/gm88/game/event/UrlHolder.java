/*
 * Wraps a single String url in a public, mutable field.
 */
package com.gm88.game.event;

public class UrlHolder {

    public String url;

    public UrlHolder(String url) {
        this.url = url;
    }
}
