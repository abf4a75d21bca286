/*
 * Fades a supplied background view to opaque white as a collapsing app bar scrolls through the
 * first half of its height.
 */
package com.gm88.game.behavior;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class MissionHomeBehavior extends AppBarLayout.ScrollingViewBehavior {

    private View backgroundView;

    public MissionHomeBehavior(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    public MissionHomeBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        // The height is halved with integer division before dividing; a height of 301 uses 150, so
        // y = -75 gives 0.5.
        float ratio = Math.abs(dependency.getY() / (dependency.getHeight() / 2));

        backgroundView.setBackgroundColor(Color.parseColor("#" + toHexAlpha(ratio) + "ffffff"));
        return super.onDependentViewChanged(parent, child, dependency);
    }

    /**
     * 透明度转换
     */
    private String toHexAlpha(float progress) {
        // Ratios of 1 and above map to ff, 0.5 gives 127 (hex 7f), and a single hex digit gets a
        // leading 0.
        int alpha = (int) ((progress >= 1 ? 1 : progress) * 255);
        String result = Integer.toHexString(alpha);
        if (result.length() == 1) {
            result = "0" + result;
        }
        return result;
    }
}
