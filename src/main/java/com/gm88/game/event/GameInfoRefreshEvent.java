package com.gm88.game.event;

/**
 * Asks the download list to fetch its games' info again. Carries no fields.
 */
public class GameInfoRefreshEvent {
}
