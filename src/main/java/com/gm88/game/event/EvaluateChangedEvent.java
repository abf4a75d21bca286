package com.gm88.game.event;

/**
 * Posted when an evaluation changed (a reply was sent, or it was deleted). Carries no fields.
 */
public class EvaluateChangedEvent {
}
