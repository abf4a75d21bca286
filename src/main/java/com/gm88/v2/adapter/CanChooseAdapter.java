/*
 * Lists choice names and highlights one of them in the primary color, based on a selection level
 * and one selected bean per level stored by setSelection. Only the bean for the current level
 * counts. When that level has no bean, the first row is highlighted instead.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.CanChooseBean;
import com.kate4.game.R;

import java.util.ArrayList;

public class CanChooseAdapter extends BaseRecycleViewAdapter<CanChooseBean> {

    /**
     * The selected bean at each of the three levels; matching in bindItem is by reference, so an
     * equal but different instance is not highlighted.
     */
    private CanChooseBean selectedFirst;
    private CanChooseBean selectedSecond;
    private CanChooseBean selectedThird;
    /**
     * Which of the three selected beans applies (1, 2 or 3); any other value highlights nothing.
     */
    private int selectedLevel;

    public CanChooseAdapter(Context context, ArrayList<CanChooseBean> data) {
        super(context, data);
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_can_choose, null));
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, CanChooseBean bean, int position) {
        BaseRecyeViewViewHolder bholder = (BaseRecyeViewViewHolder) holder;
        bholder.getTextView(R.id.chooseTv).setText(bean.getName());

        // Each branch checks only the bean for the active level: with level 1, a bean equal to
        // selectedSecond stays in the secondary color.
        if (selectedLevel == 1 && bean == selectedFirst) {
            bholder.getTextView(R.id.chooseTv).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else if (selectedLevel == 2 && bean == selectedSecond) {
            bholder.getTextView(R.id.chooseTv).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else if (selectedLevel == 3 && bean == selectedThird) {
            bholder.getTextView(R.id.chooseTv).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else if (((selectedLevel == 1 && selectedFirst == null) || (selectedLevel == 2 && selectedSecond == null) || (selectedLevel == 3 && selectedThird == null)) && position == 0) {
            bholder.getTextView(R.id.chooseTv).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            bholder.getTextView(R.id.chooseTv).setTextColor(context.getResources().getColor(R.color.v2_text_color_second));
        }

    }


    /**
     * Only stores the state; rows already on screen keep their colors until they are bound again,
     * for example after notifyDataSetChanged.
     */
    public void setSelection(int level, CanChooseBean selectedFirst, CanChooseBean selectedSecond, CanChooseBean selectedThird) {
        this.selectedLevel = level;
        this.selectedFirst = selectedFirst;
        this.selectedSecond = selectedSecond;
        this.selectedThird = selectedThird;
    }
}
