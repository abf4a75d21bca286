/*
 * Keeps the game list title bar pinned while a collapsing app bar scrolls, by translating the
 * title on every dependency change.
 */
package com.gm88.game.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.kate4.game.R;

public class GameListBehavior extends AppBarLayout.ScrollingViewBehavior {

    public GameListBehavior() {

    }

    public GameListBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        RelativeLayout gameListTitle = parent.findViewById(R.id.layout_title);
        // Moving down by the distance the bar moved up cancels the scroll; y = -120px yields a
        // translation of +120px.
        gameListTitle.setTranslationY(-dependency.getY());
        return super.onDependentViewChanged(parent, child, dependency);

    }
}
