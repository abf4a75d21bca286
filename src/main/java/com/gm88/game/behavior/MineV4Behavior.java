/*
 * Animates a profile page header against a collapsing app bar. The title bar is pinned, and its
 * background blends from transparent to opaque white. The title text appears once the bar has
 * scrolled 37dp, and after that point the avatar shrinks from 62dp to 26dp while sliding up. Views
 * and dp sizes are looked up on the first dependency change and cached in fields. lastRatio keeps
 * the previous call's ratio, so title visibility changes only when the threshold is crossed.
 */
package com.gm88.game.behavior;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gm88.game.utils.DensityUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.kate4.game.R;

public class MineV4Behavior extends AppBarLayout.ScrollingViewBehavior {

    private View titleLayout;
    private View titleText;
    private View avatarView;
    private View titleDivider;

    private float lastRatio;
    /**
     * Distance in pixels the bar must scroll before the title appears and the avatar starts moving
     * up with it.
     */
    private int collapseOffset;
    private int minAvatarSize;
    private int maxAvatarSize;

    public MineV4Behavior() {}

    public MineV4Behavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (titleLayout == null) {
            titleLayout = parent.findViewById(R.id.mine_title_ll);
        }
        if (titleText == null) {
            titleText = titleLayout.findViewById(R.id.mine_title);
        }
        if (titleDivider == null) {
            titleDivider = titleLayout.findViewById(R.id.mine_title_divider);
        }
        if (avatarView == null) {
            avatarView = parent.findViewById(R.id.user_image);
            collapseOffset = DensityUtils.dpToPx(parent.getContext(), 37);
            minAvatarSize = DensityUtils.dpToPx(parent.getContext(), 26);
            maxAvatarSize = DensityUtils.dpToPx(parent.getContext(), 62);
        }

        titleLayout.setTranslationY(-dependency.getY());
        float ratio = Math.abs(dependency.getY() / (dependency.getHeight() - DensityUtils.dpToPx(parent.getContext(), 75)));
        // Converts the 37dp offset to the same ratio scale; 111px over a 300px scroll range gives
        // 0.37.
        float showTitleRatio = collapseOffset * 1f / (dependency.getHeight() - DensityUtils.dpToPx(parent.getContext(), 75));

        // ArgbEvaluator interpolates each channel, including alpha, so ratio 0.5 gives a colour
        // halfway between the two.
        int color = (int)new ArgbEvaluator().evaluate(ratio, Color.parseColor("#00F4F5F7"), Color.parseColor("#FFFFFFFF"));
        titleLayout.setBackgroundColor(color);

        if (lastRatio < showTitleRatio && ratio >= showTitleRatio) {
            titleText.setVisibility(View.VISIBLE);
            titleDivider.setVisibility(View.VISIBLE);
        } else if (lastRatio > showTitleRatio && ratio <= showTitleRatio) {
            titleText.setVisibility(View.GONE);
            titleDivider.setVisibility(View.GONE);
            avatarView.setTranslationY(0);
        }
        // Runs after the crossing branch, so in the end the divider is visible only when the ratio
        // is exactly 1.
        titleDivider.setVisibility(ratio == 1 ? View.VISIBLE : View.GONE);

        if (-dependency.getY() >= collapseOffset) {
            // Past the offset, the avatar moves up by the extra distance scrolled; its translation
            // is reset to 0 only when the ratio drops back through the threshold.
            avatarView.setTranslationY(-dependency.getY() - collapseOffset);
        }

        // The size is linear in the ratio: 0 gives the 62dp maximum, 0.5 gives 44dp and 1 gives
        // 26dp.
        avatarView.getLayoutParams().width = (int) (minAvatarSize + (maxAvatarSize - minAvatarSize) * (1f - ratio));
        avatarView.getLayoutParams().height = (int) (minAvatarSize + (maxAvatarSize - minAvatarSize) * (1f - ratio));
        // Setting the modified params again makes the view apply its new width and height.
        avatarView.setLayoutParams(avatarView.getLayoutParams());

        lastRatio = ratio;

        return super.onDependentViewChanged(parent, child, dependency);
    }

}
