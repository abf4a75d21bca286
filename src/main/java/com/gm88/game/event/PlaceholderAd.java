package com.gm88.game.event;

/**
 * Posted when a post has been published; post lists reload from the start. Carries no fields.
 */
public class PlaceholderAd {
}
