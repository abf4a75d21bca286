package com.gm88.game.event;

/**
 * Posted when the user has logged out from a web page. Carries no fields.
 */
public class UserLogoutEvent {
}
