package com.gm88.game.event;

/**
 * Asks the user's post list to reload. Carries no fields.
 */
public class PostsChangedEvent {
}
