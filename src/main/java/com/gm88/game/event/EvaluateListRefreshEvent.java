package com.gm88.game.event;

/**
 * Asks the game evaluation list to reload. Carries no fields.
 */
public class EvaluateListRefreshEvent {
}
