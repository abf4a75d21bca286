package com.gm88.game.event;

/**
 * Asks the post detail screen to load its post again. Carries no fields.
 */
public class PostInfoRefreshEvent {
}
