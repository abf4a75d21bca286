package com.gm88.game.event;

/**
 * Tells a screen that the login state may have changed; receivers read it from UserManager.
 * Carries no fields.
 */
public class LoginStateEvent {
}
