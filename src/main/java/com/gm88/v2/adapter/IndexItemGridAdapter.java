/*
 * Shows a grid of entries, each either a link or a forum, with an icon and a label, and routes a
 * tap to the matching destination. The base adapter calls createItemViewHolder and bindItem for
 * each row and delivers taps to the listener set in the constructor. An entry counts as a link
 * when getLink is non-empty. Otherwise its forum id and name are used, for both the label and the
 * tap. The context must be an Activity, since taps cast it.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.UriRouter;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class IndexItemGridAdapter extends BaseRecycleViewAdapter<IndexItem> implements View.OnClickListener {
    private final int iconSize;
    /**
     * Prefix for click event names. When it is null or empty, no click event is sent.
     */
    private String eventPrefix;
    public IndexItemGridAdapter(Context context, ArrayList<IndexItem> items,String eventPrefix) {
        super(context, items);
        this.eventPrefix = eventPrefix;
        this.iconSize = DensityUtils.dpToPx(context,24);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                IndexItem item = (IndexItem)data;
                if(!TextUtils.isEmpty(item.getLink())){
                    UriRouter.routeUrl((Activity) context, item.getLink());
                    if(!TextUtils.isEmpty(eventPrefix)){
                        // The event name uses a 1-based position: prefix HOME_GRID and position 0
                        // give HOME_GRID_1_CLICK. For links, it is sent with the link, the
                        // category "other" and the title.
                        UStatisticsUtil.onEvent(eventPrefix + "_" + (position+1) + "_CLICK", item.getLink(),"other",item.getTitle());
                    }
                }else {
                    ActivityNavigator.startBbs((Activity)context, item.getForum_id());
                    if(!TextUtils.isEmpty(eventPrefix)){
                        // Same event name scheme, but sent with the forum id, the category "bbs"
                        // and the forum name.
                        UStatisticsUtil.onEvent(eventPrefix + "_" + (position+1) + "_CLICK", item.getForum_id(),"bbs",item.getForum_name());
                    }
                }
            }
        });
    }

    /**
     * This grid binds no header content.
     */
    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseRecyeViewViewHolder holder = new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_indexitem_grid, null));
        return holder;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder v, IndexItem item, int position) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder)v;
        // The icon is preferred, and an entry with an empty icon falls back to its image. Both are
        // requested at 24dp square.
        ImageUtils.loadImage(context,holder.getImageView(R.id.bbs_image),
                TextUtils.isEmpty(item.getIcon())? item.getImage() : item.getIcon(),
                R.drawable.default_game_icon,iconSize,iconSize);
        // The label follows the same link test as the click handler, so a row labelled with a
        // title always routes by URL, and a forum name always opens the forum.
        if(!TextUtils.isEmpty(item.getLink())){
            holder.getTextView(R.id.bbs_name).setText(item.getTitle());
        }else{
            holder.getTextView(R.id.bbs_name).setText(item.getForum_name());
        }
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        IndexItem item = (IndexItem) view.getTag(R.id.tag_obj);
        ActivityNavigator.openPostDetailById((Activity) context,item.getPosts_id());
    }
}
