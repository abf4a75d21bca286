package com.gm88.game.event;

/**
 * Asks the post detail screen to reload its comment list. Carries no fields.
 */
public class CommentListRefreshEvent {
}
