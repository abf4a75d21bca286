package com.gm88.game.event;

/**
 * Posted when a post draft has been deleted. Carries no fields.
 */
public class PostsDraftChangedEvent {
}
