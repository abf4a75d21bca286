package com.gm88.game.event;

/**
 * Asks the game booking window to redraw its WeChat state. Carries no fields.
 */
public class WechatStateChangedEvent {
}
