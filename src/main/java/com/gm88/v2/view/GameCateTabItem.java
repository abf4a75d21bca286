/*
 * A category tab that keeps CornerMarkTabItem's selection behaviour but inflates its own layout,
 * binding the inherited markView and titleView plus a divider that shows only while the tab is
 * selected.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.kate4.game.R;

public class GameCateTabItem extends CornerMarkTabItem {
    private View dividerView;

    public GameCateTabItem(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Inflated without a parent and added as the only child, centered horizontally.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_game_cate, null);
        markView = (Kate4TextView) view.findViewById(R.id.tab_item_mark);
        titleView = (Kate4TextView) view.findViewById(R.id.tab_item_title);

        addView(view);
        setGravity(Gravity.CENTER_HORIZONTAL);

        dividerView = view.findViewById(R.id.tab_item_divider);
    }

    @Override
    public void setSelectedStyle() {
        super.setSelectedStyle();
        dividerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void setUnselectedStyle() {
        super.setUnselectedStyle();
        // GONE rather than INVISIBLE, so the divider takes no space while the tab is unselected.
        dividerView.setVisibility(View.GONE);
    }
}
