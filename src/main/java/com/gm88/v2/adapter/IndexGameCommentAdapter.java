/*
 * Shows one horizontal block of game comments as cards and lets a logged-in user like or unlike
 * each comment. onCreateViewHolder inflates the rows and onBindViewHolder fills them from the
 * block's IndexItem list. A row tap opens that comment's evaluation page and records a statistic.
 * The like button passes its item and position to onClick through view tags. LikePresenter then
 * calls back onSelect or onDeselect, which update the item's liked flag and count and rebind the
 * row. The context must be an Activity, since it is cast to one for the presenter and for
 * navigation.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.callback.PairCallback;
import com.gm88.v2.presenter.LikePresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.view.round.RoundImageView;
import com.kate4.game.R;

import java.util.ArrayList;

public class IndexGameCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, PairCallback{
    /**
     * Same list object that block.getData returned; onSelect and onDeselect change its items in
     * place.
     */
    private ArrayList<IndexItem> items;
    private Context context;
    /**
     * Pixel sizes computed once from dp: 105 and 200 for the cover image, 20 for the square
     * avatar.
     */
    private final int imageSize;
    private final int avatarSize;
    private final int coverSize;
    /**
     * Receives this adapter as its PairCallback, so like and unlike results arrive in onSelect and
     * onDeselect.
     */
    private LikePresenter likePresenter;
    private IndexBlock block;
    /**
     * Index of this block within its parent list, passed on to every statistics call.
     */
    private int blockPosition;

    public IndexGameCommentAdapter(Context context, IndexBlock block, int blockPosition){
        this.context = context;
        this.items = block.getData();
        this.block = block;
        this.blockPosition = blockPosition;
        imageSize = DensityUtils.dpToPx(context, 105);
        avatarSize = DensityUtils.dpToPx(context,20);
        coverSize = DensityUtils.dpToPx(context, 200);
        likePresenter = new LikePresenter((Activity) context, this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new ViewHolderVGame(
                LayoutInflater.from(context).inflate(
                        R.layout.v2_find_item_horizontal_game_comment, parent, false));
        // The position is read from the holder at click time, not captured at creation, because
        // the holder is reused for different items as the list scrolls.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.loadGameEvaluateAndOpen((Activity)context, items.get(holder.getAdapterPosition()).getComment_id(), false);

                // The statistic carries the block, its position, the item position and the source
                // string FIND.
                items.get(holder.getAdapterPosition()).onStat(block,blockPosition,holder.getAdapterPosition(),"FIND");
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolderVGame){
            ViewHolderVGame viewHolder = (ViewHolderVGame) holder;
            final IndexItem item = items.get(position);
            ImageUtils.loadImage(context,viewHolder.gameCommentIv,item.getImage(),
                    R.drawable.default_info_pic_one,coverSize,imageSize);
            viewHolder.gameCommentTv.setText(item.getComment());

            // Shows the formatted count, while onSelect and onDeselect do their arithmetic on the
            // raw getLike_cnt string.
            viewHolder.gameCommentCount.setText(item.getLike_cntFormat());
            //点赞

            viewHolder.gameCommentUserName.setText(item.getUser_name());
            ImageUtils.loadImage(context,viewHolder.gameCommentUserIv,item.getAvatar(),
                    R.drawable.default_user,avatarSize,avatarSize);

            // The icon is set in both branches on every bind, because a recycled row may still
            // show the previous item's like state.
            if(item.isLiked()){
                viewHolder.gameCommentZanIv.setImageResource(R.drawable.ic_zan_primary);
            }else{
                viewHolder.gameCommentZanIv.setImageResource(R.drawable.ic_zan_black);
            }

            // One shared listener serves all rows. The tags tell onClick which item and position
            // were tapped, and they are rewritten on each bind so they follow the holder's current
            // item.
            viewHolder.action_zan_ll.setOnClickListener(this);
            viewHolder.action_zan_ll.setTag(R.id.tag_obj, item);
            viewHolder.action_zan_ll.setTag(R.id.tag_index, position);

            // Registers the row's root layout with the find-page show event, keyed by this block's
            // position and the item position.
            UStatisticsUtil.onEventWhenShowInFind(context,viewHolder.itemLayoutRoot,block,blockPosition,position);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        // Liking needs a login: a logged-out tap only asks for the login state to be refreshed,
        // and nothing else changes.
        if (!UserManager.getInstance().isLoggedIn()) {
            ActivityNavigator.refreshLoginState((Activity) context);
            return;
        }

        IndexItem item = (IndexItem) view.getTag(R.id.tag_obj);
        int position = (Integer) view.getTag(R.id.tag_index);
        // Unliking changes no visuals here. The icon and count only update when onDeselect rebinds
        // the row.
        if(item.isLiked()){
            likePresenter.unlike(item.getComment_id(), "comment",position,view);
        }else{
            // view is the action_zan_ll layout, so these lookups search its children for the dots
            // view and the like icon.
            DotsView dotsView = (DotsView) view.findViewById(R.id.action_zan_dotview);
            dotsView.startAnimation();

            ImageView imageView = (ImageView) view.findViewById(R.id.game_comment_zan_iv);
            // Liking shows the highlighted icon and the animations at once, before the presenter's
            // result. onSelect then rebinds the row with the new count.
            imageView.setImageResource(R.drawable.ic_zan_primary);
            ViewUtils.playScaleAnimation((ImageView) view.findViewById(R.id.game_comment_zan_iv));

            likePresenter.like(item.getComment_id(), "comment",position,view);
        }

    }

    @Override
    public void onSelect(String s, String type, int position) {
        // Called by LikePresenter after a like. For example, a raw count of "12" becomes "13", and
        // notifyItemChanged reruns onBindViewHolder to show the highlighted icon and new count.
        items.get(position).setLiked(true);
        items.get(position).setLike_cnt((NumberUtils.parseIntSafe(items.get(position).getLike_cnt()) + 1) + "");
        notifyItemChanged(position);
    }

    @Override
    public void onDeselect(String s, String type, int position) {
        // Mirror of onSelect after an unlike: a raw count of "13" becomes "12", and the row is
        // rebound with the plain icon.
        items.get(position).setLiked(false);
        items.get(position).setLike_cnt((NumberUtils.parseIntSafe(items.get(position).getLike_cnt()) - 1) + "");
        notifyItemChanged(position);
    }


    /**
     * Row holder whose fields ButterKnife.bind fills through the matching _ViewBinding class. The
     * fields are package-private so that class can assign them directly.
     */
    public static class ViewHolderVGame extends RecyclerView.ViewHolder {

        @BindView(R.id.game_comment_iv)
        RoundImageView gameCommentIv;
        @BindView(R.id.game_comment_tv)
        TextView gameCommentTv;
        @BindView(R.id.game_comment_user_iv)
        CircleImageView gameCommentUserIv;
        @BindView(R.id.game_comment_user_name)
        TextView gameCommentUserName;
        @BindView(R.id.game_comment_zan_iv)
        ImageView gameCommentZanIv;
        @BindView(R.id.game_comment_count)
        TextView gameCommentCount;
        @BindView(R.id.game_comment_zan)
        LinearLayout gameCommentZan;
        @BindView(R.id.action_zan_ll)
        RelativeLayout action_zan_ll;
        @BindView(R.id.action_zan_dotview)
        DotsView gameCommentZanDotsView;
        @BindView(R.id.item_layout_root)
        Kate4StatisticsLayout itemLayoutRoot;
        public ViewHolderVGame(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
