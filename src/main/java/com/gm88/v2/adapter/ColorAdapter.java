/*
 * Shows one round swatch per color string, each parsed with Color.parseColor. A string that
 * parseColor cannot read, such as "red1", throws IllegalArgumentException while the row is bound.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.view.richeditor.widget.RoundView;
import com.kate4.game.R;

import java.util.ArrayList;

/**
 * 可选择颜色的适配器
 */

public class ColorAdapter extends BaseRecycleViewAdapter<String> {


    /**
     * Each entry must be a form Color.parseColor accepts, such as "#RRGGBB", "#AARRGGBB" or a
     * supported color name.
     */
    public ColorAdapter(Context context, ArrayList<String> data) {
        super(context, data);
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color, null));
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, String bean, int position) {
        // item bind data
        BaseRecyeViewViewHolder simpleAnimatorViewHolder = (BaseRecyeViewViewHolder) holder;
        RoundView roundView = (RoundView) simpleAnimatorViewHolder.findView(R.id.roundView);
        // The parsed color becomes the RoundView's background.
        roundView.setBackgroundColor(Color.parseColor(bean));
    }


}
