/*
 * Renders event rows in a RecyclerView. Each row shows the title and a status icon chosen by
 * comparing the server time with the item's start and end. It also shows a formatted time range, a
 * tag-stripped description and a 90dp thumbnail. An optional check mode, switched by setCheckable,
 * shows each item's checked flag as a circle checkbox icon. Header handling, click wiring and row
 * counting come from BaseRecycleViewAdapter, and the header bind here does nothing.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.ActivityBean;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class ActivityAdapter extends BaseRecycleViewAdapter<ActivityBean> {

    /**
     * Thumbnail edge in pixels: 90dp converted once for the context's density and used as both
     * width and height of the image request.
     */
    int imageSize ;
    private boolean checkable;

    public ActivityAdapter(Context context, ArrayList<ActivityBean> data) {
        super(context, data);
        imageSize = DensityUtils.dpToPx(context,90);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_activity,parent,false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder_, ActivityBean item, int position) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) holder_;
        holder.getTextView(R.id.activity_name).setText(item.getTitle());
        // Start and end are multiplied by 1000 before being compared with the server time, so a
        // start of 1000 becomes 1000000. Before the start shows not-started, before the end shows
        // in-progress, and anything else, including an end exactly equal to now, shows ended.
        if(DateTimeUtil.getServerTime() < item.getStart_time() * 1000L){
            holder.getImageView(R.id.activity_status).setImageResource(R.drawable.ic_state_notstart);
        }else if(DateTimeUtil.getServerTime() < item.getEnd_time()*1000L){
            holder.getImageView(R.id.activity_status).setImageResource(R.drawable.ic_state_doing);
        }else{
            holder.getImageView(R.id.activity_status).setImageResource(R.drawable.ic_state_end);
        }
        // formatTimestampWith is given the raw start and end values, without the ×1000 used in the
        // comparisons above.
        holder.getTextView(R.id.activity_time).setText("活动时间:\r\n" +
                DateTimeUtil.formatTimestampWith(item.getStart_time(),DateTimeUtil.dateMinute)+"-"+
                DateTimeUtil.formatTimestampWith(item.getEnd_time(),DateTimeUtil.dateMinute));
        holder.getTextView(R.id.activity_desc).setText(HtmlUtils.stripTags(item.getContent()));
        ImageUtils.loadImage(context,holder.getImageView(R.id.activity_iv),item.getImage(),
                R.drawable.default_info_pic_one,imageSize,imageSize);
        // Visibility is set in both branches because a recycled holder keeps whatever its previous
        // item left.
        if(checkable){
            holder.getImageView(R.id.activity_iv_checked).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.activity_iv_checked).setImageResource(
                    item.chekced?R.drawable.ic_checkbox_checked_circle:R.drawable.ic_checkbox_normal_circle);
        }else{
            holder.getImageView(R.id.activity_iv_checked).setVisibility(View.GONE);
        }
    }

    /**
     * A full refresh is used because every visible row must show or hide its checkbox.
     */
    public void setCheckable(boolean checkable){
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {
    }
}
