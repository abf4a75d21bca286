package com.gm88.game.event;

/**
 * Asks the main screen to redraw the download hint of its game tab. Carries no fields.
 */
public class DownloadHintEvent {
}
