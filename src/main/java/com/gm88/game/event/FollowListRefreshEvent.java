package com.gm88.game.event;

/**
 * Asks the follow list to reload the items shown so far. Carries no fields.
 */
public class FollowListRefreshEvent {
}
