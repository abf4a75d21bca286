package com.gm88.game.event;

/**
 * Posted when the login screen closes without a logged-in user. Carries no fields.
 */
public class LoginCancelledEvent {
}
