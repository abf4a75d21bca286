/*
 * Receives an item count for the entry with the given id.
 */
package com.gm88.v2.callback;

public interface ItemCountCallback {
    void onItemCount(String id, int itemCount);
}
