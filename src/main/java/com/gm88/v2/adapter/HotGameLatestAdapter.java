/*
 * Shows a horizontal strip of game icons in which items flagged isDoAnim are drawn larger, with a
 * visible checked background and no dimming overlay, while the others are smaller and dimmed.
 * bindItem sets every size, colour and margin in both branches, because holders are recycled and
 * would otherwise keep the previous item's look. Margins depend on each item's neighbours: an
 * unflagged item drops its gap on any side facing a flagged item, which brings its own 4dp.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class HotGameLatestAdapter extends BaseRecycleViewAdapter<GameV2> {
    /**
     * Pixel size for icon loading, computed once from 60dp so each bind does not repeat the
     * conversion.
     */
    private final int iconSize;

    public HotGameLatestAdapter(Context context, ArrayList<GameV2> dataList) {
        super(context, dataList);
        iconSize = DensityUtils.dpToPx(context,60);

    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_hot_game_latest, parent, false);
        return new BaseRecyeViewViewHolder(itemView);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder vh, GameV2 listItem, int position) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) vh;
        // Flagged item: 78dp wide cell, 58dp icon box, transparent overlay and a 1dp inset so the
        // checked background shows around the icon.
        if (listItem.isDoAnim()) {
            holder.itemView.getLayoutParams().width = DensityUtils.dpToPx(context, 78);
            holder.findView(R.id.checked_bg).setVisibility(View.VISIBLE);
            holder.findView(R.id.game_icon_parent).getLayoutParams().width = DensityUtils.dpToPx(context, 58);
            holder.findView(R.id.game_icon_parent).getLayoutParams().height = DensityUtils.dpToPx(context, 58);
            holder.findView(R.id.game_icon_overlay).setBackgroundColor(Color.parseColor("#00000000"));
            ((RelativeLayout.LayoutParams) holder.getImageView(R.id.game_icon).getLayoutParams()).setMargins(DensityUtils.dpToPx(context, 1), DensityUtils.dpToPx(context, 1), DensityUtils.dpToPx(context, 1), DensityUtils.dpToPx(context, 1));
        } else {
            holder.itemView.getLayoutParams().width = DensityUtils.dpToPx(context, 50);
            holder.findView(R.id.game_icon_parent).getLayoutParams().width = DensityUtils.dpToPx(context, 50);
            holder.findView(R.id.game_icon_parent).getLayoutParams().height = DensityUtils.dpToPx(context, 50);
            // Unflagged items get a translucent black overlay (alpha 0x66), which dims them next
            // to the flagged one.
            holder.findView(R.id.game_icon_overlay).setBackgroundColor(Color.parseColor("#66000000"));
            ((RelativeLayout.LayoutParams) holder.getImageView(R.id.game_icon).getLayoutParams()).setMargins(0, 0, 0, 0);
            holder.findView(R.id.checked_bg).setVisibility(View.GONE);
        }
        RecyclerView.LayoutParams layoutParams = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams());
        int gapSize = DensityUtils.dpToPx(context, 7);
        // Flagged items always get 4dp on both sides, whatever their position.
        if (listItem.isDoAnim()) {
            layoutParams.leftMargin = DensityUtils.dpToPx(context, 4);
            layoutParams.rightMargin = DensityUtils.dpToPx(context, 4);
        } else {
            // Unflagged: 14dp on the outer edge of the first and last items, a 7dp gap otherwise,
            // and 0 on a side next to a flagged item. E.g. with three items where item 1 is
            // flagged, item 0 gets left 14 and right 0, and item 2 gets left 0 and right 14.
            if (position == 0) {
                layoutParams.leftMargin = DensityUtils.dpToPx(context, 14);
                // The size check runs before get(position + 1), so the last index is never
                // overrun.
                layoutParams.rightMargin = (getData2().size() - 1) >= (position + 1) && getData2().get(position + 1).isDoAnim() ? 0 : gapSize;
            } else if (position == getData2().size() - 1) {
                layoutParams.leftMargin = (position - 1) >= 0 && getData2().get(position - 1).isDoAnim() ? 0 : gapSize;
                layoutParams.rightMargin = DensityUtils.dpToPx(context, 14);
            } else {
                layoutParams.leftMargin = (position - 1) >= 0 && getData2().get(position - 1).isDoAnim() ? 0 : gapSize;
                layoutParams.rightMargin = (getData2().size() - 1) >= (position + 1) && getData2().get(position + 1).isDoAnim() ? 0 : gapSize;
            }
        }
        // Loads the icon with the default game icon as placeholder.
        ImageUtils.loadImage(context, holder.getImageView(R.id.game_icon), listItem.getIcon(), R.drawable.default_game_icon, iconSize, iconSize);
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder vh) {

    }
}
