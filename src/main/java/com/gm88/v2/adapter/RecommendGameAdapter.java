/*
 * Shows recommended games as small cards, each inflated from item_recommend_game. bindItem fills a
 * card's icon, shortened name and score from a GameV2. The holder's fields are filled by
 * ButterKnife binding when the holder is built, so they are ready before any bind. The icon size
 * in pixels is computed once and reused for every image load.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.round.RoundImageView;
import com.kate4.game.R;

import java.util.ArrayList;

public class RecommendGameAdapter extends BaseRecycleViewAdapter<GameV2> {

    private int iconSize;

    public RecommendGameAdapter(Context context, ArrayList<GameV2> data) {
        super(context, data);
        // 60dp is converted to pixels once, so every bind passes the same target size to the image
        // loader.
        iconSize = DensityUtils.dpToPx(context,60);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_game, parent, false);
        return new ViewHolderVGame(view);
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, GameV2 data, int position) {

        // Holders of any other type are left untouched.
        if(holder instanceof ViewHolderVGame){
            ViewHolderVGame baseRecyeViewViewHolder = (ViewHolderVGame)holder;

            ImageUtils.loadImage(context,baseRecyeViewViewHolder.indexItemGameIc,data.getIcon()
                    ,R.drawable.default_game_icon, iconSize, iconSize);
            // Names of five characters or fewer are only trimmed. Longer names keep their first
            // five characters, trimmed, plus "...". For example, a seven-character name shows as
            // five characters and "...".
            baseRecyeViewViewHolder.indexItemGameName.setText(data.getGame_name().length() <=5 ? data.getGame_name().trim():data.getGame_name().subSequence(0,5).toString().trim()+"...");
            // The score is shown with the 分 suffix appended.
            baseRecyeViewViewHolder.gameRate.setText(data.getScore()+"分");
        }
    }

    public static class ViewHolderVGame extends RecyclerView.ViewHolder {
        @BindView(R.id.index_item_game_ic)
        RoundImageView indexItemGameIc;
        @BindView(R.id.game_rate)
        TextView gameRate;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;

        public ViewHolderVGame(View itemView) {
            super(itemView);
            // Binding here fills the @BindView fields through the generated ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
