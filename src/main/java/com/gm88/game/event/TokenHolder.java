/*
 * Wraps one String token in a public field callers may change.
 */
package com.gm88.game.event;

public class TokenHolder {

    public String token;

    public TokenHolder(String token) {
        this.token = token;
    }
}
