package com.gm88.v2.view.richeditor.keyboard;

/**
 * Told the soft keyboard's height whenever it shows or hides; 0 means hidden.
 */
public interface KeyboardListener {
    void onKeyboardHeightChanged(int height);
}
