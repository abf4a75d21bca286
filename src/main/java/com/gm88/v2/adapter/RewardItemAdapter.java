/*
 * Shows a set of reward amount choices. The checked item is drawn with a primary-color stroke, and
 * unchecked items get a plain gray background. When the checked item has a coin of -1, it swaps
 * its text label for the coinEt field and shows the title as that field's hint. The unchecked -1
 * item shows as a plain label.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.RewardItem;
import com.kate4.game.R;

import java.util.ArrayList;

public class RewardItemAdapter extends BaseRecycleViewAdapter<RewardItem>{


    public RewardItemAdapter(Context context, ArrayList<RewardItem> data) {
        super(context, data);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the item's root element are not applied.
        View item = LayoutInflater.from(context).inflate(R.layout.item_reward_coin, null);
        return new BaseRecyeViewViewHolder(item);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, RewardItem data, int position) {
        // This keeps the holder out of the recycled pool, so its views are never handed to another
        // position.
        viewHolder.setIsRecyclable(false);
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) viewHolder;
        if(data.checked) {
            // a coin of -1 marks the custom amount entry
            if(data.getCoin() == -1) {
                holder.getTextView(R.id.coinEt).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.coinTv).setVisibility(View.GONE);
                holder.getTextView(R.id.coinEt).setHint(data.getTitle());
                // Only the selected custom entry gets the stroke background on its input field.
                holder.getTextView(R.id.coinEt).setBackgroundResource(R.drawable.bg_gray_fofofo_c3_primary_stroke);
            } else {
                holder.getTextView(R.id.coinTv).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.coinEt).setVisibility(View.GONE);
                holder.getTextView(R.id.coinTv).setText(data.getTitle());
                holder.getTextView(R.id.coinTv).setBackgroundResource(R.drawable.bg_gray_fofofo_c3_primary_stroke);
                holder.getTextView(R.id.coinTv).setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
        } else {
            holder.getTextView(R.id.coinTv).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.coinEt).setVisibility(View.GONE);
            holder.getTextView(R.id.coinTv).setText(data.getTitle());
            // Background and color are reset here because a holder may have been drawn checked
            // before.
            holder.getTextView(R.id.coinTv).setBackgroundResource(R.drawable.bg_gray_fofofo_c3);
            holder.getTextView(R.id.coinTv).setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }
}
