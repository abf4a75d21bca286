/*
 * Lists recommended forums with icon, name, a participant count and a follow button. Follow taps
 * go to the FollowPresenter given through setActionListener, with the forum id, its current follow
 * state, its index in the data list and the tapped view. setActionListener must be called before
 * the first follow tap, because the click listener dereferences actionListener.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.presenter.FollowPresenter;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class RecommendForumAdapter extends BaseRecycleViewAdapter<Bbs> {

    public RecommendForumAdapter(Context context, ArrayList<Bbs> items) {
        super(context, items);
        iconSize = DensityUtils.dpToPx(context, 60);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderUser(LayoutInflater.from(context).inflate(R.layout.v2_recommed_bbs_item, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Bbs item, int position) {
        if (holder instanceof  ViewHolderUser) {
            ViewHolderUser viewHolderUser = (ViewHolderUser) holder;
            ImageUtils.loadImage(context, viewHolderUser.getImageView(R.id.user_image), item.getIcon(), R.drawable.default_game_icon, iconSize, iconSize);
            ViewUtils.setFollowState(viewHolderUser.getTextView(R.id.user_attention), item.isFollowed());
            viewHolderUser.getTextView(R.id.user_name).setText(item.getForum_name());
            // The count is formatted by ViewUtils.formatCountText, and the participants suffix is
            // appended after it.
            viewHolderUser.getTextView(R.id.fans_cnt).setText(ViewUtils.formatCountText(item.getFans_cnt()) + " 人参与");
            viewHolderUser.getTextView(R.id.user_attention).setVisibility(View.VISIBLE);
            viewHolderUser.getTextView(R.id.user_attention).setOnClickListener(followClickListener);
            // The plain tag holds the Bbs itself, which followClickListener reads back.
            viewHolderUser.getTextView(R.id.user_attention).setTag(item);
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }

    public static class ViewHolderUser extends BaseRecyeViewViewHolder {
        public ViewHolderUser(View itemView) {
            super(itemView);
        }
    }

    private int iconSize;

    /**
     * One shared listener for every row's follow button. It reads the tagged forum, not a captured
     * one, so recycled rows report the forum they currently show.
     */
    View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bbs bbs = (Bbs) v.getTag();
            actionListener.toggleForumFollow(bbs.getForum_id(), bbs.isFollowed(),
                    getData2().indexOf(bbs), v);
        }
    };
    private FollowPresenter actionListener;

    public void setActionListener(FollowPresenter followPostAction) {
        this.actionListener = followPostAction;
    }
}
