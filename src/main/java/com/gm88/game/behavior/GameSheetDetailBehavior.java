/*
 * Restyles a game sheet detail page's title bar as its collapsing app bar scrolls. Each dependency
 * change measures a scroll ratio against the bar height less 75dp, pins the title by translating
 * it, and fades in a white background by that ratio. On every call it picks light or dark icons,
 * tag style and the left-side page title from whether the ratio is at least 0.6. A separate step,
 * keyed to the previous call's ratio, shows the bottom line and reconfigures the status bar
 * through ImmersionBar only when 0.5 is crossed.
 */
package com.gm88.game.behavior;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gm88.game.utils.DensityUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;

public class GameSheetDetailBehavior extends AppBarLayout.ScrollingViewBehavior {


    /**
     * Ratio from the previous call; it is written only after the 0.5 crossing check, which needs
     * the old value.
     */
    private float scrollRatio;

    public GameSheetDetailBehavior() {
    }

    public GameSheetDetailBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        RelativeLayout title = parent.findViewById(R.id.titleLayout);
        TextView pageTitleInLeft = parent.findViewById(R.id.pageTitleInLeft);
        float ratio = Math.abs(dependency.getY() / (dependency.getHeight() - DensityUtils.dpToPx(parent.getContext(), 75)));
        title.setTranslationY(-dependency.getY());

        title.setBackgroundColor(Color.parseColor("#" + toHexAlpha(ratio) + "FFFFFF"));

        // Chosen on every call, not only on crossing, so the icon resources and tag styling are
        // reapplied each frame on either side of 0.6.
        if (ratio >= 0.6) {
            ((ImageView) (title.findViewById(R.id.img_title_left_v2))).setImageResource(R.drawable.ic_sign_back);
            ((ImageView) (title.findViewById(R.id.rl_share_iv))).setImageResource(R.drawable.ic_share_black);
            ((TextView) (title.findViewById(R.id.tag_test))).setTextColor(child.getContext().getResources().getColor(R.color.colorPrimary));
            ((TextView) (title.findViewById(R.id.tag_test))).setBackgroundResource(R.drawable.bg_corner3_primary_stroke);
            pageTitleInLeft.setVisibility(View.VISIBLE);
        } else if (ratio < 0.6) {
            ((ImageView) (title.findViewById(R.id.img_title_left_v2))).setImageResource(R.drawable.ic_back_white);
            ((ImageView) (title.findViewById(R.id.rl_share_iv))).setImageResource(R.drawable.ic_share_white);
            ((TextView) (title.findViewById(R.id.tag_test))).setTextColor(child.getContext().getResources().getColor(R.color.white));
            ((TextView) (title.findViewById(R.id.tag_test))).setBackgroundResource(R.drawable.bg_strokewhite_corner3);
            pageTitleInLeft.setVisibility(View.GONE);
        }


        // The cast requires the child's context to be an Activity; any other context makes it
        // throw ClassCastException.
        if (ratio >= 0.5 && scrollRatio < 0.5) {
            title.findViewById(R.id.title_bottom_line).setVisibility(View.VISIBLE);
            ImmersionBar.with((Activity) child.getContext()).b(true).init();
        } else if (ratio < 0.5 && scrollRatio >= 0.5) {
            title.findViewById(R.id.title_bottom_line).setVisibility(View.GONE);
            ImmersionBar.with((Activity) child.getContext()).b(false).init();
        }

        scrollRatio = ratio;
        return super.onDependentViewChanged(parent, child, dependency);

    }

    /**
     * Here the alpha scales linearly and is capped at ff: 0.4 gives 102, hex 66, and 1.3 gives
     * 331, which is capped to ff.
     */
    private String toHexAlpha(float progress) {
        String result;
        int alpha = (int) ((progress) * 255);
        result = Integer.toHexString(255 > alpha ? alpha : 255);
        if (result.length() == 1) {
            result = "0" + result;
        }
        return result;
    }
}
