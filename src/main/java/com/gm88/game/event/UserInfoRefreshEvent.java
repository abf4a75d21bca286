package com.gm88.game.event;

/**
 * Asks the user detail screen to redraw its user. Carries no fields.
 */
public class UserInfoRefreshEvent {
}
