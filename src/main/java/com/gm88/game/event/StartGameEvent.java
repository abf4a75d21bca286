package com.gm88.game.event;

/**
 * Posted when a game is started from the app. Carries no fields.
 */
public class StartGameEvent {
}
