package com.gm88.v2.bean;

/**
 * Marks a share of the app itself: passed as the share content's extra, and recognised by type
 * when the share result comes back.
 */
public class Kate4App {
}
