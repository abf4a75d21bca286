package com.gm88.v2.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

/**
 * Tab label with a corner mark: the title changes colour and size when selected, and the mark shows
 * a count (such as unread items) at the title's top right while it is above 0.
 */
public class CornerMarkTabItem extends LinearLayout {

    protected Kate4TextView markView;
    protected Kate4TextView titleView;

    private int unselectedColor = Color.parseColor("#9B9B9B");
    private int selectedColor = Color.parseColor("#4C4C4C");
    private int textSize = 15;
    /**
     * 0 means the selected title keeps textSize.
     */
    private int checkedTextSize;

    public CornerMarkTabItem(Context context) {
        super(context);
        initView();
        setUnselectedStyle();
    }

    /**
     * Builds the title with the mark at its top right. Subclasses may inflate their own layout
     * instead, as long as they fill markView and titleView.
     */
    protected void initView() {
        RelativeLayout container = new RelativeLayout(getContext());

        titleView = new Kate4TextView(getContext());
        titleView.setId(View.generateViewId());
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        int markRoom = dp(8);
        titleParams.setMargins(markRoom, markRoom, markRoom, 0);
        container.addView(titleView, titleParams);

        markView = new Kate4TextView(getContext());
        markView.setTextColor(Color.WHITE);
        markView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        markView.setGravity(Gravity.CENTER);
        markView.setMinWidth(dp(14));
        markView.setPadding(dp(3), 0, dp(3), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#FF4A4A"));
        badge.setCornerRadius(dp(7));
        markView.setBackground(badge);
        markView.setVisibility(GONE);
        RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, dp(14));
        markParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        markParams.addRule(RelativeLayout.ALIGN_TOP, titleView.getId());
        markParams.setMargins(-markRoom, -markRoom, 0, 0);
        container.addView(markView, markParams);

        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
    }

    public CornerMarkTabItem setTabTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Both are colour resource ids. The current style is redrawn with them.
     */
    public CornerMarkTabItem setTabColors(int unselectedColorRes, int selectedColorRes) {
        this.unselectedColor = ContextCompat.getColor(getContext(), unselectedColorRes);
        this.selectedColor = ContextCompat.getColor(getContext(), selectedColorRes);
        titleView.setTextColor(isSelected() ? selectedColor : unselectedColor);
        return this;
    }

    /**
     * Title size in sp; 0 or less keeps the current size.
     */
    public void setTextSize(int sp) {
        if (sp <= 0) {
            return;
        }
        this.textSize = sp;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected() ? getCheckedTextSize() : textSize);
    }

    /**
     * Title size in sp while selected.
     */
    public void setCheckedTextSize(int sp) {
        this.checkedTextSize = sp;
        if (isSelected()) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getCheckedTextSize());
        }
    }

    private int getCheckedTextSize() {
        return checkedTextSize > 0 ? checkedTextSize : textSize;
    }

    /**
     * Shows count on the mark, "99+" above 99; 0 or less hides it.
     */
    public void setMarkCount(int count) {
        if (count > 0) {
            markView.setText(count > 99 ? "99+" : String.valueOf(count));
            markView.setVisibility(VISIBLE);
        } else {
            markView.setText("");
            markView.setVisibility(GONE);
        }
    }

    public void setSelectedStyle() {
        setSelected(true);
        titleView.setTextColor(selectedColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getCheckedTextSize());
    }

    public void setUnselectedStyle() {
        setSelected(false);
        titleView.setTextColor(unselectedColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
