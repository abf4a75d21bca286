package com.gm88.game.event;

/**
 * Posted when a game evaluation draft has been deleted. Carries no fields.
 */
public class DraftChangedEvent {
}
