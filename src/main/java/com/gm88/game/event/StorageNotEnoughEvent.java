package com.gm88.game.event;

/**
 * Posted when a download does not fit in the free storage. Both sizes are in bytes.
 */
public class StorageNotEnoughEvent {

    public long totalSize;
    public long available;

    public StorageNotEnoughEvent(long totalSize, long available) {
        this.totalSize = totalSize;
        this.available = available;
    }
}
