/*
 * Receives notice of which of three actions was picked, or of dismissal.
 */
package com.gm88.game;

public interface ActionCallback {
    void onPrimaryAction();
    void onSecondaryAction();
    void onTertiaryAction();
    void onDismiss();
}
