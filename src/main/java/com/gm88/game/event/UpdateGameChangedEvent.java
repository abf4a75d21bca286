package com.gm88.game.event;

/**
 * Posted when a game was removed from the update list. Carries no fields.
 */
public class UpdateGameChangedEvent {
}
