package com.gm88.game.event;

/**
 * Asks an open game booking window to close. Carries no fields.
 */
public class CloseOrderDialogEvent {
}
