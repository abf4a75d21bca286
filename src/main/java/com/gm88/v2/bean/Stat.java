package com.gm88.v2.bean;

/**
 * Something whose clicks are counted for statistics, by the block it sits in and its positions.
 */
public interface Stat {
    void onStat(IndexBlock block, int blockPos, int itemPos, String source);
}
