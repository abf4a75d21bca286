package com.gm88.game.event;

/**
 * Asks the evaluation draft list to reload. Carries no fields.
 */
public class DraftListChangedEvent {
}
