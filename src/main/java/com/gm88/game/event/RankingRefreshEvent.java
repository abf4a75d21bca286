package com.gm88.game.event;

/**
 * Asks the ranking list to reload. Carries no fields.
 */
public class RankingRefreshEvent {
}
