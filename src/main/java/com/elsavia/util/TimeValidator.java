package com.elsavia.util;

/**
 * A stored start time is valid when it is positive and not in the future; anything else (a
 * damaged file, a clock set back) is replaced by the caller.
 */
public final class TimeValidator {

    public static boolean isValid(long time) {
        return time > 0 && time <= System.currentTimeMillis();
    }
}
