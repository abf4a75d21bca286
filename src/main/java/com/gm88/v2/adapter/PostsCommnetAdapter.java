/*
 * Shows the replies under one parent comment and handles like, complaint and profile taps for each
 * reply. bindItem writes each PostComment into a row and stores the comment and its position as
 * tags on four clickable views, with the adapter itself as their shared click listener. onClick
 * reads those tags back to decide where to navigate, or whether to ask the LikePresenter to like
 * or unlike. The presenter is built with this adapter as its PairCallback. onSelect and onDeselect
 * then adjust the stored like count and flag at the given position and refresh the list. The
 * context must be an Activity, since it is cast both on construction and on clicks.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.PostComment;
import com.gm88.v2.callback.PairCallback;
import com.gm88.v2.presenter.LikePresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;

import java.util.ArrayList;

/**
 * 帖子评论
 */
public class PostsCommnetAdapter extends BaseRecycleViewAdapter<PostComment> implements
        View.OnClickListener, PairCallback {
    /**
     * The avatar edge in pixels, computed once from 24dp so bindItem does not convert it for every
     * row.
     */
    private final int avatarSize;
    /**
     * Created with this adapter as its callback, which is why onSelect and onDeselect live here.
     */
    private LikePresenter likePresenter;

    public PostsCommnetAdapter(Context context, ArrayList<PostComment> data, PostComment parentComment) {
        super(context, data);
        avatarSize = DensityUtils.dpToPx(context, 24);
        // A context that is not an Activity throws ClassCastException here.
        likePresenter = new LikePresenter((Activity) context,this);
        this.parentComment = parentComment;
    }

    /**
     * The comment whose replies are listed. bindItem compares each reply's parent user id with
     * this comment's user id to choose the name format.
     */
    private PostComment parentComment;

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderEvaluate(LayoutInflater.from(context).inflate(R.layout.reply_detail_list_item, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, PostComment mPostComment, int position) {
        if (holder instanceof ViewHolderEvaluate) {
            ViewHolderEvaluate viewHolder_Evaluate = (ViewHolderEvaluate) holder;
            ImageUtils.loadImage(context, viewHolder_Evaluate.getImageView(R.id.reply_avatar),
                    mPostComment.getAvatar(), R.drawable.default_user, avatarSize, avatarSize);
            // Each reply must carry parent user info. When the reply targets the parent comment's
            // author, ViewUtils fills the personal info block.
            if(mPostComment.getParent_user_info().getUser_id().equals(parentComment.getUser_id())){
                //回复对象是楼主时只显示回复者名字
                ViewUtils.setPersonalInfo(viewHolder_Evaluate.findView(R.id.personal_info_ll),viewHolder_Evaluate.getTextView(R.id.personal_title),viewHolder_Evaluate.getImageView(R.id.personal_icon),mPostComment);
                viewHolder_Evaluate.getTextView(R.id.reply_detail_item_name).setText(mPostComment.getName());
            }else {
                // Otherwise the name line is built from a string resource with two placeholders,
                // replier first and target second, rendered as HTML, and the personal info block
                // is hidden.
                HtmlUtils.setHtmlText(String.format(context.getResources().getString(R.string.reply_detail_list_item_name), mPostComment.getName(), mPostComment.getParent_user_info().getName()), viewHolder_Evaluate.getTextView(R.id.reply_detail_item_name));
                viewHolder_Evaluate.findView(R.id.personal_info_ll).setVisibility(View.GONE);
            }
            // The time is stored in seconds and converted to milliseconds. The long literal keeps
            // the product from overflowing: 1,700,000,000 s times 1000 is far beyond the int
            // range.
            viewHolder_Evaluate.getTextView(R.id.reply_detail_item_publish_time).setText(DateTimeUtil.formatRelativeTime(mPostComment.getTime() * 1000L));
            viewHolder_Evaluate.getTextView(R.id.reply_detail_item_content).setText(mPostComment.getContent());
            // Counts are kept as strings and set directly as text.
            viewHolder_Evaluate.getTextView(R.id.action_discuss).setText(mPostComment.getComment_cnt());
            viewHolder_Evaluate.getTextView(R.id.action_zan).setText(mPostComment.getLike_cnt());
            // The icon is set in both branches because a recycled row keeps its previous image.
            if (mPostComment.isLiked()) {
                viewHolder_Evaluate.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small_selected);
            } else {
                viewHolder_Evaluate.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small);
            }

            // The object and index tags let the single onClick find the comment and position of
            // whichever row was tapped. The same pair is set on the other three clickable views
            // below.
            viewHolder_Evaluate.findView(R.id.action_zan_ll).setTag(R.id.tag_obj, mPostComment);
            viewHolder_Evaluate.findView(R.id.action_zan_ll).setTag(R.id.tag_index, position);
            viewHolder_Evaluate.findView(R.id.action_zan_ll).setOnClickListener(this);

            viewHolder_Evaluate.findView(R.id.reply_detail_item_tousu).setTag(R.id.tag_obj, mPostComment);
            viewHolder_Evaluate.findView(R.id.reply_detail_item_tousu).setTag(R.id.tag_index, position);
            viewHolder_Evaluate.findView(R.id.reply_detail_item_tousu).setOnClickListener(this);

            viewHolder_Evaluate.findView(R.id.reply_avatar).setTag(R.id.tag_obj, mPostComment);
            viewHolder_Evaluate.findView(R.id.reply_avatar).setTag(R.id.tag_index, position);
            viewHolder_Evaluate.findView(R.id.reply_avatar).setOnClickListener(this);

            viewHolder_Evaluate.findView(R.id.reply_detail_item_name).setTag(R.id.tag_obj, mPostComment);
            viewHolder_Evaluate.findView(R.id.reply_detail_item_name).setTag(R.id.tag_index, position);
            viewHolder_Evaluate.findView(R.id.reply_detail_item_name).setOnClickListener(this);




        }
    }

    @Override
    public void onSelect(String comment_id, String posttype, int position) {
        // The count string is parsed and raised only if the item was not already liked, then the
        // flag is set. For "5" and not liked the result is "6", while a repeated select leaves
        // "5".
        int like_cnt = Integer.parseInt(getData2().get(position).getLike_cnt());
        getData2().get(position).setLike_cnt("" + (like_cnt + (getData2().get(position).isLiked() ? 0 : 1)));
        getData2().get(position).setLiked(true);
        // Refreshes every row, not only the changed position.
        notifyDataSetChanged();
    }

    @Override
    public void onDeselect(String comment_id, String posttype, int position) {
        int like_cnt = Integer.parseInt(getData2().get(position).getLike_cnt());
        // Mirrors onSelect: the count is lowered only if the item was liked, so "6" becomes "5"
        // and a repeated deselect leaves it unchanged.
        getData2().get(position).setLike_cnt("" + (like_cnt - (getData2().get(position).isLiked() ? 1 : 0)));
        getData2().get(position).setLiked(false);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil judges too close together are dropped before any tag is read.
        if (ClickUtil.isFastClick()) {
            return;
        }
        PostComment comment = (PostComment) v.getTag(R.id.tag_obj);
        // The position comes from the tag set at bind time and is handed to the presenter together
        // with the tapped view.
        int position = (int) v.getTag(R.id.tag_index);
        switch (v.getId()) {
            // The avatar and the name both open the replier's profile.
            case R.id.reply_avatar:
            case R.id.reply_detail_item_name:
                ActivityNavigator.startUserDetailById((Activity) context, comment.getUser_id());
                break;
            case R.id.reply_detail_item_tousu:
                // The complaint is filed against the comment id with the type "postcomment", the
                // same type string the like calls use.
                ActivityNavigator.startComplaint((Activity) context,  comment.getComment_id(),
                       "postcomment");
                break;
            case R.id.action_zan_ll:
                // Users who are not logged in are sent to the login flow, and no like request is
                // made.
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState((Activity)context);
                    return;
                }
                // The current liked flag decides the direction, so one button toggles between like
                // and unlike.
                if (comment.isLiked()) {
                    likePresenter.unlike(comment.getComment_id(), "postcomment", position,v);
                } else {
                    likePresenter.like(comment.getComment_id(), "postcomment", position,v);
                }
                break;
        }
    }


    /**
     * A marker subclass used by the instanceof check in bindItem.
     */
    public static class ViewHolderEvaluate extends BaseRecyeViewViewHolder {
        public ViewHolderEvaluate(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder headerViewHolder) {

    }
}
