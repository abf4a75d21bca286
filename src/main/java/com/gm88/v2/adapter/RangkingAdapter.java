/*
 * Shows a ranked game list. Each row's position decides its rank badge: image badges for the top
 * three and a number from fourth place on. Each row also shows the icon, name, description and
 * special tags. It wires a DownloadGameProgressV2 button to the views it works with and to a
 * statistics layout tagged "RANK". ViewHolderVGame gets its views through ButterKnife.bind in its
 * constructor.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.utils.DensityUtils;
import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.kate4.game.R;

import java.util.ArrayList;

public class RangkingAdapter extends BaseRecycleViewAdapter<GameV2> {

    public RangkingAdapter(Context context, ArrayList<GameV2> items) {
        super(context, items);
        // Icons are loaded at a 60dp square.
        iconSize = DensityUtils.dpToPx(context, 60);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_index_item_vertical_game_item_rank, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, GameV2 item, int position) {
        if (holder instanceof RangkingAdapter.ViewHolderVGame) {
            final ViewHolderVGame viewHolderVGame = (RangkingAdapter.ViewHolderVGame) holder;
            ImageUtils.loadImage(context, viewHolderVGame.indexItemGameIc, item.getIcon(), R.drawable.default_game_icon,
                    iconSize, iconSize);
            viewHolderVGame.indexItemGameName.setText(item.getGame_name());
            // The badge container is forced visible on every bind, because holders are recycled.
            viewHolderVGame.indexItemGameIndexLayout.setVisibility(View.VISIBLE);

            // Every branch sets both the image and the number visibility, so a recycled holder
            // never shows both. Positions 0 to 2 use the image badges, and position 5 shows the
            // text "6".
            if (position == 0) {
                viewHolderVGame.indexItemGameIndexIv.setVisibility(View.VISIBLE);
                viewHolderVGame.indexItemGameIndex.setVisibility(View.GONE);
                viewHolderVGame.indexItemGameIndexIv.setImageResource(R.drawable.ic_posiiton1);
            } else if (position == 1) {
                viewHolderVGame.indexItemGameIndexIv.setVisibility(View.VISIBLE);
                viewHolderVGame.indexItemGameIndex.setVisibility(View.GONE);
                viewHolderVGame.indexItemGameIndexIv.setImageResource(R.drawable.ic_posiiton2);
            } else if (position == 2) {
                viewHolderVGame.indexItemGameIndexIv.setVisibility(View.VISIBLE);
                viewHolderVGame.indexItemGameIndex.setVisibility(View.GONE);
                viewHolderVGame.indexItemGameIndexIv.setImageResource(R.drawable.ic_posiiton3);
            } else {
                viewHolderVGame.indexItemGameIndexIv.setVisibility(View.GONE);
                viewHolderVGame.indexItemGameIndex.setVisibility(View.VISIBLE);
                viewHolderVGame.indexItemGameIndex.setText((position + 1) + "");
            }
            viewHolderVGame.indexItemGameDesc.setText(item.getContent());

            ViewUtils.addGameTags(context, viewHolderVGame.indexItemGameTags, item.getTagsSpecial());

            // The description and tags are handed to setNeedHideViewWhenDownload, and the tags and
            // state text to setNeedShowViewWhenDownloadFinish, so the button controls these views
            // itself.
            viewHolderVGame.gameDownloadBtn.setNeedHideViewWhenDownload(viewHolderVGame.indexItemGameDesc, viewHolderVGame.indexItemGameTags);
            viewHolderVGame.gameDownloadBtn.setNeedShowViewWhenDownloadFinish(viewHolderVGame.indexItemGameTags, viewHolderVGame.indexItemGameStateinfo);
            viewHolderVGame.gameDownloadBtn.setCooperationView(viewHolderVGame.actionView);

            // The root layout gets the "RANK" source and the game first. It is then passed to the
            // button, and setGameV2 comes last with the same item.
            viewHolderVGame.itemLayoutRoot.setRecommend("RANK", item);
            viewHolderVGame.gameDownloadBtn.setRecommendGameView(viewHolderVGame.itemLayoutRoot);
            viewHolderVGame.gameDownloadBtn.setGameV2(item);

        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }

    /**
     * The fields are package-private so the binding class can assign them. ButterKnife.bind in the
     * constructor fills them from the row view.
     */
    public static class ViewHolderVGame extends RecyclerView.ViewHolder {


        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;
        @BindView(R.id.index_item_game_index_layout)
        RelativeLayout indexItemGameIndexLayout;
        @BindView(R.id.index_item_game_index)
        TextView indexItemGameIndex;
        @BindView(R.id.index_item_game_index_iv)
        ImageView indexItemGameIndexIv;
        @BindView(R.id.index_item_game_ic)
        ImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;
        @BindView(R.id.index_item_game_desc)
        TextView indexItemGameDesc;
        @BindView(R.id.index_item_game_stateinfo)
        TextView indexItemGameStateinfo;
        @BindView(R.id.index_item_game_tags)
        FlexboxLayout indexItemGameTags;
        @BindView(R.id.game_downloadBtn)
        DownloadGameProgressV2 gameDownloadBtn;
        @BindView(R.id.actionView)
        TextView actionView;
        @BindView(R.id.game_download_count)
        TextView gameDownloadCount;

        public ViewHolderVGame(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    private final int iconSize;
}
