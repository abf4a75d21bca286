/*
 * Shows a user's games as an icon and a short name, with one row layout for all items.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class UserDetailGameAdapter extends BaseRecycleViewAdapter<GameV2> {

    public UserDetailGameAdapter(Context context, ArrayList<GameV2> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderGame(LayoutInflater.from(context).inflate(R.layout.v2_item_user_game, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, GameV2 data, int position) {
        // Casts without a check, so every item holder must be a ViewHolderGame as created above.
        ViewHolderGame viewHolderGame= (ViewHolderGame) holder;
        // The icon is sized to 50dp in pixels, computed on each bind.
        ImageUtils.loadImage(context, viewHolderGame.getImageView(R.id.game_icon), data.getIcon(), R.drawable.default_game_icon,
                DensityUtils.dpToPx(context,50),
                DensityUtils.dpToPx(context,50));
        // Names over five characters keep the first five and gain ..., so a seven-character name
        // shows five characters plus ...; shorter names are shown as they are.
        viewHolderGame.getTextView(R.id.game_name).setText(data.getGame_name().length()>5?data.getGame_name().subSequence(0,5)+"...":data.getGame_name());
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }

    public static class ViewHolderGame extends BaseRecyeViewViewHolder{

        public ViewHolderGame(View itemView) {
            super(itemView);
        }
    }
}
