/*
 * Shows game forum entries in one of two row layouts, chosen once at construction, and lets the
 * user follow or unfollow a game from the default layout. layoutType 1 shows an image, a name and
 * a follower count. Any other value shows a smaller square image, post and follower counts, and a
 * follow button. The button's click passes the tagged game to a FollowPresenter, and
 * onGameFollowChanged writes the result back into the model and redraws the row.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.callback.FlagCallback;
import com.gm88.v2.presenter.FollowPresenter;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class GameBBSAdapter extends BaseRecycleViewAdapter<GameV2> implements View.OnClickListener, FlagCallback {
    /**
     * Image sizes in pixels: 68dp square for the default layout, and 96dp and 112dp for layoutType
     * 1. At density 2 these come to 136, 192 and 224.
     */
    private final int smallSize;
    private final int mediumSize;
    private final int largeSize;
    private final FollowPresenter followPresenter;
    private final int layoutType;


    public GameBBSAdapter(Context context, ArrayList<GameV2> data2, int layoutType) {
        super(context, data2);
        this.layoutType = layoutType;
        smallSize = DensityUtils.dpToPx(context, 68);
        mediumSize = DensityUtils.dpToPx(context, 96);
        largeSize = DensityUtils.dpToPx(context, 112);
        // Built for every instance, so the context must be an Activity or the cast throws.
        followPresenter = new FollowPresenter((Activity) context, this);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if(layoutType == 1){
            // Inflated without a parent, so inflation does not apply the layout root's own layout
            // params.
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gamebbs_h, null));
        }else {
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gamebbs, null));
        }

    }


    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, GameV2 bean, int position) {
        BaseRecyeViewViewHolder bbsViewHolder = (BaseRecyeViewViewHolder) holder;
        // Same layoutType test as createItemViewHolder, so the ids looked up here match the
        // inflated layout.
        if(layoutType == 1){
            ImageUtils.loadImage(context, bbsViewHolder.getImageView(R.id.bbs_image), bean.getImage(), R.drawable.default_game_icon, mediumSize, largeSize);
            bbsViewHolder.getTextView(R.id.bbs_name).setText(bean.getGame_name());
            bbsViewHolder.getTextView(R.id.bbs_likecnt).setText("关注：" + bean.getFans_cnt());
        }else {
            ImageUtils.loadImage(context, bbsViewHolder.getImageView(R.id.bbs_image), bean.getImage(), R.drawable.default_game_icon, smallSize, smallSize);
            bbsViewHolder.getTextView(R.id.bbs_title).setText(bean.getGame_name());
            bbsViewHolder.getTextView(R.id.bbs_feed_count).setText("发帖数：" + bean.getPost_cnt());
            bbsViewHolder.getTextView(R.id.bbs_attention_count).setText("关注人数：" + bean.getFans_cnt());
            ViewUtils.setFollowState(bbsViewHolder.getTextView(R.id.bbs_attention), bean.isFollowed());
            // Only the default layout has a follow button. Its tags give onClick the game and its
            // position.
            bbsViewHolder.getTextView(R.id.bbs_attention).setOnClickListener(this);
            bbsViewHolder.getTextView(R.id.bbs_attention).setTag(R.id.tag_obj, bean);
            bbsViewHolder.getTextView(R.id.bbs_attention).setTag(R.id.tag_index, position);
        }


    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }

    @Override
    public void onClick(View v) {

        // Rapid repeat clicks are ignored.
        if(ClickUtil.isFastClick()) return;

        GameV2 gameV2 = (GameV2) v.getTag(R.id.tag_obj);
        int position = (int) v.getTag(R.id.tag_index);
        followPresenter.toggleGameFollow(gameV2.getGame_id(), gameV2.isFollowed(), position, v);
    }

    @Override
    public void onGameFollowChanged(String appid, boolean isfollow, int index) {
        // Looks the game up by index and applies the result only if that slot still holds the same
        // game id. The row is notified at index unchanged, with no header offset added.
        GameV2 gameV2 = getData2().get(index);
        if (appid.equals(gameV2.getGame_id())) {
            gameV2.setFollowed(isfollow);
            notifyItemChanged(index);
        }
    }

    /**
     * Only game follow results are handled; the other callbacks do nothing.
     */
    @Override
    public void onUserFollowChanged(String appid, boolean isFollow, int index) {

    }

    @Override
    public void onStop(String appid, boolean isFollow, int index) {

    }

    @Override
    public void onForumFollowChanged(String appid, boolean isFollow, int index) {

    }
}
