package com.gm88.game.event;

/**
 * Posted when an evaluation or an evaluation reply has been deleted on the server. Carries no
 * fields.
 */
public class CommentDeletedEvent {
}
