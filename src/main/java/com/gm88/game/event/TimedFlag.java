/*
 * Groups a name, a long timestamp and an enabled flag in public, mutable fields.
 */
package com.gm88.game.event;

public class TimedFlag {
    public String name;
    public long timestamp;
    public boolean enabled;

    public TimedFlag(String name, long timestamp, boolean enabled) {
        this.name = name;
        this.timestamp = timestamp;
        this.enabled = enabled;
    }
}
