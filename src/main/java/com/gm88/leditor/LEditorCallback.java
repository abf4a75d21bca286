package com.gm88.leditor;

/**
 * Editor page events. LEditor posts each one to the UI thread.
 */
public interface LEditorCallback {
    void onEditorReady();
    void onFocusIn();
    void onFocusOut();
    void onCoverChanged(String coverUrl);
    void onEncodedHtml(String html);
}
