package com.gm88.game.event;

/**
 * Posted when a one-click login has succeeded. Carries no fields.
 */
public class LoginEvent {
}
