/*
 * Renders the replies under a game review as RecyclerView rows and handles taps on them.
 * bindReplyItem fills each row and stores the bound BnCommentReplyInfo as the R.id.tag_obj tag on
 * every clickable view. The shared clickListener reads that tag back to find which reply a tap is
 * about. Delete posts game.comment_del and, on success, posts an EvaluateRefreshEvent without
 * changing the list itself. Editing opens a BottomInputDialog, and once game.comment_edit succeeds
 * it changes the reply in place and redraws. Like and dislike taps go to presenters that the owner
 * injects through the two setters.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.event.EvaluateRefreshEvent;
import com.gm88.game.bean.BnCommentReplyInfo;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.presenter.DislikePresenter;
import com.gm88.v2.presenter.LikePresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.window.BottomInputDialog;
import com.gm88.v2.window.ConfirmActionWindow;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GameEvaluateReplyInfoAdapter extends BaseRecycleViewAdapter<BnCommentReplyInfo> {

    /**
     * One listener serves every clickable view in every row. The tapped view's id picks the
     * action, and its tag_obj tag, set during bind, picks the reply. The ClickUtil guard drops
     * rapid repeat taps before anything is read.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            final BnCommentReplyInfo bnCommentInfo = (BnCommentReplyInfo) v.getTag(R.id.tag_obj);
            switch (v.getId()) {
                case R.id.comment_delete:
                    // The context is cast to Activity here and to BaseActivityV2 below, so this
                    // adapter has to be created with a BaseActivityV2. The left button, labelled
                    // delete, sends the request; the right button does nothing further.
                    ConfirmActionWindow confirmActionWindow = new ConfirmActionWindow((Activity) context, "删除回复", "确定要删除当前回复吗？", "删除", "取消", new ConfirmActionWindow.ActionListener() {
                        @Override
                        public void onAction(String cmd) {
                            if (cmd.equals("action_left")) {
                                Map<String, String> params = AppUtils.buildAuthParams("game.comment_del");
                                params.put("id", bnCommentInfo.getComment_id());
                                ApiClient2.getInstance().postObject(new ActivitySubscriber((Activity) context) {
                                    @Override
                                    public void onNext(Object o) {
                                        // The row is not removed here; refreshing the list is left
                                        // to whatever handles EvaluateRefreshEvent.
                                        EventBus.getDefault().post(new EvaluateRefreshEvent());
                                    }
                                }, params);
                            } else if (cmd.equals("action_right")) {

                            }

                        }
                    });
                    confirmActionWindow.getPopupWindow().showAtLocation(((BaseActivityV2) context).getContentRoot(),
                            Gravity.BOTTOM, 0, 0);
                    break;

                case R.id.comment_update:
                    showReplyDialog(bnCommentInfo);
                    break;

                case R.id.action_zan_ll:
                    // A logged-out user is sent to the login flow and nothing is toggled.
                    if (!UserManager.getInstance().isLoggedIn()) {
                        ActivityNavigator.refreshLoginState((Activity) context);
                        return;
                    }
                    if (bnCommentInfo.isLiked()) {//取消点赞
                        // The position passed is the reply's current index in the data list, found
                        // by indexOf, which gives -1 if the reply is no longer in the list.
                        // likeController is only assigned by setLikePresenter.
                        likeController.unlike(bnCommentInfo.getComment_id(), "comment", getData2().indexOf(bnCommentInfo), v);

                    } else {//点赞
                        // Before the request goes out, the icon switches to the selected drawable
                        // and plays a scale animation, so the tap shows at once. The next bind
                        // resets the icon from isLiked.
                        DotsView dotView = v.findViewById(R.id.action_zan_dotview);
                        dotView.startAnimation();
                        ((ImageView) v.findViewById(R.id.action_zan_iv)).setImageResource(R.drawable.ic_info_zan_small_selected);

                        ViewUtils.playScaleAnimation((ImageView) v.findViewById(R.id.action_zan_iv));
                        likeController.like(bnCommentInfo.getComment_id(), "comment", getData2().indexOf(bnCommentInfo), v);
                    }
                    break;

                case R.id.action_diss_ll:
                    // Same login gate as the like case.
                    if (!UserManager.getInstance().isLoggedIn()) {
                        ActivityNavigator.refreshLoginState((Activity) context);
                        return;
                    }
                    if (bnCommentInfo.isDissed()) {//取消点踩
                        // dislikeController is only assigned by setDislikePresenter, so it has to
                        // be set before this branch runs.
                        dislikeController.removeLike(bnCommentInfo.getComment_id(), "comment", getData2().indexOf(bnCommentInfo), v);

                    } else {//点踩
                        // Mirrors the like branch: selected icon and animation first, then the
                        // request.
                        DotsView dotView = v.findViewById(R.id.action_diss_dotview);
                        dotView.startAnimation();
                        ((ImageView) v.findViewById(R.id.action_diss_iv)).setImageResource(R.drawable.ic_info_diss_selected);

                        ViewUtils.playScaleAnimation((ImageView) v.findViewById(R.id.action_diss_iv));
                        dislikeController.dislike(bnCommentInfo.getComment_id(), "comment", getData2().indexOf(bnCommentInfo), v);
                    }
                    break;

                case R.id.img_gameinfo_comment_avator:
                case R.id.txt_comment_username:
                    // Tapping the avatar or the author name opens the author's profile. Tapping
                    // the reply-target name below opens the profile of the user being replied to.
                    ActivityNavigator.startUserDetailById((Activity) context, bnCommentInfo.getUser_id());
                    break;
                case R.id.txt_comment_reply_username:
                    ActivityNavigator.startUserDetailById((Activity) context, bnCommentInfo.getReply_user_id());
                    break;
            }
        }
    };
    /**
     * Avatar load size in pixels, converted from 24dp once in the constructor and used for both
     * width and height.
     */
    private int avatarSize;
    private LikePresenter likeController;
    private DislikePresenter dislikeController;
    /**
     * The edit dialog that is open, cleared when it submits or saves a draft.
     */
    private BottomInputDialog inputDialog;

    public GameEvaluateReplyInfoAdapter(Context context, ArrayList<BnCommentReplyInfo> data) {
        super(context, data);
        avatarSize = DensityUtils.dpToPx(context, 24);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout attributes on the row's root element are not
        // applied against the RecyclerView.
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.gameinfo_comment_reply_item, null));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder1, BnCommentReplyInfo bnCommentInfo, int position) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) holder1;

        bindReplyItem(holder, bnCommentInfo, position);
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {

    }

    /**
     * Each visibility, text, tag and listener is set in both branches because holders are
     * recycled. A row that last showed a deleted reply, or the current user's own reply, has to be
     * fully reset when it shows another one.
     */
    private void bindReplyItem(BaseRecyeViewViewHolder holder, BnCommentReplyInfo commont, int position) {
        ImageUtils.loadImage(context, holder.getImageView(R.id.img_gameinfo_comment_avator), commont.getAvatar(), R.drawable.default_user, avatarSize, avatarSize);
        // The reply time is scaled by 1000 to milliseconds. The L suffix does the multiplication
        // in long arithmetic, so for example 3,000,000 becomes 3,000,000,000 without passing the
        // int limit of 2,147,483,647.
        holder.getTextView(R.id.txt_game_comment_time).setText(DateTimeUtil.formatRelativeTime(commont.getTime() * 1000L));
        holder.getImageView(R.id.img_gameinfo_comment_avator).setTag(R.id.tag_obj, commont);
        holder.getImageView(R.id.img_gameinfo_comment_avator).setOnClickListener(clickListener);
        // The discuss action is never shown for replies.
        holder.findView(R.id.action_discuss_ll).setVisibility(View.GONE);
        holder.getTextView(R.id.txt_comment_username).setText(commont.getUser_name());
        holder.getTextView(R.id.txt_comment_username).setTag(R.id.tag_obj, commont);
        holder.getTextView(R.id.txt_comment_username).setOnClickListener(clickListener);

        // A reply aimed at another user shows the reply label and that user's name, and hides the
        // author's personal-info block. Otherwise ViewUtils.setPersonalInfo fills that block.
        if (!TextUtils.isEmpty(commont.getReply_user_name())) {
            holder.getTextView(R.id.txt_comment_reply).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.txt_comment_reply_username).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.txt_comment_reply_username).setText(commont.getReply_user_name());
            holder.getTextView(R.id.txt_comment_reply_username).setTag(R.id.tag_obj, commont);
            holder.getTextView(R.id.txt_comment_reply_username).setOnClickListener(clickListener);
            holder.findView(R.id.personal_info_ll).setVisibility(View.GONE);
        } else {
            holder.getTextView(R.id.txt_comment_reply).setVisibility(View.GONE);
            holder.getTextView(R.id.txt_comment_reply_username).setVisibility(View.GONE);
            ViewUtils.setPersonalInfo(
                    holder.findView(R.id.personal_info_ll),
                    holder.getTextView(R.id.personal_title),
                    holder.getImageView(R.id.personal_icon),
                    commont
            );
        }
        // A deleted reply keeps its row, shows grey placeholder text and loses the reply, like and
        // dislike controls. updateLl is made INVISIBLE rather than GONE, so it still takes up
        // space.
        if (commont.isDeled()) {
            holder.getTextView(R.id.txt_game_comment_content).setText("该条回复已删除");
            holder.getTextView(R.id.txt_game_comment_content).setTextColor(context.getResources().getColor(R.color.v2_text_color_909090));
            holder.getTextView(R.id.reply_btn).setVisibility(View.GONE);
            holder.findView(R.id.user_action).setVisibility(View.GONE);
            holder.findView(R.id.updateLl).setVisibility(View.INVISIBLE);
        } else {
            holder.getTextView(R.id.txt_game_comment_content).setText(commont.getComment());
            holder.getTextView(R.id.txt_game_comment_content).setTextColor(context.getResources().getColor(R.color.v2_text_color_first));
            holder.getTextView(R.id.reply_btn).setVisibility(View.VISIBLE);
            holder.findView(R.id.user_action).setVisibility(View.VISIBLE);

            // Edit and delete appear only when the logged-in user's uid equals the reply's author
            // id. Their tags and listeners are attached only in that case.
            if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserInfo().getUid().equals(commont.getUser_id())) {
                holder.findView(R.id.updateLl).setVisibility(View.VISIBLE);
                holder.findView(R.id.comment_update).setTag(R.id.tag_obj, commont);
                holder.findView(R.id.comment_update).setOnClickListener(clickListener);
                holder.findView(R.id.comment_delete).setTag(R.id.tag_obj, commont);
                holder.findView(R.id.comment_delete).setOnClickListener(clickListener);
            } else {
                holder.findView(R.id.updateLl).setVisibility(View.GONE);
            }

            holder.getTextView(R.id.action_zan).setText(ViewUtils.formatCountText(commont.getLike_cnt()));
            holder.findView(R.id.action_zan_ll).setTag(R.id.tag_obj, commont);
            holder.findView(R.id.action_zan_ll).setOnClickListener(clickListener);

            holder.getTextView(R.id.action_diss).setText(ViewUtils.formatCountText(commont.getDiss_cnt()));
            holder.findView(R.id.action_diss_ll).setTag(R.id.tag_obj, commont);
            holder.findView(R.id.action_diss_ll).setOnClickListener(clickListener);

            // Both states are set from the model, so an icon changed at tap time does not stay on
            // a recycled row.
            if (commont.isLiked()) {//已点赞
                holder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small_selected);
            } else {
                holder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small);
            }
            if (commont.isDissed()) {//已点踩
                holder.getImageView(R.id.action_diss_iv).setImageResource(R.drawable.ic_info_diss_selected);
            } else {
                holder.getImageView(R.id.action_diss_iv).setImageResource(R.drawable.ic_info_diss_small);
            }
        }
    }


    /**
     * Reuses the reply dialog to edit an existing reply: it opens with the current text filled in
     * and sends the submitted text through updateComment. The cast requires the context to be an
     * AppCompatActivity.
     */
    private void showReplyDialog(final BnCommentReplyInfo reply) {
        inputDialog = new BottomInputDialog();
        inputDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "reply");
        inputDialog.setCommentText(reply.getComment());
        inputDialog.setListener(new BottomInputDialog.CommentListener() {
            @Override
            public void onSubmit(CharSequence content) {
                updateComment(content, reply);
                inputDialog = null;
            }

            @Override
            public void onDraftSave(CharSequence content) {
                inputDialog = null;
            }
        });
    }

    private void updateComment(final CharSequence comment, final BnCommentReplyInfo reply) {
        // Empty input shows a toast and sends nothing; a null reply also returns without a
        // request.
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showToast("内容不能为空");
            return;
        }
        if (reply == null) {
            return;
        }
        Map<String, String> params = AppUtils.buildAuthParams("game.comment_edit");
        params.put("comment", comment.toString());
        params.put("id", reply.getComment_id());
        ApiClient2.getInstance().postObject(new ActivitySubscriber((Activity) context) {
            @Override
            public void onNext(Object o) {
                // The model changes only after the server accepts the edit. notifyDataSetChanged
                // then rebinds every row, not just the edited one.
                reply.setComment(comment.toString());
                notifyDataSetChanged();
            }
        }, params);
    }

    /**
     * Needs to be called before any like tap, because clickListener uses this field without a null
     * check.
     */
    public void setLikePresenter(LikePresenter likeController) {
        this.likeController = likeController;
    }

    /**
     * Same requirement for dislike taps.
     */
    public void setDislikePresenter(DislikePresenter dislikeController) {
        this.dislikeController = dislikeController;
    }
}
