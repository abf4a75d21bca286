/*
 * Shows a horizontal strip of games from one block, each as an icon and a name, and opens the
 * game's detail page on tap. Rows are filled from the block's IndexItem list. Show and click
 * statistics carry the block's position and a source string; the string "INDEX" selects the
 * index-page show event, and any other value selects the find-page one. The context must be an
 * Activity, since the click handler casts it.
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

import java.util.List;

public class IndexGameHAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<IndexItem> items;
    private Context context;
    private final int iconSize;
    /**
     * Position of the block in its parent list, not an item position. onBindViewHolder's parameter
     * of the same name shadows it, hence this.position there.
     */
    private int position;
    private String type;
    private IndexBlock block;
    /**
     * Must not be null, since onBindViewHolder calls equals on it for every row.
     */
    private String source;

    public IndexGameHAdapter(Context context, IndexBlock block,int position,String source){
        this.context = context;
        this.block = block;
        this.position = position;
        this.items = block.getData();
        type = block.getType();
        this.source = source;
        // 60dp converted to pixels, used for both the width and height of the icon request.
        iconSize = DensityUtils.dpToPx(context, 60);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new ViewHolderVGame(
                LayoutInflater.from(context
                ).inflate(R.layout.v2_index_item_horizontal_game_item, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps inside ClickUtil's window are dropped, so the detail page opens
                // once.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The adapter position is read at click time, so a recycled holder opens the game
                // it currently shows.
                ActivityNavigator.startGameInfo((Activity) context, items.get(holder.getAdapterPosition()).getGame_id());
                IndexItem item = items.get(holder.getAdapterPosition());
                item.onStat(block,position,holder.getAdapterPosition(),source);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolderVGame){
            ViewHolderVGame viewHolder = (ViewHolderVGame) holder;
            IndexItem item = items.get(position);
            ImageUtils.loadImage(context,viewHolder.indexItemGameIc,item.getIcon()
                    ,R.drawable.default_game_icon,iconSize,iconSize);
           viewHolder.indexItemGameName.setText(item.getGame_name());

            // Only the exact string INDEX picks the index event; for example FIND, or any other
            // value, goes to the find event.
            if(source.equals("INDEX")){
                UStatisticsUtil.onEventWhenShowInIndex(context,viewHolder.itemLayoutRoot,block,this.position,position);
            }else{
                UStatisticsUtil.onEventWhenShowInFind(context,viewHolder.itemLayoutRoot,block,this.position,position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class ViewHolderVGame extends RecyclerView.ViewHolder {

        @BindView(R.id.index_item_game_ic)
        ImageView indexItemGameIc;
        @BindView(R.id.index_item_game_name)
        TextView indexItemGameName;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;
        public ViewHolderVGame(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
