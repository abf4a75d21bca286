package com.gm88.game.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Lets the post list's pull-to-refresh work only while the app bar is fully expanded, so pulling
 * down first opens the header and only then refreshes.
 */
public class PostListInCommunityBhavior extends AppBarLayout.ScrollingViewBehavior {

    private SwipeRefreshLayout swipeRefreshLayout;

    public PostListInCommunityBhavior(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public PostListInCommunityBhavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (swipeRefreshLayout != null) {
            // The app bar's y is 0 when fully expanded and negative while scrolled up.
            boolean expanded = dependency.getY() >= 0;
            if (swipeRefreshLayout.isEnabled() != expanded) {
                swipeRefreshLayout.setEnabled(expanded);
            }
        }
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
