/*
 * Binds a game's review list for a RecyclerView: a header with the score breakdown, a submit area
 * and a report link, followed by one card per review. Callers feed state through the setters (game
 * detail, total count, hot review, like and dislike presenters) before the header is bound, and
 * bindHeader stops early while the game detail is null. List rows and the hot review shown in the
 * header share bindEvaluate. Every clickable view carries its model under R.id.tag_obj, so the
 * single itemClickListener2 can route taps by view id. Deleting a review posts
 * EvaluateRefreshEvent instead of editing the list here.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.event.EvaluateRefreshEvent;
import com.gm88.game.event.ErrorReportEvent;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.activity.games.GameInfoActivityV2;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.SwipeRefreshSubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.bean.GameEvaluateReply;
import com.gm88.v2.presenter.DislikePresenter;
import com.gm88.v2.presenter.LikePresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.view.Kate4ExpandableTextView;
import com.gm88.v2.view.ReplyMovementMethod;
import com.gm88.v2.window.ConfirmActionWindow;
import com.kate4.game.R;
import com.xl.ratingbar.MyRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the expand listener, so a content view's expanded state is written back to its
 * GameEvaluate and is restored after the view is recycled.
 */
public class GameEvaluateAdapter extends BaseRecycleViewAdapter<GameEvaluate> implements Kate4ExpandableTextView.ExpandListener {

    private String keyword;
    /**
     * Rating count set by setTotalCount; it drives the participant text, the max of every star
     * progress bar and the "(n)" label beside the list.
     */
    private int totalCount;
    /**
     * Review shown inside the header for a signed-in user; while null the header shows the
     * write-a-review prompt instead.
     */
    private GameEvaluate hotEvaluate;
    private LikePresenter likeHelper;
    private DislikePresenter dissHelper;
    private GameDetail gameDetail;
    /**
     * Avatars are requested as a 24dp square.
     */
    private int avatarSize;
    /**
     * Screen width minus 62dp, used as the usable text width when cutting the first reply's
     * preview to about two lines.
     */
    private int contentWidth;

    public GameEvaluateAdapter(Context context, ArrayList<GameEvaluate> dataset) {
        super(context, dataset);
        avatarSize = DensityUtils.dpToPx(context, 24);
        contentWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 62);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderEvaluate(LayoutInflater.from(context).inflate(R.layout.v2_item_game_evaluate, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, GameEvaluate data, int position) {
        if (holder instanceof ViewHolderEvaluate) {
            bindEvaluate((ViewHolderEvaluate) holder, data);
        }
    }


    public void setLikeHelper(LikePresenter likeHelper) {
        this.likeHelper = likeHelper;
    }

    public void setDissHelper(DislikePresenter dissHelper) {
        this.dissHelper = dissHelper;
    }

    @Override
    protected void bindHeader(BaseHeaderViewHolder holder) {
        // Width MATCH_PARENT and height WRAP_CONTENT (-1, -2) are applied before the null check,
        // so the header spans the list even while the game detail is missing.
        holder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        if (gameDetail == null) return;

        //分数概论
        bindScoreSummary(holder);


        //游戏评论，
        bindSubmitState(holder);

        // The report link carries no tag, and its click branch does not read one. The count row
        // depends only on whether the list data is empty, not on totalCount.
        holder.findView(R.id.errorReport).setOnClickListener(itemClickListener2);
        if (CollectionUtils.isEmpty(getData2())) {
            holder.findView(R.id.totalCountLl).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.totalCountLl).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.totalCount).setText("(" + totalCount + ")");
        }


    }

    /**
     * Picks one of three header states: signed in with a hot review (show it, hide the prompt),
     * signed in without one (prompt plus the user's avatar), or signed out (prompt only). Every
     * branch sets all three visibilities because the header view is reused across binds.
     */
    private void bindSubmitState(BaseHeaderViewHolder holder) {
        if (UserManager.getInstance().isLoggedIn()) {
            if (hotEvaluate != null) {
                holder.findView(R.id.gotoSubmitEvaluate).setVisibility(View.GONE);
                holder.findView(R.id.item_layout_root).setVisibility(View.VISIBLE);
                holder.findView(R.id.line10).setVisibility(View.VISIBLE);
                // The hot review is bound from a posted Runnable, so it runs on a later turn of
                // the view's message queue rather than during this bind.
                holder.findView(R.id.item_layout_root).post(new Runnable() {
                    @Override
                    public void run() {
                        bindEvaluate(holder, hotEvaluate);
                    }
                });

            } else {
                holder.findView(R.id.gotoSubmitEvaluate).setVisibility(View.VISIBLE);
                holder.findView(R.id.item_layout_root).setVisibility(View.GONE);
                holder.findView(R.id.line10).setVisibility(View.GONE);
                holder.findView(R.id.gotoSubmitEvaluate).setOnClickListener(submitClickListener);
                ImageUtils.loadImage(context, holder.getImageView(R.id.user_avatar1), UserManager.getInstance().getUserInfo().getAvatar(), R.drawable.default_user, avatarSize, avatarSize);
            }
        } else {
            holder.findView(R.id.gotoSubmitEvaluate).setVisibility(View.VISIBLE);
            holder.findView(R.id.item_layout_root).setVisibility(View.GONE);
            holder.findView(R.id.line10).setVisibility(View.GONE);
            holder.findView(R.id.gotoSubmitEvaluate).setOnClickListener(submitClickListener);
        }
    }

    /**
     * Drops rapid repeat taps. It then opens the submit screen with gameDetail for a signed-in
     * user, or sends a signed-out user to the login flow.
     */
    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickUtil.isFastClick()) return;

            if (v.getId() == R.id.gotoSubmitEvaluate) {
                if (UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.startGameEvaluateSubmit((Activity) context, gameDetail);
                } else {
                    ActivityNavigator.refreshLoginState((Activity) context);
                }
            }
        }
    };

    /**
     * Fills a review card from one GameEvaluate, both for list rows and for the header's hot
     * review. Icons and visibility are set in every branch so a reused view never keeps what it
     * showed for the previous review.
     */
    private void bindEvaluate(BaseRecyeViewViewHolder holder, GameEvaluate data) {
        ImageUtils.loadImage(context, holder.getImageView(R.id.user_avatar), data.getAvatar(), R.drawable.default_user, avatarSize, avatarSize);
        holder.getTextView(R.id.user_name).setText(data.getName());
        holder.getTextView(R.id.user_name).setTag(R.id.tag_obj, data);
        holder.getTextView(R.id.user_name).setOnClickListener(itemClickListener2);
        holder.findView(R.id.user_avatar).setTag(R.id.tag_obj, data);
        holder.findView(R.id.user_avatar).setOnClickListener(itemClickListener2);
        // getTime is multiplied by 1000, turning a seconds value into the milliseconds the
        // formatter receives. An empty source falls back to the label "android".
        holder.getTextView(R.id.publish_time).setText(DateTimeUtil.formatRelativeTime(data.getTime() * 1000L));
        holder.getTextView(R.id.phone_tv).setText(TextUtils.isEmpty(data.getSource()) ? "android" : data.getSource());

        ((MyRatingBar) holder.findView(R.id.game_rate)).setStar(data.getScore());

        //like
        holder.getTextView(R.id.action_zan).setText(ViewUtils.formatCountText(data.getLike_cnt()));
        // The like and dislike rows carry the model so the shared click listener can read its
        // comment id and its liked or disliked flag.
        holder.findView(R.id.action_zan_ll).setTag(R.id.tag_obj, data);
        holder.findView(R.id.action_zan_ll).setOnClickListener(itemClickListener2);

        //diss
        holder.getTextView(R.id.action_diss).setText(ViewUtils.formatCountText(data.getDiss_cnt()));
        holder.findView(R.id.action_diss_ll).setTag(R.id.tag_obj, data);
        holder.findView(R.id.action_diss_ll).setOnClickListener(itemClickListener2);

        // Both branches set the icon because a recycled row may still show the selected icon from
        // another review.
        if (data.isLiked()) {
            holder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small_selected);
        } else {
            holder.getImageView(R.id.action_zan_iv).setImageResource(R.drawable.ic_info_zan_small);
        }
        if (data.isDissed()) {
            holder.getImageView(R.id.action_diss_iv).setImageResource(R.drawable.ic_info_diss_selected);
        } else {
            holder.getImageView(R.id.action_diss_iv).setImageResource(R.drawable.ic_info_diss_small);
        }

        //回复
        holder.getTextView(R.id.action_discuss).setText(data.getReply_cnt());

        ViewUtils.setPersonalInfo(holder.findView(R.id.personal_info_ll), holder.getTextView(R.id.personal_title), holder.getImageView(R.id.personal_icon), data);

        holder.getTextView(R.id.game_evaluate_content).setText(data.getContent());

        //展开收起
        Kate4ExpandableTextView kate4ExpandableTextView = (Kate4ExpandableTextView) holder.getTextView(R.id.game_evaluate_content);
        // Expanded state comes from the model. This adapter is the listener, so onExpand and
        // onCollapse write changes back to the same object.
        kate4ExpandableTextView.setExpanded(data.isExpand);
        kate4ExpandableTextView.setTag(R.id.tag_obj, data);
        kate4ExpandableTextView.setExpandListener(this);



        //回复部分
        holder.findView(R.id.item_layout_root).setTag(R.id.tag_obj, data);
        holder.findView(R.id.item_layout_root).setOnClickListener(itemClickListener2);
        // With no replies, the preview and the "view all n replies" line are both hidden;
        // otherwise only the first reply is previewed.
        if (CollectionUtils.isEmpty(data.getReply_list())) {
            holder.findView(R.id.replyLL).setVisibility(View.GONE);
            holder.getTextView(R.id.evaluateReplyCount).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.replyLL).setVisibility(View.VISIBLE);
            holder.findView(R.id.replyLL).setTag(R.id.tag_obj, data);
            holder.findView(R.id.replyLL).setOnClickListener(itemClickListener2);
            holder.getTextView(R.id.evaluateReplyCount).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.evaluateReplyCount).setText("查看全部" + data.getReply_cnt() + "条回复");
            TextView reply_content = holder.getTextView(R.id.reply_content);
            TextPaint paint = reply_content.getPaint();
            // Approximates a two-line budget in characters: contentWidth divided by the width of
            // one wide glyph, times two. For example, a contentWidth of 894px and a glyph width of
            // 40px give (int)44.7 = 44; with a 6-character name, the reply is cut to 38 characters
            // plus "...".
            float v = paint.measureText("测");
            int count = (int) (contentWidth / v * 2);
            String content = "";
            // A deleted first reply shows a fixed deleted-reply notice in place of its content.
            if (data.getReply_list().get(0).isDeled()) {
                content = "该条回复已删除";
            } else {
                if (data.getReply_list().get(0).getContent().length() > (count - data.getReply_list().get(0).getName().length()))
                    content = data.getReply_list().get(0).getContent().substring(0, count - data.getReply_list().get(0).getName().length()) + "...";
                else content = data.getReply_list().get(0).getContent();
            }

            // Only the name and the ": " after it (name length + 2 characters) are clickable,
            // drawn grey without an underline; 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
            SpannableString spannableString = new SpannableString(data.getReply_list().get(0).getName() + ": " + (data.getReply_list().get(0).isDeled() ? "该条回复已删除" : content));
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The span reads the reply from the TextView's tag, which is set below, and
                    // opens that reply author's profile.
                    GameEvaluateReply tag2 = (GameEvaluateReply) widget.getTag(R.id.tag_obj);
                    ActivityNavigator.startUserDetailById((Activity) context, tag2.getUser_id());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#909090"));
                }
            }, 0, data.getReply_list().get(0).getName().length() + 2, 33);
            holder.getTextView(R.id.reply_content).setText(spannableString);
            holder.getTextView(R.id.reply_content).setTag(R.id.tag_obj, data.getReply_list().get(0));
            // The movement method lets the ClickableSpan receive taps. This view's tag holds the
            // GameEvaluateReply, not the parent review.
            holder.getTextView(R.id.reply_content).setMovementMethod(new ReplyMovementMethod());
        }

        // Edit and delete controls appear only when the signed-in user's uid equals the review's
        // user id.
        if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserInfo().getUid().equals(data.getUser_id())) {
            holder.findView(R.id.updateLl).setVisibility(View.VISIBLE);
            holder.findView(R.id.evaluate_update).setTag(R.id.tag_obj, data);
            holder.findView(R.id.evaluate_update).setOnClickListener(itemClickListener2);
            holder.findView(R.id.evaluate_delete).setTag(R.id.tag_obj, data);
            holder.findView(R.id.evaluate_delete).setOnClickListener(itemClickListener2);
        } else {
            holder.findView(R.id.updateLl).setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the badge's space, so the card layout does not shift
        // between good and ordinary reviews.
        if (data.isIs_good()) {
            holder.findView(R.id.evaluate_good_tag).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.evaluate_good_tag).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the average score and one progress bar per star level. Each bar's max is totalCount
     * and its progress is that star's count from score_info, keyed "1" to "5". For example,
     * totalCount 200 with "5" mapped to "120" fills the five-star bar to 60%.
     */
    private void bindScoreSummary(BaseHeaderViewHolder holder) {
        //分数概论
        //参与人数
        holder.getTextView(R.id.game_score_count).setText(ViewUtils.formatCount(totalCount) + " 人参与");
        HashMap<String, String> scoreCounts = gameDetail.getScore_info();
        // With no ratings or no score map, a 20sp placeholder replaces the score and every bar is
        // set to 0. Size, gravity and translation are reset too, because the other branch changes
        // them on the same reused views.
        if (totalCount == 0 || scoreCounts == null) {
            holder.getTextView(R.id.game_score).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            holder.getTextView(R.id.game_score).setText("暂无评分");
            holder.getTextView(R.id.game_score).setGravity(Gravity.CENTER_VERTICAL);
            holder.getTextView(R.id.game_score).setTranslationY(0);
            holder.getProgressBar(R.id.progressBar_5).setProgress(0);
            holder.getProgressBar(R.id.progressBar_4).setProgress(0);
            holder.getProgressBar(R.id.progressBar_3).setProgress(0);
            holder.getProgressBar(R.id.progressBar_2).setProgress(0);
            holder.getProgressBar(R.id.progressBar_1).setProgress(0);
        } else {
            holder.getTextView(R.id.game_score).setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
            holder.getTextView(R.id.game_score).setText(gameDetail.getScore());
            holder.getTextView(R.id.game_score).setGravity(Gravity.TOP);
            // The large 38sp score is top-aligned and lifted by 2dp.
            holder.getTextView(R.id.game_score).setTranslationY(-DensityUtils.dpToPx(context, 2));

            holder.getProgressBar(R.id.progressBar_5).setMax(totalCount);
            holder.getProgressBar(R.id.progressBar_4).setMax(totalCount);
            holder.getProgressBar(R.id.progressBar_3).setMax(totalCount);
            holder.getProgressBar(R.id.progressBar_2).setMax(totalCount);
            holder.getProgressBar(R.id.progressBar_1).setMax(totalCount);
            holder.getProgressBar(R.id.progressBar_5).setProgress(NumberUtils.parseIntSafe(scoreCounts.get("5")));
            holder.getProgressBar(R.id.progressBar_4).setProgress(NumberUtils.parseIntSafe(scoreCounts.get("4")));
            holder.getProgressBar(R.id.progressBar_3).setProgress(NumberUtils.parseIntSafe(scoreCounts.get("3")));
            holder.getProgressBar(R.id.progressBar_2).setProgress(NumberUtils.parseIntSafe(scoreCounts.get("2")));
            holder.getProgressBar(R.id.progressBar_1).setProgress(NumberUtils.parseIntSafe(scoreCounts.get("1")));
        }
    }

    /**
     * Drops rapid repeat taps, then routes each tap by view id. The tag is read as a GameEvaluate
     * before the switch, and the errorReport branch never uses it.
     */
    View.OnClickListener itemClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickUtil.isFastClick()) return;
            GameEvaluate data = (GameEvaluate) v.getTag(R.id.tag_obj);
            switch (v.getId()) {
                case R.id.item_layout_root:
                case R.id.replyLL:
                    // The last argument tells the opened screen whether the host is
                    // GameInfoActivityV2.
                    ActivityNavigator.loadGameEvaluateAndOpen((Activity) context, data.getComment_id(), context instanceof GameInfoActivityV2);
                    break;
                case R.id.action_zan_ll:
                    if (UserManager.getInstance().isLoggedIn()) {
                        // A tap on an already liked review undoes the like. Otherwise the dots,
                        // selected icon and scale animation play at once, before the like request
                        // is sent.
                        if (data.isLiked()) {
                            // The position passed to the presenter is the model's index in
                            // getData2(). It is -1 for a review that is not in that list, such as
                            // a hot review shown only in the header.
                            likeHelper.unlike(data.getComment_id(), "comment", getData2().indexOf(data), v);
                        } else {
                            ((DotsView) v.findViewById(R.id.action_zan_dotview)).startAnimation();
                            ((ImageView) v.findViewById(R.id.action_zan_iv)).setImageResource(R.drawable.ic_info_zan_small_selected);
                            ViewUtils.playScaleAnimation((ImageView) v.findViewById(R.id.action_zan_iv));
                            likeHelper.like(data.getComment_id(), "comment", getData2().indexOf(data), v);
                        }
                    } else {
                        ActivityNavigator.refreshLoginState((Activity) context);
                    }
                    break;
                case R.id.action_diss_ll:
                    if (UserManager.getInstance().isLoggedIn()) {
                        // Dislike mirrors the like branch, using the dislike presenter and icons.
                        if (data.isDissed()) {
                            dissHelper.removeLike(data.getComment_id(), "comment", getData2().indexOf(data), v);
                        } else {
                            ((DotsView) v.findViewById(R.id.action_diss_dotview)).startAnimation();
                            ((ImageView) v.findViewById(R.id.action_diss_iv)).setImageResource(R.drawable.ic_info_diss_selected);
                            ViewUtils.playScaleAnimation((ImageView) v.findViewById(R.id.action_diss_iv));
                            dissHelper.dislike(data.getComment_id(), "comment", getData2().indexOf(data), v);
                        }
                    } else {
                        ActivityNavigator.refreshLoginState((Activity) context);
                    }
                    break;
                case R.id.user_avatar:
                case R.id.user_name:
                    ActivityNavigator.startUserDetailById((Activity) context, data.getUser_id());
                    break;
                case R.id.evaluate_update:
                    //修改评价
                    ActivityNavigator.startGameEvaluateSubmitWithEvaluate((Activity) context, gameDetail, data);
                    break;
                // Deletion needs confirmation; only the left button ("删除") sends the request. On
                // success, EvaluateRefreshEvent is posted and the list itself is left unchanged
                // here.
                case R.id.evaluate_delete:
                    //删除评价
                    ConfirmActionWindow confirmActionWindow = new ConfirmActionWindow((Activity) context, "删除评价", "确定要删除当前评价吗？", "删除", "取消", new ConfirmActionWindow.ActionListener() {
                        @Override
                        public void onAction(String key) {
                            if (key.equals("action_left")) {
                                Map<String, String> params = AppUtils.buildAuthParams("game.comment_del");
                                params.put("id", data.getComment_id());
                                ApiClient2.getInstance().postObject(new SwipeRefreshSubscriber((Activity) context) {
                                    @Override
                                    public void onNext(Object integer) {
                                        EventBus.getDefault().post(new EvaluateRefreshEvent());
                                    }
                                }, params);
                            } else if (key.equals("action_right")) {

                            }
                        }
                    });
                    // The window is anchored at the bottom of the host's content root, so context
                    // must be a BaseActivityV2 here.
                    confirmActionWindow.getPopupWindow().showAtLocation(((BaseActivityV2) context).getContentRoot(), Gravity.BOTTOM, 0, 0);
                    break;
                case R.id.errorReport:
                    // A signed-in user's report is posted as an ErrorReportEvent; signed-out users
                    // are sent to login first.
                    if (UserManager.getInstance().isLoggedIn()) {
                        EventBus.getDefault().post(new ErrorReportEvent());
                    } else {
                        ActivityNavigator.refreshLoginState((Activity) context);
                    }
                    break;
            }
        }
    };


    /**
     * Must be set before the header binds; otherwise the score summary and submit state are
     * skipped.
     */
    public void setGameDetail(GameDetail gameDetail) {
        this.gameDetail = gameDetail;
    }


    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Only stores the review; the header reflects it when it is next bound.
     */
    public void setHotEvaluate(GameEvaluate hotEvaluate) {
        this.hotEvaluate = hotEvaluate;
    }

    public GameEvaluate getHotEvaluate() {
        return hotEvaluate;
    }

    @Override
    public void onExpand(Kate4ExpandableTextView view) {
        GameEvaluate data = (GameEvaluate) view.getTag(R.id.tag_obj);
        data.isExpand = true;
    }

    @Override
    public void onCollapse(Kate4ExpandableTextView view) {
        GameEvaluate data = (GameEvaluate) view.getTag(R.id.tag_obj);
        data.isExpand = false;
    }

    /**
     * Gives bindItem a type to check with instanceof before binding a review row.
     */
    public static class ViewHolderEvaluate extends BaseRecyeViewViewHolder {
        public ViewHolderEvaluate(View itemView) {
            super(itemView);
        }
    }
}
