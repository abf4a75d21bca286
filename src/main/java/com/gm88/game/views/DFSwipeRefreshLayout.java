/*
 * Adds no behaviour: both constructors only pass their arguments to SwipeRefreshLayout.
 */
package com.gm88.game.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container of the list screens.
 */
public class DFSwipeRefreshLayout extends SwipeRefreshLayout {

    public DFSwipeRefreshLayout(Context context) {
        super(context);
    }

    public DFSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
