/*
 * Hands out 0, 1, 2 and so on from one process-wide AtomicInteger, so concurrent calls get
 * distinct numbers until the int wraps.
 */
package com.jalravex.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceGenerator {
    static AtomicInteger counter = new AtomicInteger(0);
    public static int next() {
        return counter.getAndIncrement();
    }
}
