package com.gm88.game.event;

/**
 * Posted when the AppUpdateManager flags (start hint, update, downloading) have been recomputed.
 * Carries no fields.
 */
public class UpdateFlagsChangedEvent {
}
