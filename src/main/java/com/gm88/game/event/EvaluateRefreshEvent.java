package com.gm88.game.event;

/**
 * Asks the evaluation screens to reload their evaluation and replies. Carries no fields.
 */
public class EvaluateRefreshEvent {
}
