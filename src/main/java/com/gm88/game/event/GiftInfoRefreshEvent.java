package com.gm88.game.event;

/**
 * Asks the gift detail screen to load its gift again. Carries no fields.
 */
public class GiftInfoRefreshEvent {
}
