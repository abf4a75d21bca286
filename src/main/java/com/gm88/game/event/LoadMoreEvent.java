package com.gm88.game.event;

/**
 * Posted when the "load more" row of a post list is tapped. Carries no fields.
 */
public class LoadMoreEvent {
}
