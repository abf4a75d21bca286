package com.gm88.game.event;

/**
 * Asks the goods detail screen to load its goods again. Carries no fields.
 */
public class GoodsRefreshEvent {
}
