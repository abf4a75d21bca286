/*
 * Collapses a user profile header against an app bar. The title bar is pinned, the description and
 * user-list entry fade out as the bar scrolls, a compact user info row appears near full collapse,
 * and the tab bar loses its rounded top once collapsed. All six views are looked up together on
 * the first dependency change, while titleLayout is still null, and then cached.
 */
package com.gm88.game.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gm88.game.utils.DensityUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.kate4.game.R;

public class UserDetailBehavior extends AppBarLayout.ScrollingViewBehavior {

    private View titleLayout;
    private View userInfoLayout;
    private View userDesc;
    private View gotoUserListParent;
    private View gotoUserList;
    private View tabLayout;

    /**
     * Ratio from the previous call, so the info row is toggled only when 0.9 is crossed.
     */
    private float lastRatio;

    public UserDetailBehavior() {}

    public UserDetailBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (titleLayout == null) {
            titleLayout = parent.findViewById(R.id.titleRl);
            userInfoLayout = parent.findViewById(R.id.titleUserInfoLl);
            userDesc = parent.findViewById(R.id.user_desc);
            gotoUserListParent = parent.findViewById(R.id.gotoUserListParent);
            gotoUserList = parent.findViewById(R.id.gotoUserList);
            tabLayout = parent.findViewById(R.id.tabLayout);
        }

        titleLayout.setTranslationY(-dependency.getY());
        // The scroll range is the bar height less 115dp; a ratio of 0.5 leaves both faded views at
        // half alpha.
        float ratio = Math.abs(dependency.getY() / (dependency.getHeight() - DensityUtils.dpToPx(parent.getContext(), 115)));

        userDesc.setAlpha(1 - ratio);
        gotoUserListParent.setAlpha(1 - ratio);

        if (lastRatio < 0.9f && ratio >= 0.9f) {
            userInfoLayout.setVisibility(View.VISIBLE);
        } else if (lastRatio > 0.9f && ratio <= 0.9f) {
            userInfoLayout.setVisibility(View.GONE);
        }

        // At 0.96 and above, the user-list entry stops taking taps and the tab bar background
        // becomes plain white. Below that, the entry is re-enabled with a top-rounded background,
        // and both states are reapplied on every call.
        if (ratio >= 0.96) {
            gotoUserList.setEnabled(false);
            gotoUserList.setClickable(false);
            tabLayout.setBackgroundResource(R.color.white);
        } else {
            gotoUserList.setEnabled(true);
            gotoUserList.setClickable(true);
            tabLayout.setBackgroundResource(R.drawable.bg_white_with_top_corner20);
        }

        lastRatio = ratio;
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
