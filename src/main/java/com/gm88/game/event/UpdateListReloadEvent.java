package com.gm88.game.event;

/**
 * Asks the update list to reload. Carries no fields.
 */
public class UpdateListReloadEvent {
}
