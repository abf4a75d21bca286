package com.gm88.game.event;

/**
 * Posted when the WeChat reminder settings screen closes. Carries no fields.
 */
public class WechatHintSetCloseEvent {
}
