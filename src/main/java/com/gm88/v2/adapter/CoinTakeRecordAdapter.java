/*
 * Lists coin records, each with a title, a time and a settled amount whose color depends on the
 * gold status. A header shows the total and current coin strings that setCoinInfo stored. Those
 * strings are read only when the header is bound, so they should be set before that happens.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.CoinTakeRecord;
import com.kate4.game.R;

import java.util.ArrayList;

public class CoinTakeRecordAdapter extends BaseRecycleViewAdapter<CoinTakeRecord> {
    /**
     * Text shown in the header; stays null until setCoinInfo is called.
     */
    private String totalCoin;
    private String currentCoin;

    public CoinTakeRecordAdapter(Context context, ArrayList<CoinTakeRecord> data) {
        super(context, data);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderCoinTakeRecord(LayoutInflater.from(context).inflate(R.layout.v2_item_coin_take_record, parent, false));
    }


    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {
        // Gives the header root full width and its own height, whatever params it had after
        // inflation.
        holder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        holder.getTextView(R.id.totalCoin).setText(totalCoin);
        holder.getTextView(R.id.currentCoin).setText(currentCoin);
    }

    /**
     * Only stores the values; a header already on screen shows the new text only after it is bound
     * again.
     */
    public void setCoinInfo(String totalCoin, String currentCoin) {
        this.totalCoin = totalCoin;
        this.currentCoin = currentCoin;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, CoinTakeRecord bean, int position) {
        ViewHolderCoinTakeRecord vholder = (ViewHolderCoinTakeRecord) holder;
        vholder.getTextView(R.id.coin_title).setText(bean.getTitle());
        vholder.getTextView(R.id.coin_time).setText(bean.getAdd_time());
        vholder.getTextView(R.id.coin_price).setText(bean.getSettle());
        // Status "1" shows the amount in green; any other status uses the primary text color.
        if (bean.getGold_status().equals("1")) {
            vholder.getTextView(R.id.coin_price).setTextColor(context.getResources().getColor(R.color.green));
        } else {
            vholder.getTextView(R.id.coin_price).setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
        }
        vholder.getTextView(R.id.coin_time).setText(bean.getAdd_time());
    }


    /**
     * Adds nothing to the base holder; it gives this adapter's rows their own holder type, which
     * bindItem casts to.
     */
    public static class ViewHolderCoinTakeRecord extends BaseRecyeViewViewHolder {

        public ViewHolderCoinTakeRecord(View itemView) {
            super(itemView);
        }
    }


}
