/*
 * Restyles a topic detail page's header as its collapsing app bar scrolls. Each dependency change
 * logs the bar position, pins the title bar, fades in a near-white background by the scroll ratio,
 * and sets icon and text colours from whether the ratio is at least 0.6. It then swaps which of
 * two titles is shown by comparing their positions. Using the ratio kept from the previous call,
 * it toggles the bottom line and reconfigures the status bar through ImmersionBar only when 0.5 is
 * crossed.
 */
package com.gm88.game.behavior;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.view.DownloadCountAnimView;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.jalravex.utils.LogUtils;

public class TopicDetailBehavior extends AppBarLayout.ScrollingViewBehavior {


    /**
     * Ratio from the previous call; it is written last, so the 0.5 crossing check sees the old
     * value.
     */
    private float scrollRatio;

    public TopicDetailBehavior() {
    }

    public TopicDetailBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        LogUtils.logError("TopicListBehavior.onDependentViewChanged", dependency.getY()+"");
        LogUtils.logError("TopicListBehavior.onDependentViewChanged", dependency.getHeight()+"");
        LinearLayout title = parent.findViewById(R.id.titleLayout);
        TextView topicListTitle = parent.findViewById(R.id.list_type_title);
        TextView pageTitle = parent.findViewById(R.id.txt_title_v2);
        // The scroll range is the bar height less 75dp; a 375dp bar scrolled by 150dp gives 0.5.
        float ratio = Math.abs(dependency.getY() / (dependency.getHeight() - DensityUtils.dpToPx(parent.getContext(), 75)));
        title.setTranslationY(-dependency.getY());

        // Prefixes the two-digit alpha to FAFAFA; ratio 0.2 gives alpha 51, written as hex 33.
        title.setBackgroundColor(Color.parseColor("#" + toHexAlpha(ratio) + "FAFAFA"));

        // Reapplied on every call rather than only on crossing 0.6, and also covers the download
        // view's paint colour and the message icon.
        if (ratio >= 0.6) {
            ((ImageView) (title.findViewById(R.id.img_title_left_v2))).setImageResource(R.drawable.ic_sign_back);
            ((DownloadCountAnimView) (title.findViewById(R.id.downloadAnimView))).setPaintColor(R.color.v2_text_color_first);
            ((ImageView) (title.findViewById(R.id.rl_message_iv))).setImageResource(R.drawable.ic_main_message);
            ((ImageView) (title.findViewById(R.id.rl_share_iv))).setImageResource(R.drawable.ic_share_black);
            topicListTitle.setTextColor(topicListTitle.getResources().getColor(R.color.v2_text_color_first));
        } else if (ratio < 0.6) {
            ((ImageView) (title.findViewById(R.id.img_title_left_v2))).setImageResource(R.drawable.ic_back_white);
            ((DownloadCountAnimView) (title.findViewById(R.id.downloadAnimView))).setPaintColor(R.color.white);
            ((ImageView) (title.findViewById(R.id.rl_message_iv))).setImageResource(R.drawable.ic_main_message_white);
            ((ImageView) (title.findViewById(R.id.rl_share_iv))).setImageResource(R.drawable.ic_share_white);
            topicListTitle.setTextColor(topicListTitle.getResources().getColor(R.color.white));
        }

        if(ratio >=9){
            topicListTitle.setTextColor(topicListTitle.getResources().getColor(R.color.v2_text_color_first));
        }else if (ratio < 9){
            topicListTitle.setTextColor(topicListTitle.getResources().getColor(R.color.white));
        }


        LogUtils.logError("TopicListBehavior.onDependentViewChanged title.getTop()", topicListTitle.getTop()+ dependency.getY()+"");
        LogUtils.logError("TopicListBehavior.onDependentViewChanged pageTitle.getTop()", pageTitle.getTop()+"");
        // The list title's top plus the bar's offset tracks its position as the bar scrolls. Once
        // it comes within 25dp below the page title's top, the list title is hidden while keeping
        // its space, and the page title is shown. For example, a top of 400px at y = -380px gives
        // 20px, which is at or under a page title top of 10px plus 75px.
        if(topicListTitle.getTop()+ dependency.getY()  <= pageTitle.getTop()+ DensityUtils.dpToPx(topicListTitle.getContext(), 25) ){
            topicListTitle.setVisibility(View.INVISIBLE);
            pageTitle.setVisibility(View.VISIBLE);
        }else{
            topicListTitle.setVisibility(View.VISIBLE);
            pageTitle.setVisibility(View.INVISIBLE);
            // Clears any horizontal shift on the page title whenever the list title is the one
            // shown.
            pageTitle.setTranslationX(0);
        }

        if (ratio >= 0.5 && scrollRatio < 0.5) {
            title.findViewById(R.id.title_bottom_line).setVisibility(View.VISIBLE);
            // The cast needs the child's context to be an Activity, or it throws
            // ClassCastException.
            ImmersionBar.with((Activity) child.getContext()).b(true).init();
        } else if (ratio < 0.5 && scrollRatio >= 0.5) {
            title.findViewById(R.id.title_bottom_line).setVisibility(View.GONE);
            ImmersionBar.with((Activity) child.getContext()).b(false).init();
        }

        scrollRatio = ratio;
        return super.onDependentViewChanged(parent, child, dependency);

    }

    /**
     * Linear alpha capped at ff and padded to two hex digits; 0.02 gives 5, written as 05.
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
