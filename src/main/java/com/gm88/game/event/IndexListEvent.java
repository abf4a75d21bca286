package com.gm88.game.event;

/**
 * Asks the index page to reload. Carries no fields.
 */
public class IndexListEvent {
}
