package com.gm88.game.event;

/**
 * Asks the user's game sheet list to reload. Carries no fields.
 */
public class GameSheetRefreshEvent {
}
