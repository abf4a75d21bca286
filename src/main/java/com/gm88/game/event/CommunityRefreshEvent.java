package com.gm88.game.event;

/**
 * Asks the community lists to reload from the start. Carries no fields.
 */
public class CommunityRefreshEvent {
}
