package com.gm88.game.event;

/**
 * Posted when an evaluation has been submitted. Carries no fields.
 */
public class EvaluateSubmitEvent {
}
