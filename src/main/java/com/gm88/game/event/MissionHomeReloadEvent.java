package com.gm88.game.event;

/**
 * Asks the mission home to reload. Carries no fields.
 */
public class MissionHomeReloadEvent {
}
