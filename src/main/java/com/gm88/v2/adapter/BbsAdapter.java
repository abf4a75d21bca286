/*
 * Shows forum entries in one of two layouts chosen by displayType, plus an optional header naming
 * up to three top forums. In the list layout each row has a follow button. Its click goes to
 * FollowPresenter, and the forum callback updates the item's follow flag and fan count, then
 * redraws that row. The item and its data index reach the click handler as view tags. The context
 * must be an Activity because the constructor casts it for the presenter.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.callback.FlagCallback;
import com.gm88.v2.presenter.FollowPresenter;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class BbsAdapter extends BaseRecycleViewAdapter<Bbs> implements View.OnClickListener, FlagCallback {

    /**
     * 1 selects item_bbs_h, with an image mediumImageSize wide and largeImageSize high and only
     * the name. Any other value selects item_bbs, which adds the fan count and follow button.
     */
    private final int displayType;
    private final FollowPresenter followPresenter;
    private final int smallImageSize;
    private final int mediumImageSize;
    private final int largeImageSize;
    /**
     * Header data: at most three entries when set through setTopBbs, null until then.
     */
    private ArrayList<Bbs> topBbs;


    public BbsAdapter(Context context, ArrayList<Bbs> data, int displayType) {
        super(context, data);
        this.displayType = displayType;
        smallImageSize = DensityUtils.dpToPx(context, 68);
        mediumImageSize = DensityUtils.dpToPx(context, 96);
        largeImageSize = DensityUtils.dpToPx(context, 112);
        followPresenter = new FollowPresenter((Activity) context, this);
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if(displayType == 1){
            // Inflated with no parent, so the layout root's XML layout params are not applied.
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bbs_h, null));
        }else{
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bbs, null));
        }
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder_, Bbs item, int position) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) holder_;
        if(displayType == 1){
            ImageUtils.loadImage(context, holder.getImageView(R.id.bbs_image), item.getIcon(), R.drawable.default_game_icon, mediumImageSize, largeImageSize);
            holder.getTextView(R.id.bbs_name).setText(item.getForum_name());
        }else{
            ImageUtils.loadImage(context, holder.getImageView(R.id.bbs_image), item.getIcon(), R.drawable.default_game_icon, smallImageSize, smallImageSize);
            holder.getTextView(R.id.bbs_name).setText(item.getForum_name());
            holder.getTextView(R.id.bbs_feed_count).setText(item.formatFans_cnt());
            ViewUtils.setFollowState(holder.getTextView(R.id.bbs_attention),item.isFollowed());
            holder.getTextView(R.id.bbs_attention).setOnClickListener(this);
            // The tags carry the item and its data index to onClick, because the adapter is the
            // single listener for every row.
            holder.getTextView(R.id.bbs_attention).setTag(R.id.tag_obj, item);
            holder.getTextView(R.id.bbs_attention).setTag(R.id.tag_index, position);
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {
        // The header was inflated without a parent, so match-parent width and wrap-content height
        // are set here.
        holder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(-1,-2));
        //如果数据为空就隐藏
        if(CollectionUtils.isEmpty(topBbs)){
            // Visibility is set in both branches because the header holder can be rebound after
            // the list changes.
            holder.findView(R.id.header_bbs_title).setVisibility(View.GONE);
            holder.findView(R.id.header_bbs_list).setVisibility(View.GONE);
            holder.findView(R.id.header_bbs_divider).setVisibility(View.GONE);
        }else{
            holder.findView(R.id.header_bbs_title).setVisibility(View.VISIBLE);
            holder.findView(R.id.header_bbs_list).setVisibility(View.VISIBLE);
            holder.findView(R.id.header_bbs_divider).setVisibility(View.VISIBLE);
            StringBuilder names = new StringBuilder();
            for (Bbs bbs : topBbs) {
                // Names are joined with two spaces, so A, B and C become "A  B  C".
                if (names.length() > 0) names.append("  ");
                names.append(bbs.getForum_name());
            }
            holder.getTextView(R.id.header_bbs_title).setText("官方专区");
            holder.getTextView(R.id.header_bbs_list).setText(names);
        }
    }


    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick())
            return;
        Bbs bbs = (Bbs) v.getTag(R.id.tag_obj);
        // The index is the data index stored at bind time.
        int position = (int) v.getTag(R.id.tag_index);
        followPresenter.toggleForumFollow(bbs.getForum_id(), bbs.isFollowed(), position, v);
    }

    @Override
    public void onForumFollowChanged(String forumId, boolean flag, int position) {
        Bbs bbs = getData2().get(position);
        // Skips the update when the item now at this index is not the forum reported.
        if (forumId.equals(bbs.getForum_id())) {
            bbs.setFollowed(flag);
            if(flag){
                // The fan count is kept as a string, so it is parsed, adjusted and written back:
                // "12" becomes "13" on follow and "11" on unfollow.
                bbs.setFans_cnt(""+(NumberUtils.parseIntSafe(bbs.getFans_cnt())+1));
            }else{
                bbs.setFans_cnt(""+(NumberUtils.parseIntSafe(bbs.getFans_cnt())-1));
            }
            // Adds headerCount to turn the data index back into an adapter position.
            notifyItemChanged(position + headerCount);
        }
    }

    /**
     * Follow changes for users and games, and onStop, are ignored by this adapter.
     */
    @Override
    public void onUserFollowChanged(String resourceId, boolean flag, int position) {

    }

    @Override
    public void onGameFollowChanged(String resourceId, boolean flag, int position) {

    }

    @Override
    public void onStop(String resourceId, boolean flag, int position) {

    }

    public void setTopBbs(ArrayList<Bbs> data){
        if(data==null)return;
        // Only the first three entries are copied; a list of three or fewer is kept by reference.
        // Null leaves the previous header data unchanged.
        if(data.size()>3){
            topBbs = new ArrayList<>();
            for(int i=0;i<3;i++){
                topBbs.add(data.get(i));
            }
        }else{
            topBbs = data;
        }
    }
}
