/*
 * Moves a title bar with a collapsing app bar inside a CoordinatorLayout, and shows a second
 * community name once the bar has scrolled far enough. On each dependency change,
 * onDependentViewChanged shifts the title down by the distance the bar moved up, so the title
 * stays pinned. It then compares the new scroll ratio with the one stored from the previous call,
 * so the name is toggled only when 0.4 is crossed.
 */
package com.gm88.game.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.kate4.game.R;

public class CommunityBehavior extends AppBarLayout.ScrollingViewBehavior {

    /**
     * Ratio from the previous call; it starts at 0, so the first change that reaches 0.4 shows the
     * name.
     */
    float scrollRatio;

    public CommunityBehavior() {
    }

    public CommunityBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        LinearLayout title = parent.findViewById(R.id.gameInfoTitle);
        // Fraction of the bar's full height scrolled away; a 400px bar at y = -200px gives 0.5.
        float ratio = Math.abs(dependency.getY() / (dependency.getHeight()));
        title.setTranslationY(-dependency.getY());
        if (scrollRatio < 0.4 && ratio >= 0.4) {
            title.findViewById(R.id.community_name2).setVisibility(View.VISIBLE);
        } else if (scrollRatio > 0.4 && ratio <= 0.4) {
            title.findViewById(R.id.community_name2).setVisibility(View.GONE);
        }
        scrollRatio = ratio;
        return super.onDependentViewChanged(parent, child, dependency);
    }

    /**
     * 透明度转换
     */
    private String toHexAlpha(float progress) {
        String result;
        int alpha = (int) ((progress > 0.6 ? 1 : progress) * 255);
        result = Integer.toHexString(alpha);
        if (result.length() == 1) {
            result = "0" + result;
        }
        return result;
    }
}
