/*
 * Receives a progress value for the item with the given id.
 */
package com.gm88.v2.callback;

public interface ProgressCallback {

    void onProgress(String id, int progress);
}
