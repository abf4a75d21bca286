/*
 * Lists goods categories, each row holding the category title and a nested two-column grid of that
 * category's goods. The grid is driven by a GoodsAdapter. Tapping a goods cell loads and opens
 * that goods item by its id.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.Goods;
import com.gm88.v2.bean.GoodsCate;
import com.gm88.v2.util.ActivityNavigator;
import com.kate4.game.R;

import java.util.ArrayList;

public class GoodsCateAdapter extends BaseRecycleViewAdapter<GoodsCate> {

    public GoodsCateAdapter(Context context, ArrayList<GoodsCate> mData) {
        super(context, mData);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderGoodsCate(LayoutInflater.from(context).inflate(R.layout.v2_item_goods_cate, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, GoodsCate interest, int position) {
        ViewHolderGoodsCate vh = (ViewHolderGoodsCate) holder;
        // Every bind builds a new grid layout manager and GoodsAdapter for the nested list,
        // replacing whatever a recycled row held before.
        RecyclerView inner = (RecyclerView) vh.findView(R.id.goodsList);
        inner.setLayoutManager(new GridLayoutManager(context, 2));
        GoodsAdapter adapter = new GoodsAdapter(context, interest.getGoods());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Casts the clicked item to Goods and passes it on to onGoodsClick.
                onGoodsClick(view, (Goods) data, position);
            }

            public void onGoodsClick(View view, Goods goods, int position) {
                // Casts the context to an Activity, so this adapter must be created with one.
                ActivityNavigator.loadGoodsAndOpen((Activity) GoodsCateAdapter.this.context, goods.getGood_id());
            }
        });
        inner.setAdapter(adapter);
        vh.getTextView(R.id.cate_title).setText(interest.getTitle());
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder viewHolder) {

    }

    public static class ViewHolderGoodsCate extends BaseRecyeViewViewHolder {
        public ViewHolderGoodsCate(View itemView) {
            super(itemView);
        }
    }
}
