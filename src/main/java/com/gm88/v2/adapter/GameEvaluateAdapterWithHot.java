/*
 * Binds a compact review card for a RecyclerView: author name and avatar, trimmed content, star
 * rating, a good-review badge and personal info. Unlike the full review adapter, it wires no
 * clicks, expansion or replies, and its header binding does nothing.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;
import com.xl.ratingbar.MyRatingBar;

import java.util.ArrayList;

public class GameEvaluateAdapterWithHot extends BaseRecycleViewAdapter<GameEvaluate> {

    private String keyword;
    private int avatarSize;

    public GameEvaluateAdapterWithHot(Context context, ArrayList<GameEvaluate> dataset) {
        super(context, dataset);
        // Avatars are requested as a 24dp square, the same size as in the full review adapter.
        avatarSize = DensityUtils.dpToPx(context, 24);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderEvaluate(LayoutInflater.from(context).inflate(R.layout.v2_item_game_evaluate_hot, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, GameEvaluate data, int position) {
        if (holder instanceof ViewHolderEvaluate) {
            ViewHolderEvaluate holder2 = (ViewHolderEvaluate) holder;
            holder2.getTextView(R.id.user_name).setText(data.getName());
            ImageUtils.loadImage(context, holder2.getImageView(R.id.user_avatar), data.getAvatar(), R.drawable.default_user, avatarSize, avatarSize);
            // trim is called on the content directly, so the content must be non-null; trimming
            // keeps stray whitespace out of the short card.
            holder2.getTextView(R.id.game_evaluate_content).setText(data.getContent().trim());

            ((MyRatingBar) holder2.findView(R.id.game_rate)).setStar(data.getScore());

            //上榜
            if (data.isIs_good()) {
                // INVISIBLE rather than GONE keeps the badge's space, so cards align whether or
                // not the review is marked good.
                holder2.findView(R.id.good_tag_iv).setVisibility(View.VISIBLE);
            } else {
                holder2.findView(R.id.good_tag_iv).setVisibility(View.INVISIBLE);
            }

            ViewUtils.setPersonalInfo(holder2.findView(R.id.personal_info_ll), holder2.getTextView(R.id.personal_title), holder2.getImageView(R.id.personal_icon), data);
        }
    }


    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {
    }

    /**
     * Gives bindItem a type to check with instanceof before binding.
     */
    public static class ViewHolderEvaluate extends BaseRecyeViewViewHolder {
        public ViewHolderEvaluate(View itemView) {
            super(itemView);
        }
    }
}
