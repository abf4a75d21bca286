/*
 * Shows the topics of one block as image cards, and a tap opens the topic detail page for the
 * item's topic id. The constructor takes no source argument, so show events always go through
 * onEventWhenShowInFind and click statistics always pass "FIND". Holders are created once with a
 * click handler and rebound for each item through onBindViewHolder.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.kate4.game.R;

import java.util.ArrayList;

public class IndexGameAdapterWithTopic extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<IndexItem> items;
    private IndexBlock block;
    /**
     * Sent with each event beside the item index. In onBindViewHolder the parameter of the same
     * name hides it, hence this.position.
     */
    private int position;
    /**
     * These two sizes are the last two loadImage arguments, with the 200 dp one first.
     */
    private final int smallImageSize;
    private final int bigImageSize;


    public IndexGameAdapterWithTopic(Context context, IndexBlock block,int position) {
        this.context = context;
        this.items =  block.getData();
        this.block = block;
        this.position = position;

        smallImageSize = DensityUtils.dpToPx(context,105);
        bigImageSize = DensityUtils.dpToPx(context,200);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new ViewHolderVGame(LayoutInflater.from(context).inflate(R.layout.v2_find_item_horizontal_topic, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.markUserActive();
                // markUserActive runs before this check, so it happens even for a dropped click.
                if(ClickUtil.isFastClick())
                    return;

                // The item is fetched by getAdapterPosition at click time, so a recycled holder
                // opens the topic it now shows.
                ActivityNavigator.startGameTopicDetail((Activity) context,items.get(holder.getAdapterPosition()).getTopic_id());
                // Here position is the adapter's field, the constructor value, not the row index.
                items.get(holder.getAdapterPosition()).onStat(block,position,holder.getAdapterPosition(),"FIND");
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderVGame) {
            ViewHolderVGame viewHolderVGame = (ViewHolderVGame) holder;
            IndexItem viewInfo = items.get(position);
            // The image comes from getImage, with the info picture drawable as fallback.
            ImageUtils.loadImage(context,viewHolderVGame.topicImage,viewInfo.getImage(),R.drawable.default_info_pic_one,bigImageSize,smallImageSize);
            // Every bind, including a rebind of a recycled holder, calls the find show event with
            // this row's root layout.
            UStatisticsUtil.onEventWhenShowInFind(context,viewHolderVGame.itemLayoutRoot,block,this.position, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolderVGame extends RecyclerView.ViewHolder {

        @BindView(R.id.topic_image)
        ImageView topicImage;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;

        public ViewHolderVGame(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
