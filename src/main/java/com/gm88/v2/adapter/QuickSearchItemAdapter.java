/*
 * Lists quick-search suggestions as titles, with the part that matched the query set apart through
 * ViewUtils.setHighlightText.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.QuickSearch;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class QuickSearchItemAdapter extends BaseRecycleViewAdapter<QuickSearch.QuickSearchItem> {


    public QuickSearchItemAdapter(Context context, ArrayList<QuickSearch.QuickSearchItem> items) {
        super(context, items);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_quick_search_item, null));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, QuickSearch.QuickSearchItem item, int position) {
        BaseRecyeViewViewHolder viewHolder = (BaseRecyeViewViewHolder) holder;
        viewHolder.getTextView(R.id.search_title).setText(item.getTitle());
        // The plain title is set first. setHighlightText then gets the same title and the match
        // text, so the row's final text comes from this call.
        ViewUtils.setHighlightText(viewHolder.getTextView(R.id.search_title), item.getTitle(), item.getMatch_text());
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }

}
