/*
 * Wraps one int code in a public field that callers may change.
 */
package com.gm88.game.event;

public class CodeHolder {

    public int code;

    public CodeHolder(int code) {
        this.code = code;
    }
}
