/*
 * Lists game categories as tabs and highlights those marked checked. bindItem reads each
 * Category's checked flag, so a caller changes the selection by updating those flags and notifying
 * the adapter.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.Category;
import com.kate4.game.R;

import java.util.ArrayList;

public class GameCateAdapter extends BaseRecycleViewAdapter<Category> {

    public GameCateAdapter(Context context, ArrayList<Category> data2) {
        super(context, data2);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so bindItem sets full-width, wrap-content params itself.
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game_tab, null));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Category category, int position) {
        BaseRecyeViewViewHolder tagViewHolder = (BaseRecyeViewViewHolder) holder;
        tagViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // Leading and trailing spaces are trimmed from the name before display.
        tagViewHolder.getTextView(R.id.game_cate_tv).setText(category.getName().trim());
        // Checked tabs get a white background, primary text colour and a visible game_cate_anim.
        // Unchecked tabs get a transparent background, the default text colour and no anim. Both
        // branches set all three, so reused rows never keep the other state's look.
        if (category.checked) {
            tagViewHolder.getTextView(R.id.game_cate_tv).setBackgroundColor(context.getResources().getColor(R.color.white));
            tagViewHolder.getTextView(R.id.game_cate_tv).setTextColor(context.getResources().getColor(R.color.colorPrimary));
            tagViewHolder.findView(R.id.game_cate_anim).setVisibility(View.VISIBLE);
        } else {
            tagViewHolder.getTextView(R.id.game_cate_tv).setBackgroundColor(context.getResources().getColor(R.color.transparent));
            tagViewHolder.getTextView(R.id.game_cate_tv).setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
            tagViewHolder.findView(R.id.game_cate_anim).setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }
}
