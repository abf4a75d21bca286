/*
 * Shows a checklist of PersonalTitle entries, each row with a checkbox image, an optional icon and
 * a title. bindItem reads each entry's checked flag and id to choose the checkbox drawable and
 * tint and to decide whether the icon shows. It never changes the data and registers no click
 * handling.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.PersonalTitle;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NumberUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class PersonalTitleAdapter extends BaseRecycleViewAdapter<PersonalTitle> {

    public PersonalTitleAdapter(Context context, ArrayList<PersonalTitle> data) {
        super(context, data);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderPersonalTitle(LayoutInflater.from(context).inflate(R.layout.item_personaltitle, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, PersonalTitle mPersonalTitle, int position) {
        // Holders not created by createItemViewHolder are skipped without binding.
        if (holder instanceof ViewHolderPersonalTitle) {
            ViewHolderPersonalTitle viewHolder_Posts = (ViewHolderPersonalTitle) holder;
            // A checked value of one selects the checked state, and the filter is cleared here
            // because a recycled view may still carry the grey tint from an unchecked binding.
            if (NumberUtils.isValueOne(mPersonalTitle.getChecked())) {
                viewHolder_Posts.getImageView(R.id.checkedbox).clearColorFilter();
                viewHolder_Posts.getImageView(R.id.checkedbox).setImageResource(R.drawable.ic_checkbox_checked);
            } else {
                //设置图片的颜色值
                viewHolder_Posts.getImageView(R.id.checkedbox).setColorFilter(Color.parseColor("#999999"));
                viewHolder_Posts.getImageView(R.id.checkedbox).setImageResource(R.drawable.ic_checkbox_normal);
            }
            // An id of "0" marks an entry with no icon, so the icon is hidden. Other entries set
            // it visible again, because a recycled row may have been hidden earlier.
            if (mPersonalTitle.getId().equals("0")) {
                viewHolder_Posts.getImageView(R.id.icon).setVisibility(View.GONE);
            } else {
                viewHolder_Posts.getImageView(R.id.icon).setVisibility(View.VISIBLE);
                // The icon is requested at 12dp square, converted to pixels for the current screen
                // density.
                ImageUtils.loadImage(context, viewHolder_Posts.getImageView(R.id.icon), mPersonalTitle.getIcon(), R.drawable.default_game_icon, DensityUtils.dpToPx(context, 12), DensityUtils.dpToPx(context, 12));
            }
            viewHolder_Posts.getTextView(R.id.title).setText(mPersonalTitle.getTitle());

        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }


    /**
     * Adds nothing to the base holder and only gives bindItem a type to test for.
     */
    public static class ViewHolderPersonalTitle extends BaseRecyeViewViewHolder {
        public ViewHolderPersonalTitle(View itemView) {
            super(itemView);
        }

    }


}
