/*
 * A segmented row of text tabs that setTabs rebuilds, one equal-weight child per string. Each
 * child carries its index and text as view tags. onClick reads those tags, updates selectedIndex,
 * restyles every tab and reports the change to the listener. updateTabStyles gives the selected
 * tab a left, right or middle checked background by position, and every other tab a plain
 * background.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gm88.v2.util.ClickUtil;
import com.kate4.game.R;

import java.util.ArrayList;

/**
 * 文字tabs
 */
public class GMTextTab extends LinearLayout implements View.OnClickListener {
    public interface OnTabCheckedListener {
        void onTabChecked(String tabContent, int index);
    }

    /**
     * Null until setTabs runs; updateTabStyles and onClick rely on it.
     */
    ArrayList<TextView> tabViews;
    int selectedIndex = 0;

    OnTabCheckedListener listener;

    public GMTextTab(Context context) {
        super(context);
        initBackground();
    }

    public GMTextTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBackground();

    }

    public GMTextTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground();
    }

    public GMTextTab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initBackground();
    }

    private void initBackground(){
        setBackgroundResource(R.drawable.texttab_bg);
    }
    public void setTabs(String[] tabs,int defaultID) {
        if (tabs == null) {
            return;
        }
        // An out-of-range default falls back to the first tab; example: three tabs with defaultID
        // 3 select index 0.
        if (defaultID < 0 || defaultID >= tabs.length) {
            defaultID = 0;
        }
        selectedIndex = defaultID;
        tabViews = new ArrayList<>();
        removeAllViews();

        // One LayoutParams instance with width 0 and weight 1 is shared by every child, splitting
        // the row equally.
        LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        for (int i = 0; i < tabs.length; i++) {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.texttab_tv, null);
            rootView.setTag(R.id.tag_index, i);
            rootView.setTag(R.id.tag_obj, tabs[i]);
            rootView.setOnClickListener(this);
            TextView tv = (TextView) rootView.findViewById(R.id.texttab_tv);
            tabViews.add(tv);
            // The last item hides its divider, so dividers only sit between tabs.
            if (i == tabs.length - 1) {
                rootView.findViewById(R.id.texttab_divider).setVisibility(GONE);
            }
            tv.setText(tabs[i]);
            this.addView(rootView, layoutParams);
        }
        // The default selection is applied without notifying the listener.
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == selectedIndex) {
                // Position picks the checked shape; with a single tab, index 0 gets the left
                // variant because that test comes first.
                if (i == 0) {
                    tabViews.get(i).setBackgroundResource(R.drawable.texttab_item_left_checked);
                } else if (i == tabViews.size() - 1) {
                    tabViews.get(i).setBackgroundResource(R.drawable.texttab_item_right_checked);
                } else {
                    tabViews.get(i).setBackgroundResource(R.drawable.texttab_item_checked);
                }
                tabViews.get(i).setTextColor(getResources().getColor(R.color.white));
            } else {
                tabViews.get(i).setBackgroundResource(R.color.color_lucency);
                tabViews.get(i).setTextColor(getResources().getColor(R.color.v2_text_color_first));
            }
        }
    }

    public void setGmTextCheckedChangeListener(OnTabCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat clicks, as judged by ClickUtil.isFastClick, are dropped before any state
        // changes.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int index = (int) view.getTag(R.id.tag_index);
        String obj = (String) view.getTag(R.id.tag_obj);
        // Clicking the already selected tab changes nothing and does not fire the listener.
        if (selectedIndex == index) {
            //无变化。
        } else {
            selectedIndex = index;
            updateTabStyles();
            if (listener != null) {
                listener.onTabChecked(obj, index);
            }
        }
    }
}
