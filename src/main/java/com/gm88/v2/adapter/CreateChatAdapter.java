/*
 * Shows users for picking chat members, each row with an avatar, an optional personal icon, a name
 * and a mark shown for users already followed.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.User;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class CreateChatAdapter extends BaseRecycleViewAdapter<User>{

    /**
     * Avatar edge in pixels from 44dp, used for both width and height.
     */
    private final int avatarSize;

    public CreateChatAdapter(Context context, ArrayList<User> data) {
        super(context, data);
        avatarSize = DensityUtils.dpToPx(context, 44);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderUser(LayoutInflater.from(context).inflate(R.layout.v2_item_create_chat, parent,false));
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, User data, int position) {
        ViewHolderUser vh = (ViewHolderUser) holder;
        ImageUtils.loadImage(context, vh.getImageView(R.id.user_avatar), data.getAvatar(), R.drawable.default_user, avatarSize, avatarSize);

        // Holders are recycled, so both branches set visibility; without the GONE branch, a row
        // could keep a previous user's icon.
        if (TextUtils.isEmpty(data.getPersonal_icon())) {
            vh.getImageView(R.id.user_pi).setVisibility(View.GONE);
        } else {
            vh.getImageView(R.id.user_pi).setVisibility(View.VISIBLE);
            // Loaded with 0 as placeholder, width and height, unlike the avatar, which uses a
            // default image and a fixed size.
            ImageUtils.loadImage(context, vh.getImageView(R.id.user_pi), data.getPersonal_icon(), 0, 0, 0);
        }

        vh.getTextView(R.id.user_name).setText(data.getName());
        // The follow mark is shown only when isMy_followed is true and hidden otherwise, so
        // recycled rows never keep a stale mark.
        if (data.isMy_followed()) {
            vh.findView(R.id.user_attention).setVisibility(View.VISIBLE);
        } else {
            vh.findView(R.id.user_attention).setVisibility(View.GONE);
        }
    }

    /**
     * Adds nothing to the base holder; it exists as this adapter's holder type, which bindItem
     * casts to.
     */
    public static class ViewHolderUser extends BaseRecyeViewViewHolder {

        public ViewHolderUser(View itemView) {
            super(itemView);
        }



    }
}
