package com.gm88.game.event;

/**
 * Asks the screen shown to reload. Carries no fields.
 */
public class RefreshEvent {
}
