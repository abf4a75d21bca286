/*
 * Shows hot-search games as a ranked list. bindItem shows a medal image at positions 0 to 2 and a
 * numeric rank label at later positions. It then fills the name and a 30dp icon from a HotKeyWord.
 * The holder's four fields are filled by ButterKnife binding when the holder is built.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.HotKeyWord;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class SearchHotGameAdapter extends BaseRecycleViewAdapter<HotKeyWord> {
    private int iconSize;


    public SearchHotGameAdapter(Context context, ArrayList<HotKeyWord> data) {
        super(context, data);
        // 30dp is converted to pixels once and used as the icon load size on every bind.
        iconSize = DensityUtils.dpToPx(context,30);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.v2_search_hot_game_item, parent, false);
        return new ViewHolderHotGame(view);
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, HotKeyWord data, int position) {
        // The cast relies on every item holder coming from createItemViewHolder.
        ViewHolderHotGame baseRecyeViewViewHolder = (ViewHolderHotGame) holder;

        // the first three ranks use medal icons, the rest show the number
        if (position <= 2) {
            baseRecyeViewViewHolder.gameIndex.setVisibility(View.VISIBLE);
            baseRecyeViewViewHolder.gameIndexTv.setVisibility(View.GONE);
            // Each of the first three positions gets its own medal drawable.
            if (position == 0) {
                baseRecyeViewViewHolder.gameIndex.setImageResource(R.drawable.ic_index_1);
            } else if (position == 1) {
                baseRecyeViewViewHolder.gameIndex.setImageResource(R.drawable.ic_index_2);
            } else if (position == 2) {
                baseRecyeViewViewHolder.gameIndex.setImageResource(R.drawable.ic_index_3);
            }
        } else {
            // Both visibilities are set on every bind because a holder may move between a medal
            // row and a number row.
            baseRecyeViewViewHolder.gameIndex.setVisibility(View.GONE);
            baseRecyeViewViewHolder.gameIndexTv.setVisibility(View.VISIBLE);
            // Ranks shown are 1-based, so position 3 shows "4 " with a trailing space.
            baseRecyeViewViewHolder.gameIndexTv.setText((position + 1) + " ");
        }
        baseRecyeViewViewHolder.gameName.setText(data.getName());
        ImageUtils.loadImage(context, baseRecyeViewViewHolder.gameIc,data.getIcon()
                ,R.drawable.default_game_icon, iconSize, iconSize);
    }

    public static class ViewHolderHotGame extends BaseRecyeViewViewHolder {
        @BindView(R.id.game_index)
        ImageView gameIndex;
        @BindView(R.id.game_index_tv)
        TextView gameIndexTv;
        @BindView(R.id.game_ic)
        ImageView gameIc;
        @BindView(R.id.game_name)
        TextView gameName;

        public ViewHolderHotGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
