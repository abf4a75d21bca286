/*
 * Shows forum entries as rows with an icon, a name, a participant count and an optional bracketed
 * activity title. Tapping a row opens that forum through the item click listener registered in the
 * constructor and, when a source tag is given, reports a click event. Tapping the activity title
 * goes through this adapter's own onClick, which reads the row's item from the view tag and opens
 * that post.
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
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class BbsVerticalAdapter extends BaseRecycleViewAdapter<IndexItem> implements View.OnClickListener{
    /**
     * Icon edge in pixels, converted once from 68dp and used for both width and height when
     * loading each row's image.
     */
    private final int imageSize;
    /**
     * Event prefix for click reporting; when null or empty, clicks still navigate but no event is
     * sent.
     */
    private String sourceTag;

    public BbsVerticalAdapter(Context context, ArrayList<IndexItem> data, String sourceTag) {
        super(context, data);
        this.sourceTag = sourceTag;
        imageSize= DensityUtils.dpToPx(context,68);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                openForum(view, (IndexItem) data, position);
            }

            public void openForum(View v, IndexItem indexItem, int pos) {
                // The adapter's context is cast to Activity here, so the adapter must be built
                // with an Activity context or this throws ClassCastException.
                ActivityNavigator.startBbs((Activity) context, indexItem.getForum_id());
                if (!TextUtils.isEmpty(sourceTag)) {
                    // The event id is built from the tag and the 1-based row number: tag "HOME"
                    // and position 2 give "HOME_3_CLICK".
                    UStatisticsUtil.onEvent(sourceTag+"_"+(pos + 1)+ "_CLICK",indexItem.getForum_id(), "bbs", indexItem.getForum_name());
                }
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row's layout params come from the RecyclerView when it
        // is attached.
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bbs_vertical, null));
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder hvh) {

    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, IndexItem data, int position) {
        BaseRecyeViewViewHolder bholder = (BaseRecyeViewViewHolder) holder;
        ImageUtils.loadImage(context, bholder.getImageView(R.id.bbs_image), data.getIcon(),
                R.drawable.default_game_icon, imageSize, imageSize);
        bholder.getTextView(R.id.bbs_name).setText(data.getForum_name());
        // The fan count is passed through ViewUtils.formatCount before the fixed suffix is
        // appended.
        bholder.getTextView(R.id.bbs_feed_count).setText(ViewUtils.formatCount(data.getFans_cnt()) + "人参与");
        if (!TextUtils.isEmpty(data.getActivity_name())) {
            bholder.getTextView(R.id.posts_name).setVisibility(View.VISIBLE);
            bholder.getTextView(R.id.posts_name).setText("[" + data.getActivity_name() + "]");
            // One listener, this adapter, serves every row; the tag set next is what tells onClick
            // which item was tapped.
            bholder.getTextView(R.id.posts_name).setOnClickListener(this);
            bholder.getTextView(R.id.posts_name).setTag(R.id.tag_obj,data);
        }else{
            bholder.getTextView(R.id.posts_name).setVisibility(View.GONE);
            // Holders are recycled, so a row without an activity must drop any listener left from
            // an earlier item, not just hide the view.
            bholder.getTextView(R.id.posts_name).setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickUtil.isFastClick reports true, so a rapid repeat tap does not
        // open the post twice.
        if (ClickUtil.isFastClick()) return;
        IndexItem indexItem = (IndexItem) v.getTag(R.id.tag_obj);
        // Uses the item stored under R.id.tag_obj in bindItem; like the forum click, this needs an
        // Activity context.
        ActivityNavigator.openPostDetailById((Activity) context, indexItem.getActivity_id());
    }
}
