package com.gm88.game.event;

/**
 * Tells the authorisation screen that login was given up. Carries no fields.
 */
public class LoginCancelEvent {
}
