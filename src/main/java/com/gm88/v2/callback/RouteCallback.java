/*
 * Reports an item being added or removed, by id, name and position.
 */
package com.gm88.v2.callback;

public interface RouteCallback {

    void onAdd(String id, String name, int index);
    void onRemove(String id, String name, int index);
}
