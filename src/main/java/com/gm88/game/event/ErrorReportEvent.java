package com.gm88.game.event;

/**
 * Posted when the user asks to report an error of the game shown. Carries no fields.
 */
public class ErrorReportEvent {
}
