package com.gm88.game.event;

/**
 * Posted when the user has logged in (or registered, or bound a phone and got logged in). Carries
 * no fields.
 */
public class LoginSuccessEvent {
}
