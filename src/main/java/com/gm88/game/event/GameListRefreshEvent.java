package com.gm88.game.event;

/**
 * Asks the game list to reload. Carries no fields.
 */
public class GameListRefreshEvent {
}
