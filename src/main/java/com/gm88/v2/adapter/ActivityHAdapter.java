/*
 * Binds index entries into compact rows. Each row has a title, a participant line built from the
 * formatted view count, and a 64dp square image with a fallback drawable. Click handling, header
 * and footer rows come from BaseRecycleViewAdapter, and the header bind is empty.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class ActivityHAdapter extends BaseRecycleViewAdapter<IndexItem> {

    /**
     * 64dp in pixels, computed once and used as both width and height of each image load.
     */
    int imageSize ;

    public ActivityHAdapter(Context context, ArrayList<IndexItem> data) {
        super(context, data);
        imageSize = DensityUtils.dpToPx(context,64);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_activity_in_recomment,parent,false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder_, IndexItem item, int position) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) holder_;
        holder.getTextView(R.id.activity_title).setText(item.getTitle());
        // The view count goes through ViewUtils.formatCountText first, and the fixed suffix is
        // appended to the result.
        holder.getTextView(R.id.activity_count).setText(ViewUtils.formatCountText(item.getView_cnt())+"人正在参与");

        ImageUtils.loadImage(context,holder.getImageView(R.id.iv),item.getImage(), R.drawable.default_info_pic_one2,imageSize,imageSize);

    }



    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {
    }
}
