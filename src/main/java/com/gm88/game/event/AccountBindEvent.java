package com.gm88.game.event;

/**
 * Posted when a QQ or WeChat account has been bound to the user. Carries no fields.
 */
public class AccountBindEvent {
}
