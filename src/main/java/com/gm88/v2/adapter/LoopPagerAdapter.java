package com.gm88.v2.adapter;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter that loops: with more than one page it reports many times the real page count, and
 * getRealPosition maps every pager position back to a real page, so the pager can keep swiping.
 * Subclasses build their pages for getRealPosition(position).
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /**
     * How many times the real pages are repeated.
     */
    private static final int LOOP_TIMES = 1000;

    /**
     * Number of real pages.
     */
    public abstract int getRealCount();

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount > 1 ? realCount * LOOP_TIMES : realCount;
    }

    public int getRealPosition(int position) {
        int realCount = getRealCount();
        return realCount <= 0 ? 0 : position % realCount;
    }
}
