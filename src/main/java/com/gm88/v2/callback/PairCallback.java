/*
 * Reports an item being selected or deselected, by id, name and position.
 */
package com.gm88.v2.callback;

public interface PairCallback {
    void onSelect(String id, String name, int index);
    void onDeselect(String id, String name, int index);
}
