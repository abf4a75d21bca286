package com.gm88.game.event;

/**
 * Asks the main screen to warn that storage is low. Carries no fields.
 */
public class StorageLowEvent {
}
