/*
 * Reports an item being opened or closed, by its id, name and position.
 */
package com.gm88.v2.callback;

public interface ActionCallback {

    void onOpen(String id, String name, int index);
    void onClose(String id, String name, int index);
}
