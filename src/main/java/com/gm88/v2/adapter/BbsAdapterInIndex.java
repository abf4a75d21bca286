/*
 * Shows index forum entries in one of three layouts chosen by displayType. A click listener
 * installed in the constructor opens the tapped forum's screen. The context must be an Activity
 * because it is cast when starting that screen. Follow state is only displayed here; there is no
 * follow click handling.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class BbsAdapterInIndex extends BaseRecycleViewAdapter<IndexItem> {

    /**
     * 1, 3 or any other value choose item_bbs_h, item_bbs_g or item_bbs. createItemViewHolder and
     * bindItem both branch on it, so the two must stay in step.
     */
    private final int displayType;
    private final int smallImageSize;
    private final int mediumImageSize;
    private final int largeImageSize;

    public BbsAdapterInIndex(Context context, ArrayList<IndexItem> data, int displayType) {
        super(context, data);
        this.displayType = displayType;
        smallImageSize = DensityUtils.dpToPx(context, 68);
        mediumImageSize = DensityUtils.dpToPx(context, 96);
        largeImageSize = DensityUtils.dpToPx(context, 112);
        // The listener is raw-typed, so the item arrives as Object and is cast back. The base
        // class supplies the data index and drops rapid repeat clicks.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                openBbs(v,(IndexItem) item,position);
            }

            public void openBbs(View v, IndexItem item,int position) {
                ActivityNavigator.startBbs((Activity)context, item.getForum_id());
            }
        });
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if(displayType == 1){
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bbs_h, null));
        }else if(displayType == 3){
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bbs_g, null));
        }else{
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bbs, null));
        }
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder_, IndexItem item, int position) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) holder_;
        if(displayType == 1){
            ImageUtils.loadImage(context, holder.getImageView(R.id.bbs_image), item.getIcon(), R.drawable.default_game_icon, mediumImageSize, mediumImageSize);
            // Names longer than five characters are cut to the first five, trimmed and given
            // "...", so "ABCDEFG" shows "ABCDE...". Names of five characters or fewer are only
            // trimmed.
            holder.getTextView(R.id.bbs_name).setText(item.getForum_name().length()<=5?item.getForum_name().trim():item.getForum_name().subSequence(0,5).toString().trim()+"...");
        }else if(displayType == 3){
            ImageUtils.loadImage(context, holder.getImageView(R.id.bbs_image), item.getIcon(), R.drawable.default_game_icon, mediumImageSize, mediumImageSize);
            holder.getTextView(R.id.bbs_name).setText(item.getForum_name());
            // Shows total posts followed by today's count in parentheses: 120 and 5 give "120(5)".
            holder.getTextView(R.id.bbs_feed_count).setText(item.getPost_cnt()+"("+item.getPost_cnt_today()+")");
        }else{
            ImageUtils.loadImage(context, holder.getImageView(R.id.bbs_image), item.getIcon(), R.drawable.default_game_icon, smallImageSize, smallImageSize);
            holder.getTextView(R.id.bbs_name).setText(item.getForum_name());
            holder.getTextView(R.id.bbs_feed_count).setText(item.getFans_cnt()+" 人参与");
            // The follow button shows the state, but no click listener is attached to it here.
            ViewUtils.setFollowState(holder.getTextView(R.id.bbs_attention),item.isFollowed());
        }
    }


    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }

}
