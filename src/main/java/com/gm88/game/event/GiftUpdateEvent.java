package com.gm88.game.event;

/**
 * Asks the gift list to reload the gifts shown so far. Carries no fields.
 */
public class GiftUpdateEvent {
}
