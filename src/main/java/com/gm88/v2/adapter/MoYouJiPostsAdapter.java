/*
 * Binds Posts items into cards with a cover image, a title and a date line, and leaves the header
 * empty. createItemViewHolder inflates one layout for every view type, and bindItem fills it
 * through the generic holder's id lookups.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class MoYouJiPostsAdapter extends BaseRecycleViewAdapter<Posts> {

    public MoYouJiPostsAdapter(Context context, ArrayList<Posts> data) {
        super(context, data);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_posts_moyouji, parent, false);
        return new BaseRecyeViewViewHolder(layout);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewholder, Posts posts, int position) {
        BaseRecyeViewViewHolder mBaseRecyeviewViewHolder = (BaseRecyeViewViewHolder) viewholder;
        // The default drawable stands in for a missing or failed image; the two zeros are passed
        // as the width and height arguments.
        ImageUtils.loadImage(context, mBaseRecyeviewViewHolder.getImageView(R.id.moyouji_bg), posts.getImage(), R.drawable.default_info_pic_one, 0, 0);
        mBaseRecyeviewViewHolder.getTextView(R.id.moyouji_title).setText(posts.getTitle());
        // The same timestamp is formatted twice, once as a date and once as a weekday, joined by
        // two spaces.
        mBaseRecyeviewViewHolder.getTextView(R.id.moyouji_time).setText(DateTimeUtil.formatTimestampWith(posts.getTime(), DateTimeUtil.date) + "  " + DateTimeUtil.getWeekday(posts.getTime()));
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }

}
