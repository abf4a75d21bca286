/*
 * Lists the entries of one "find" block, each shown as a square icon with a title. Binding a row
 * loads the icon and registers the row for an exposure statistic. Tapping a row routes to its link
 * and records a click statistic for the same block and block position.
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
import com.gm88.game.utils.UriRouter;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.kate4.game.R;

public class FindEntranceListItemAdapter extends BaseRecycleViewAdapter<IndexItem>{
    private final int imageSize;
    private IndexBlock indexBlock;
    private int blockPosition;

    public FindEntranceListItemAdapter(Context context, IndexBlock indexBlock, int position) {
        super(context, indexBlock.getData());
        // The icon is requested as a 60 dp square; the same value is used for width and height.
        imageSize = DensityUtils.dpToPx(context, 60);
        this.indexBlock = indexBlock;
        this.blockPosition = position;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewHolderFindEntranceListItem holder = new ViewHolderFindEntranceListItem(LayoutInflater.from(context).inflate(R.layout.v2_find_entrance_list_item, parent, false));
        // The listener is attached once per holder. It reads getAdapterPosition at tap time, so a
        // recycled holder always acts on the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context is cast to Activity, so it has to be created with an
                // Activity.
                UriRouter.routeUrl((Activity) context,getData2().get(holder.getAdapterPosition()).getLink());
                getData2().get(holder.getAdapterPosition()).onStat(indexBlock,blockPosition,holder.getAdapterPosition(),"FIND");
            }
        });
        return holder;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, IndexItem data, int position) {
        ViewHolderFindEntranceListItem viewHolder = (ViewHolderFindEntranceListItem) holder;
        viewHolder.entranceListItemTitle.setText(data.getTitle());
        ImageUtils.loadImage(context,viewHolder.entranceListItemIv,data.getImage(),0,imageSize,imageSize);
        LogUtil.debug("213333333",""+position);
        // The row's root Kate4StatisticsLayout is handed over together with the block and position
        // so that the row's appearance in the find view can be counted.
        UStatisticsUtil.onEventWhenShowInFind(context,viewHolder.itemLayoutRoot,indexBlock,blockPosition,position);
    }

    /**
     * This list has no header content, so binding a header does nothing.
     */
    @Override
    protected void bindHeader(BaseHeaderViewHolder holderHeader) {

    }

    /**
     * ButterKnife fills the three annotated fields from itemView at construction.
     */
    public static class ViewHolderFindEntranceListItem extends RecyclerView.ViewHolder{
        @BindView(R.id.entrance_list_item_iv)
        ImageView entranceListItemIv;
        @BindView(R.id.entrance_list_item_title)
        TextView entranceListItemTitle;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;
        public ViewHolderFindEntranceListItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
