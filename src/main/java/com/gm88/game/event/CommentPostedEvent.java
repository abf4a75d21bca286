package com.gm88.game.event;

/**
 * Posted when a reply to a post has been accepted by the server. Carries no fields.
 */
public class CommentPostedEvent {
}
