/*
 * Fills one shop goods cell, with its image, an optional corner mark, the current price, an
 * optional struck-through original price and the exchanged count. status "2" marks a promotion:
 * the promotion price is shown as current and the regular price is struck through. Any other
 * status shows only the regular price.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.Goods;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NumberUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class GoodsAdapter extends BaseRecycleViewAdapter<Goods> {

    public GoodsAdapter(Context context, ArrayList<Goods> mData) {
        super(context, mData);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderGoods(LayoutInflater.from(context).inflate(R.layout.v2_item_goods, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Goods interest, int position) {
        ViewHolderGoods vh = (ViewHolderGoods) holder;
        // setFlags replaces all of the paint's flags with just strike-through, and it runs on
        // every bind, including rows where this view is hidden.
        vh.getTextView(R.id.delete_price).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vh.getTextView(R.id.goods_name).setText(interest.getTitle());
        vh.getTextView(R.id.goods_name).setText(interest.getTitle());
        ImageUtils.loadImage(context, vh.getImageView(R.id.goods_img), interest.getImg(), R.drawable.default_game_icon, 0, 0);
        // Only an is_comer_show of 1 shows the mark, loaded from comer_link with no placeholder;
        // other values hide it.
        if (NumberUtils.parseIntSafe(interest.getIs_comer_show()) == 1) {
            vh.getImageView(R.id.goods_mark).setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, vh.getImageView(R.id.goods_mark), interest.getComer_link(), 0, 0, 0);
        } else {
            vh.getImageView(R.id.goods_mark).setVisibility(View.GONE);
        }
        // For example, status "2", price "100" and promotion price "80" show 80 with a struck 100
        // beside it. Any other status shows 100 and hides the struck view.
        if (NumberUtils.parseIntSafe(interest.getStatus()) == 2) {
            vh.getTextView(R.id.now_price).setText(interest.getPromotion_price());
            vh.getTextView(R.id.delete_price).setText(interest.getPrice());
            vh.getTextView(R.id.delete_price).setVisibility(View.VISIBLE);
        } else {
            vh.getTextView(R.id.now_price).setText(interest.getPrice());
            vh.getTextView(R.id.delete_price).setVisibility(View.GONE);
        }
        // The count is appended to the label "已兑换 ".
        vh.getTextView(R.id.sale_count).setText("已兑换 " + interest.getRechange_count());
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder viewHolder) {

    }

    public static class ViewHolderGoods extends BaseRecyeViewViewHolder {
        public ViewHolderGoods(View itemView) {
            super(itemView);
        }
    }
}
