/*
 * Receives LEditor's page events on the UI thread; onPickImage gets the cover URL the page sends.
 */
package com.gm88.leditor;

public interface LEditorCallback {
    void onLoaded();
    void onEnabled();
    void onDisabled();
    void onPickImage(String alt);
    void onContentReceived(String content);
}
