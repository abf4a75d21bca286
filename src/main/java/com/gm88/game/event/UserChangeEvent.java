package com.gm88.game.event;

/**
 * Tells a screen that the user may have changed; receivers read it from UserManager. Carries no
 * fields.
 */
public class UserChangeEvent {
}
