package com.gm88.game.event;

/**
 * Asks the game detail screen to load its game again. Carries no fields.
 */
public class GameRefreshEvent {
}
