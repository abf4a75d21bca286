package com.gm88.game.event;

/**
 * Asks the find page to reload the rows loaded so far. Carries no fields.
 */
public class ListRefreshEvent {
}
