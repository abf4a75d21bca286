package com.gm88.game.event;

/**
 * Posted when a goods exchange has succeeded. Carries no fields.
 */
public class ExchangeSuccessEvent {
}
