package com.gm88.game.event;

/**
 * Asks the community post list to drop its bottom row and reload. Carries no fields.
 */
public class PostListReloadEvent {
}
