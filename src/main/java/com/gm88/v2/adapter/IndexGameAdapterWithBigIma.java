/*
 * Shows the items of one block as large image cards with a line of text, opens the game page on
 * tap, and records show and click events. Its flow matches IndexGameAdapter, but it binds each
 * item's image and describe text instead of icon and name. It also drops clicks that ClickUtil
 * reports as too quick.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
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
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.kate4.game.R;

import java.util.ArrayList;

public class IndexGameAdapterWithBigIma extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<IndexItem> items;
    private IndexBlock block;
    private int position;
    private String type;
    private String source;
    /**
     * In every loadImage call, bigImageSize (200 dp) is passed before smallImageSize (105 dp).
     */
    private final int smallImageSize;
    private final int bigImageSize;


    public IndexGameAdapterWithBigIma(Context context, IndexBlock block,int position,String source) {
        smallImageSize = DensityUtils.dpToPx(context,105);
        bigImageSize = DensityUtils.dpToPx(context,200);
        this.context = context;
        this.block = block;
        this.position = position;
        this.items = block.getData();
        this.type = block.getType();
        this.source = source;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_find_item_horizontal_game_item_bigimg, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click flagged by isFastClick ends here, so neither navigation nor the click
                // statistic runs for it.
                if(ClickUtil.isFastClick())
                    return;

                ActivityNavigator.startGameInfo((Activity) context,items.get(holder.getAdapterPosition()).getGame_id());
                // Inside this listener, position is the adapter's field, the constructor value.
                // The row index comes from getAdapterPosition at click time, so a recycled holder
                // reports the item it shows now.
                items.get(holder.getAdapterPosition()).onStat(block,position,holder.getAdapterPosition(),source);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderVGame) {
            ViewHolderVGame viewHolderVGame = (ViewHolderVGame) holder;
            IndexItem viewInfo = items.get(position);
            // The card loads getImage rather than getIcon and falls back to the info picture
            // drawable.
            ImageUtils.loadImage(context,viewHolderVGame.indexItemGameIc,viewInfo.getImage(),R.drawable.default_info_pic_one,bigImageSize,smallImageSize);
            // The text shown is the item's describe value, not its game name.
            viewHolderVGame.indexItemGameName.setText(viewInfo.getDescribe());

            // source must be non-null for this equals call. "INDEX" chooses the index show event
            // and anything else chooses the find event.
            if(source.equals("INDEX")) {
                UStatisticsUtil.onEventWhenShowInIndex(context, viewHolderVGame.itemLayoutRoot, block, this.position, position);
            }
            else
            {
                UStatisticsUtil.onEventWhenShowInFind(context,viewHolderVGame.itemLayoutRoot,block,this.position, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolderVGame extends  RecyclerView.ViewHolder {


        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;
        @BindView(R.id.index_item_game_ic)
        ImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;

        public ViewHolderVGame(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
