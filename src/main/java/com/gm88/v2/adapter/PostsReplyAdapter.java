/*
 * Shows the replies under a post as a list, one PostComment per row. bindItem fills each row and
 * hides the divider on the last row. It tags the like button, avatar and name with the item and
 * its position, so the single onClick can route all three to a like toggle or a profile page. The
 * adapter passes itself to LikePresenter as the PairCallback, so onSelect and onDeselect update
 * the cached like count and liked flag in the data list and then redraw that row. The context must
 * be an Activity, because the constructor and every click handler cast it.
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
import com.gm88.v2.util.GridViews;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;

import java.util.ArrayList;

public class PostsReplyAdapter extends BaseRecycleViewAdapter<PostComment> implements View.OnClickListener, PairCallback {

    public PostsReplyAdapter(Context context, ArrayList<PostComment> items, String source) {
        super(context, items);
        avatarSize = DensityUtils.dpToPx(context, 24);
        // The adapter is both the presenter's host Activity's helper and its PairCallback. Like
        // results come back to onSelect and onDeselect here. Passing a non-Activity Context throws
        // ClassCastException at construction.
        likeAction = new LikePresenter((Activity) context, this);
        this.source = source;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row with its parent but does not attach it (false), so the layout's own
        // layout_* attributes take effect inside the RecyclerView.
        return new ViewHolderEvaluate(LayoutInflater.from(context).inflate(R.layout.reply_main_post_list_item, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, PostComment item, int position) {
        // Holders come only from createItemViewHolder as ViewHolderEvaluate, so the check passes
        // for every item row.
        if (holder instanceof ViewHolderEvaluate) {
            ViewHolderEvaluate viewHolderEvaluate = (ViewHolderEvaluate) holder;
            ImageUtils.loadImage(context, viewHolderEvaluate.getImageView(R.id.reply_detail_item_avatar), item.getAvatar(), R.drawable.default_user,
                    avatarSize, avatarSize);

            viewHolderEvaluate.getTextView(R.id.reply_detail_item_name).setText(item.getName());
            // The rank is wrapped in the floor label text, so rank 3 is shown as 第3楼.
            viewHolderEvaluate.getTextView(R.id.reply_detail_item_publish_rank).setText("第" + item.getRank() + "楼");
            // The time is in seconds and is scaled to milliseconds. The long literal keeps the
            // product from overflowing int, which 1,700,000,000 × 1000 would do.
            viewHolderEvaluate.getTextView(R.id.reply_detail_item_publish_time).setText(DateTimeUtil.formatRelativeTime(item.getTime() * 1000L));
            viewHolderEvaluate.getTextView(R.id.reply_detail_item_content).setText(item.getContent());
            // The comment and like counts are already strings on the bean, so they go straight
            // into setText. Passing them as ints would instead be read as resource ids.
            viewHolderEvaluate.getTextView(R.id.action_discuss).setText(item.getComment_cnt());
            viewHolderEvaluate.getTextView(R.id.action_zan).setText(item.getLike_cnt());
            if (item.isLiked()) {
                viewHolderEvaluate.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small_selected);
            } else {
                viewHolderEvaluate.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small);
            }
            // The preview box and first reply line need at least one reply, and the second line
            // needs two. Replies past the second are never previewed. getReply_list() must not
            // return null here.
            viewHolderEvaluate.findView(R.id.reply_detail_item_replyl).setVisibility(item.getReply_list().size() > 0 ? View.VISIBLE : View.GONE);
            viewHolderEvaluate.getTextView(R.id.reply_detail_item_reply1).setVisibility(item.getReply_list().size() > 0 ? View.VISIBLE : View.GONE);
            viewHolderEvaluate.getTextView(R.id.reply_detail_item_reply2).setVisibility(item.getReply_list().size() > 1 ? View.VISIBLE : View.GONE);

            ViewUtils.setPersonalInfo(viewHolderEvaluate.findView(R.id.personal_info_ll), viewHolderEvaluate.getTextView(R.id.personal_title), viewHolderEvaluate.getImageView(R.id.personal_icon), item);
            // Text is filled only for lines that are visible. A recycled line that is hidden keeps
            // stale text but stays GONE.
            if (item.getReply_list().size() > 0) {
                HtmlUtils.setHtmlText(String.format(context.getResources().getString(R.string.reply_name_content), item.getReply_list().get(0).getName(), item.getReply_list().get(0).getContent()), viewHolderEvaluate.getTextView(R.id.reply_detail_item_reply1));
            }
            if (item.getReply_list().size() > 1) {
                HtmlUtils.setHtmlText(String.format(context.getResources().getString(R.string.reply_name_content), item.getReply_list().get(1).getName(), item.getReply_list().get(1).getContent()), viewHolderEvaluate.getTextView(R.id.reply_detail_item_reply2));
            }
            // A new listener is created on every bind and captures this row's item, so a recycled
            // row always reports the comment it currently shows.
            viewHolderEvaluate.getTextView(R.id.reply_detail_item_tousu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    ActivityNavigator.startComplaint((Activity) context, item.getComment_id(), "postcomment");
                }
            });
            // The grid width is the screen width minus 82dp of row padding and avatar space. On a
            // 1080 px screen at density 3, that is 1080 − 246 = 834 px.
            GridViews.bindImageGrid(
                    viewHolderEvaluate.getGridLayout(R.id.reply_main_imgs),
                    item.getImage(), DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 82));
            // The item and its bind-time position travel on the view's tags, so the shared onClick
            // below can recover them without a holder reference.
            viewHolderEvaluate.findView(R.id.action_zan_ll).setTag(R.id.tag_obj, item);
            viewHolderEvaluate.findView(R.id.action_zan_ll).setTag(R.id.tag_index, position);
            viewHolderEvaluate.findView(R.id.action_zan_ll).setOnClickListener(this);

            viewHolderEvaluate.findView(R.id.reply_detail_item_avatar).setTag(R.id.tag_obj, item);
            viewHolderEvaluate.findView(R.id.reply_detail_item_avatar).setTag(R.id.tag_index, position);
            viewHolderEvaluate.findView(R.id.reply_detail_item_avatar).setOnClickListener(this);

            viewHolderEvaluate.findView(R.id.reply_detail_item_name).setTag(R.id.tag_obj, item);
            viewHolderEvaluate.findView(R.id.reply_detail_item_name).setTag(R.id.tag_index, position);
            viewHolderEvaluate.findView(R.id.reply_detail_item_name).setOnClickListener(this);

            // Hides the divider only under the last entry of getData2(). Every other row resets it
            // to visible, because holders are reused.
            if (position == getData2().size() - 1) {
                viewHolderEvaluate.findView(R.id.divider_line).setVisibility(View.GONE);
            } else {
                viewHolderEvaluate.findView(R.id.divider_line).setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }


    public static class ViewHolderEvaluate extends BaseRecyeViewViewHolder {
        public ViewHolderEvaluate(View itemView) {
            super(itemView);
        }
    }
    private final int avatarSize;
    private LikePresenter likeAction;
    private String source;
    /**
     * Handles taps on the like button, avatar and name, the only views given this listener, and
     * all of them carry both tags. A like tap by a logged-out user triggers a login refresh and
     * returns. Otherwise it calls unlike or like, depending on the current flag.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) return;
        PostComment comment = (PostComment) v.getTag(R.id.tag_obj);
        // Unboxes the Integer tag set in bindItem. This is the position at bind time, and it
        // becomes the index later passed back to onSelect and onDeselect.
        final int position = (int) v.getTag(R.id.tag_index);
        switch (v.getId()) {
            case R.id.action_zan_ll:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState((Activity) context);
                    return;
                }
                if (comment.isLiked()) {
                    likeAction.unlike(comment.getComment_id(), "postcomment", position, v);
                } else {
                    likeAction.like(comment.getComment_id(), "postcomment", position, v);
                }
                break;
            case R.id.reply_detail_item_avatar:
            case R.id.reply_detail_item_name:
                ActivityNavigator.startUserDetailById((Activity) context, comment.getUser_id());
                break;

            default:
                break;
        }
    }

    /**
     * Runs as the PairCallback after a like. The count is bumped only if the item was not already
     * liked, so a repeated callback does not double count: "12", not liked, becomes "13" and
     * liked. A like count that is not numeric makes parseInt throw NumberFormatException.
     */
    @Override
    public void onSelect(String id, String type, int position) {
        int count = Integer.parseInt(getData2().get(position).getLike_cnt());
        getData2().get(position).setLike_cnt((count + (getData2().get(position).isLiked() ? 0 : 1)) + "");
        getData2().get(position).setLiked(true);
        notifyItemChanged(position);
    }

    /**
     * The mirror of onSelect. It subtracts one only when the item is currently liked, so "13"
     * liked becomes "12" and not liked, and an already unliked item keeps its count.
     */
    @Override
    public void onDeselect(String id, String type, int position) {
        int count = Integer.parseInt(getData2().get(position).getLike_cnt());
        getData2().get(position).setLike_cnt((count - (getData2().get(position).isLiked() ? 1 : 0)) + "");
        getData2().get(position).setLiked(false);
        notifyItemChanged(position);
    }
    private String keyword;
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    private int sortType;
}
