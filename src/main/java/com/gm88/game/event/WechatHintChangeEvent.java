package com.gm88.game.event;

/**
 * Posted when the WeChat reminder setting or binding has changed. Carries no fields.
 */
public class WechatHintChangeEvent {
}
