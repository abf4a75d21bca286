package com.gm88.game.event;

/**
 * Asks the web view screen to reload its page. Carries no fields.
 */
public class WebReloadEvent {
}
