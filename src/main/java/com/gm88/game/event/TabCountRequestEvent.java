package com.gm88.game.event;

/**
 * Asks the update list to post its item count for the tab corner mark. Carries no fields.
 */
public class TabCountRequestEvent {
}
