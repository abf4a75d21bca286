package com.gm88.game.event;

/**
 * Posted when the user liked or unliked a post. Carries no fields.
 */
public class LikeStateChangedEvent {
}
