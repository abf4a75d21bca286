/*
 * Shows users as rows with an avatar, a name and a fan count, and always hides the row's follow
 * view.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.User;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class ChooseUserAdapter extends BaseRecycleViewAdapter<User> {

    /**
     * Avatar edge in pixels from 60dp, used as both width and height.
     */
    private int imageSize;

    public ChooseUserAdapter(Context context, ArrayList<User> list) {
        super(context, list);
        imageSize = DensityUtils.dpToPx(context, 60);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row root keeps the layout params
        // from its XML.
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.v2_user_item, parent, false));
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, User user, int position) {
        // Only holders made by createItemViewHolder are bound; any other holder type is left
        // untouched.
        if (holder instanceof BaseRecyeViewViewHolder) {
            BaseRecyeViewViewHolder nholder = (BaseRecyeViewViewHolder) holder;

            ImageUtils.loadImage(context, nholder.getImageView(R.id.user_image), user.getAvatar(), R.drawable.default_user, imageSize, imageSize);
            nholder.getTextView(R.id.user_name).setText(user.getName());
            nholder.getTextView(R.id.user_fans_count).setText(user.getFans_cnt() + "粉丝");
            // The follow view in the shared user row layout is hidden on every bind, so this list
            // never shows it.
            nholder.getTextView(R.id.user_attention).setVisibility(View.GONE);
        }
    }


}
