package com.gm88.game.event;

/**
 * Posted when a gift has been received. Carries no fields.
 */
public class GiftReceivedEvent {
}
