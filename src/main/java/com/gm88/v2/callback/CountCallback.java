/*
 * Receives a count for the item with the given id.
 */
package com.gm88.v2.callback;

public interface CountCallback {
    void onCount(String id, int count);
}
