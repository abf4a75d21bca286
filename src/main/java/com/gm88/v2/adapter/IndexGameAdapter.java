/*
 * Shows the games of one block as rows with icon, name, short description, tags and a download
 * control. It records a show event for each bound row and a click event for each tapped row. The
 * constructor takes the item list and type from the block. onCreateViewHolder inflates a row and
 * attaches its click handler once, and onBindViewHolder fills the row for whichever item sits at
 * that slot now. The position given to the constructor goes into every statistics call next to the
 * item index supplied by RecyclerView.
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
import com.gm88.game.views.DownloadGameProgressV2;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.kate4.game.R;

import java.util.List;

public class IndexGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<IndexItem> items;
    private IndexBlock block;
    /**
     * Passed beside the item index to onStat and UStatisticsUtil. In onBindViewHolder a parameter
     * of the same name hides it, hence this.position there.
     */
    private int position;
    private String blockType;
    private String source;
    private final int iconSize;

    public IndexGameAdapter(Context context, IndexBlock block,int position, String source) {
        this.context = context;
        this.block = block;
        this.position =position;
        this.items = block.getData();
        this.blockType = block.getType();
        this.source = source;

        // The 60 dp value is converted once and reused as both size arguments of every icon load.
        iconSize = DensityUtils.dpToPx(context,60);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_index_item_vertical_game_item, parent, false));
        // The handler reads getAdapterPosition at click time, so a recycled holder opens the item
        // it shows now, not the one it was created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.markUserActive();
                // Navigation runs first, then the click is recorded. Inside this listener,
                // position is the adapter's field, not a row index.
                ActivityNavigator.startGameInfo((Activity) context,items.get(holder.getAdapterPosition()).getGame_id());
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
            ImageUtils.loadImage(context,viewHolderVGame.indexItemGameIc,viewInfo.getIcon(),R.drawable.default_game_icon,iconSize,iconSize);
            viewHolderVGame.indexItemGameName.setText(viewInfo.getGame_name());
            viewHolderVGame.indexItemGameDesc.setText(viewInfo.getGame_small_desc());
            ViewUtils.addGameTags(context,viewHolderVGame.indexItemGameTags, viewInfo.getTagsSpecial());
            if(blockType.equals("new_game_list")){
            }
            // Hands the download control this row's views: description and tags for
            // setNeedHideViewWhenDownload, tags and state text for
            // setNeedShowViewWhenDownloadFinish, and actionView as cooperation view. setIndexItem
            // then gives it the current item.
            viewHolderVGame.gameDownloadBtn.setNeedHideViewWhenDownload(viewHolderVGame.indexItemGameDesc,viewHolderVGame.indexItemGameTags);
            viewHolderVGame.gameDownloadBtn.setNeedShowViewWhenDownloadFinish(viewHolderVGame.indexItemGameTags,viewHolderVGame.indexItemGameStateinfo);
            viewHolderVGame.gameDownloadBtn.setCooperationView(viewHolderVGame.actionView);
            viewHolderVGame.gameDownloadBtn.setIndexItem(viewInfo);
            // source must not be null, since equals is called on it. "INDEX" selects the index
            // show event and any other value selects the find event, both tied to itemLayoutRoot.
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

    /**
     * ButterKnife.bind in the constructor fills these fields from the row view, so they are set
     * before onBindViewHolder uses them.
     */
    public static class ViewHolderVGame extends  RecyclerView.ViewHolder {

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

        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;

        public ViewHolderVGame(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
