/*
 * One tab: a title and an indicator inflated from a layout, which select and deselect switch
 * between two text colors and sizes given to TextView.setTextSize(float), so the sizes are in sp.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kate4.game.R;

public class GMTabItem extends LinearLayout {
    private TextView titleView;
    private View indicatorView;
    /**
     * Defaults of 15 and 17; select and deselect apply whichever pair is stored when they are
     * called.
     */
    private int unselectedTextSize = 15;
    private int selectedTextSize = 17;
    private int unselectedColor = Color.parseColor("#9B9B9B");
    private int selectedColor = Color.parseColor("#4C4C4C");

    public GMTabItem(Context context) {
        super(context);
        initView();
    }

    /**
     * Only stores the size; it takes effect on the next select call.
     */
    public void setChekcedTitleSizeSP(int selectedTextSize){
        this.selectedTextSize = selectedTextSize;
    }

    private void initView() {
        // Inflated without a parent and added as the only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gm_tab_item, null);
        titleView = (TextView) view.findViewById(R.id.tab_title);
        indicatorView = view.findViewById(R.id.tab_indicator);
        addView(view);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Also resets the color to unselected, so a title set after select shows the unselected color
     * while the indicator stays visible.
     */
    public GMTabItem setTitle(String title) {
        titleView.setText(title);
        titleView.setTextColor(unselectedColor);
        return this;
    }

    /**
     * The unselected color is applied at once; the selected color waits for select.
     */
    public GMTabItem setColors(int unselectedColor, int selectedColor) {
        this.unselectedColor = unselectedColor;
        titleView.setTextColor(unselectedColor);
        this.selectedColor = selectedColor;
        return this;
    }

    public GMTabItem setTextSizes(int unselectedTextSize, int selectedTextSize) {
        this.unselectedTextSize = unselectedTextSize;
        this.selectedTextSize = selectedTextSize;
        titleView.setTextSize(unselectedTextSize);
        return this;
    }

    public void select() {
        titleView.setTextColor(selectedColor);
        titleView.setTextSize(selectedTextSize);
        indicatorView.setVisibility(VISIBLE);
    }

    public void deselect() {
        titleView.setTextColor(unselectedColor);
        titleView.setTextSize(unselectedTextSize);
        indicatorView.setVisibility(INVISIBLE);
    }
}
