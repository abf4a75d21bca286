/*
 * Shows forums as grid cells with a 68dp square icon and the name, and tapping a cell opens that
 * forum's screen. The adapter itself is the click listener for every cell and reads the bound item
 * back from the view's tag. The context must be an Activity for the navigation cast.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class BbsGridAdapter extends BaseRecycleViewAdapter<Bbs> implements View.OnClickListener {

    private final int imageSize;

    public BbsGridAdapter(Context context, ArrayList<Bbs> data) {
        super(context, data);
        imageSize = DensityUtils.dpToPx(context, 68);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bbs_g1, null));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder_, Bbs item, int position) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) holder_;
        ImageUtils.loadImage(context, holder.getImageView(R.id.bbs_image), item.getIcon(), R.drawable.default_game_icon, imageSize, imageSize);
        holder.getTextView(R.id.bbs_name).setText(item.getForum_name());
        // bindItem runs after the base class attaches its item listener, so this assignment
        // replaces any listener registered through setOnItemClickListener. The tag is refreshed on
        // each bind, so a recycled cell always points at its current item.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(R.id.tag_obj, item);
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before the tag is read.
        if (ClickUtil.isFastClick())
            return;
        Bbs bbs = (Bbs) v.getTag(R.id.tag_obj);
        ActivityNavigator.startBbs((Activity) context,bbs.getForum_id());
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }
}
