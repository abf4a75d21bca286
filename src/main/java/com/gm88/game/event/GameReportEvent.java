package com.gm88.game.event;

/**
 * Asks the game detail screen to open the error report for its game. Carries no fields.
 */
public class GameReportEvent {
}
