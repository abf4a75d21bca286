/*
 * Has no fields, so its class is its only content.
 */
package com.gm88.game.event;

public class LoginGiftQueryEvent {
}
