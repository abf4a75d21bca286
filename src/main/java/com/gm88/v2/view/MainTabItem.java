/*
 * Bottom-tab item built from the tab_item layout that switches its title colour and icon between a
 * default and an alternate look. The setters take resource ids, apply the default look at once and
 * return this for chaining; showAlternate and showDefault then swap between the two looks.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kate4.game.R;

public class MainTabItem extends LinearLayout {

    private ImageView icon;
    private TextView title;
    private ImageView scrollToTopButton;
    private int defaultTextColor;
    private int alternateTextColor;
    private int defaultIcon;
    private int alternateIcon;

    public MainTabItem(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the layout_ attributes on the layout's root are not
        // applied when it is added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item, null);
        icon = view.findViewById(R.id.tab_item_icon);
        title = view.findViewById(R.id.tab_item_title);
        scrollToTopButton = view.findViewById(R.id.scroll2Top);
        addView(view);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }


    public MainTabItem setTitle(String title) {
        this.title.setText(title);

        return this;
    }

    public MainTabItem setTextColors(int defaultColor, int alternateColor) {
        this.defaultTextColor = defaultColor;
        this.title.setTextColor(getContext().getResources().getColor(defaultColor));
        this.alternateTextColor = alternateColor;
        return this;
    }

    public MainTabItem setIcons(int defaultIconRes, int alternateIconRes) {
        this.defaultIcon = defaultIconRes;
        this.icon.setBackgroundResource(defaultIconRes);
        this.alternateIcon = alternateIconRes;

        return this;
    }

    /**
     * setTextColors and setIcons must have run first; until then the stored ids are 0, which is
     * not a valid colour resource.
     */
    public void showAlternate() {
        title.setTextColor(getContext().getResources().getColor(alternateTextColor));
        icon.setBackgroundResource(alternateIcon);
    }

    public void showDefault() {
        title.setTextColor(getContext().getResources().getColor(defaultTextColor));
        icon.setBackgroundResource(defaultIcon);
    }

}
