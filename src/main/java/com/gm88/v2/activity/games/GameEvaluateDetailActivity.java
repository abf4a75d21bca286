/*
 * Shows one game review with its game, author, rating, text and like and dislike counts, plus a
 * paged list of replies underneath. The review arrives in the launch bundle, and bindData copies
 * it into the header views; loadPage fetches replies in pages and hands them to the inherited
 * dataLoader. Replies go either to the review or to a tapped reply, through the inline
 * BottomInputView or a BottomInputDialog, and each path ends in postReply. Like and dislike
 * requests go through two presenters, which call back into onSelect, onDeselect, onAdd and
 * onRemove. Those callbacks use position -1 for the review itself and any other value as an index
 * into the reply list. EventBus events posted here tell other screens that the review changed or
 * was deleted.
 */
package com.gm88.v2.activity.games;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.event.EvaluateChangedEvent;
import com.gm88.game.event.EvaluateRefreshEvent;
import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.bean.BnCommentReplyInfo;
import com.gm88.game.bean.PageList;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameEvaluateReplyInfoAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.api.callback.SwipeRefreshSubscriber;
import com.gm88.v2.presenter.DislikePresenter;
import com.gm88.v2.presenter.LikePresenter;
import com.gm88.v2.callback.PairCallback;
import com.gm88.v2.callback.RouteCallback;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.BottomInputView;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.gm88.v2.window.BottomInputDialog;
import com.gm88.v2.window.ConfirmActionWindow;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;
import com.xl.ratingbar.MyRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Map;

/**
 * Acts as the RouteCallback for LikePresenter and the PairCallback for DislikePresenter, so vote
 * results for the review and for its replies all come back to this class.
 */
public class GameEvaluateDetailActivity extends BaseListActivity<BnCommentReplyInfo> implements RouteCallback, PairCallback {

    @BindView(R.id.img_gameinfo_comment_avator)
    RoundImageView imgGameinfoCommentAvator;
    @BindView(R.id.game_name)
    Kate4TextView gameName;
    @BindView(R.id.game_tags)
    LinearLayout gameTags;
    @BindView(R.id.gameInfoRl)
    RelativeLayout gameInfoRl;
    @BindView(R.id.personal_icon)
    ImageView personalIcon;
    @BindView(R.id.personal_title)
    TextView personalTitle;
    @BindView(R.id.personal_info_ll)
    LinearLayout personalInfoLl;
    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.game_rate)
    MyRatingBar gameRate;
    @BindView(R.id.evaluate_good_tag)
    ImageView evaluateGoodTag;
    @BindView(R.id.publish_time)
    TextView publishTime;
    @BindView(R.id.game_evaluate_content)
    TextView gameEvaluateContent;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.action_discuss)
    TextView actionDiscuss;
    @BindView(R.id.action_discuss_iv)
    ImageView actionDiscussIv;
    @BindView(R.id.action_discuss_ll)
    LinearLayout actionDiscussLl;
    @BindView(R.id.action_zan_dotview)
    DotsView actionZanDotview;
    @BindView(R.id.action_zan_iv)
    ImageView actionZanIv;
    @BindView(R.id.action_zan)
    TextView actionZan;
    @BindView(R.id.action_zan_ll)
    RelativeLayout actionZanLl;
    @BindView(R.id.action_diss_dotview)
    DotsView actionDissDotview;
    @BindView(R.id.action_diss_iv)
    ImageView actionDissIv;
    @BindView(R.id.action_diss)
    TextView actionDiss;
    @BindView(R.id.action_diss_ll)
    RelativeLayout actionDissLl;
    @BindView(R.id.evaluate_update)
    TextView evaluate_update;
    @BindView(R.id.evaluate_delete)
    TextView evaluate_delete;
    @BindView(R.id.updateLl)
    LinearLayout updateLl;
    @BindView(R.id.bottomInputView)
    BottomInputView bottomInputView;
    @BindView(R.id.txt_reply_all)
    Kate4TextView txtReplyAll;


    /**
     * The review on show, read from the launch bundle; checkBundle rejects the launch when it is
     * absent, so later code reads it without a null check.
     */
    private GameEvaluate evaluate;


    /**
     * Holds the open reply dialog, and is set back to null once the dialog either submits or saves
     * a draft.
     */
    private BottomInputDialog replyDialog;
    private boolean replyPending;
    /**
     * The reply being answered; null means a new reply is addressed to the review itself, which
     * decides the comment_id sent in postReply.
     */
    private BnCommentReplyInfo replyTarget;

    /**
     * Stays true until a reply post succeeds; onDestroy reads it to decide whether to announce a
     * change.
     */
    private boolean noReplyPosted = true;
    /**
     * Set when launched from the game's own page; tapping the game header then opens the reply
     * input instead of opening that page again.
     */
    private boolean openedFromGameInfo;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // The review comes from the "BEAN" key and the game-info flag from "BOOLEAN", which
        // defaults to false when absent.
        evaluate = (GameEvaluate) bundle.getSerializable("BEAN");
        openedFromGameInfo = bundle.getBoolean("BOOLEAN",false);
        if (evaluate == null) {
            return false;
        }
        return super.checkBundle(bundle);
    }

    @Override
    protected void initData() {
        // The steps below also run again from the EvaluateRefreshEvent and EvaluateChangedEvent
        // handlers, which is how the header is redrawn after the review changes.
        super.initData();
        setTitleText("评价详情");
        rlDownload.setVisibility(View.GONE);
        // Must run before bindData, which passes avatarSize.x and avatarSize.y to every image
        // load.
        avatarSize = AppUtils.getDrawableSize(this, R.drawable.default_user);
        swipeRefreLayout.setVisibility(View.VISIBLE);

        bindData();
        bottomInputView.setInputResult(new BottomInputView.OnInputResultListener() {
            @Override
            public void onSend(String comment) {
                // Sending from the inline input keeps the current replyTarget, so it answers
                // whichever reply was tapped last, or the review itself when none was.
                postReply(comment);
            }
        });

        // Both presenters receive this activity as their callback, and the same instances are
        // shared with the adapter so reply votes report back here too.
        zanController = new LikePresenter(activity, this);
        dissController = new DislikePresenter(activity, this);


        ((GameEvaluateReplyInfoAdapter)adapter).setLikePresenter(zanController);
        ((GameEvaluateReplyInfoAdapter)adapter).setDislikePresenter(dissController);
    }

    /**
     * Width and height of the default user drawable, reused as the target size for both the game
     * icon and the author avatar.
     */
    private Point avatarSize;
    /**
     * Copies every review field into the header views; safe to call again, since each view is
     * overwritten rather than appended to.
     */
    private void bindData() {
        if (evaluate!=null) {
            ImageUtils.loadImage(activity, imgGameinfoCommentAvator, evaluate.getGame_info().getIcon(), R.drawable.default_game_icon, avatarSize.x, avatarSize.y);
            gameName.setText(evaluate.getGame_info().getGame_name());
            // Builds a single comma-separated tag string, for example issuer "X" with score 8.5
            // gives "X,8.5分".
            ViewUtils.addEvaluateTags(activity, gameTags, evaluate.getGame_info().getIssuer()+","+evaluate.getGame_info().getScore()+"分");
            ViewUtils.setPersonalInfo(personalInfoLl, personalTitle, personalIcon, evaluate);
            bottomInputView.setHint("回复 " + evaluate.getName());
            ImageUtils.loadImage(this, userAvatar, evaluate.getAvatar(), R.drawable.default_user, avatarSize.x, avatarSize.y);
            userName.setText(evaluate.getName());
            // The review time is stored in seconds, so it is multiplied by 1000 to get the
            // milliseconds the formatter takes; the long literal keeps the product in long
            // arithmetic.
            publishTime.setText(DateTimeUtil.formatRelativeTime(evaluate.getTime() * 1000l));
            gameEvaluateContent.setText(evaluate.getContent());
            // An empty or null source falls back to the label "android".
            phoneTv.setText(TextUtils.isEmpty(evaluate.getSource())?"android":evaluate.getSource());
            gameRate.setStar(evaluate.getScore());
            if (evaluate.isIs_good()) {
                evaluateGoodTag.setVisibility(View.VISIBLE);
            } else {
                evaluateGoodTag.setVisibility(View.INVISIBLE);
            }
            // Edit and delete controls appear only when a user is logged in and their uid equals
            // the review's user_id.
            if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserInfo().getUid().equals(evaluate.getUser_id())) {
                updateLl.setVisibility(View.VISIBLE);
            } else {
                updateLl.setVisibility(View.GONE);
            }
            updateZanState();
            updateDissState();
            actionDiscuss.setText(evaluate.getReply_cnt());
            // A reply count that parseIntSafe reads as 0 hides the "all replies" header; otherwise
            // the raw count string is shown in parentheses, e.g. "(12)".
            if (NumberUtils.parseIntSafe(evaluate.getReply_cnt()) == 0) {
                findViewById(R.id.reply_all).setVisibility(View.GONE);
            } else {
                findViewById(R.id.reply_all).setVisibility(View.VISIBLE);
                txtReplyAll.setText("("+evaluate.getReply_cnt()+")");
            }
        }
    }

    /**
     * Draws the dislike icon from the review's dissed flag and shows its formatted dislike count.
     */
    private void updateDissState() {
        if (evaluate.isDissed()) {
            actionDissIv.setImageResource(R.drawable.ic_info_diss_selected);
        } else {
            actionDissIv.setImageResource(R.drawable.ic_info_diss_small);
        }
        actionDiss.setText(ViewUtils.formatCountText(evaluate.getDiss_cnt()));
    }

    /**
     * Draws the like icon from the review's liked flag and shows its formatted like count.
     */
    private void updateZanState() {
        if (evaluate.isLiked()) {
            actionZanIv.setImageResource(R.drawable.ic_info_zan_small_selected);
        } else {
            actionZanIv.setImageResource(R.drawable.ic_info_zan_small);
        }
        actionZan.setText(ViewUtils.formatCountText(evaluate.getLike_cnt()));
    }

    @Override
    public BaseRecycleViewAdapter<BnCommentReplyInfo> createAdapter() {
        // Built only once, so later calls return the same adapter and its click listener.
        if(adapter==null) {
            adapter = new GameEvaluateReplyInfoAdapter(activity, new ArrayList<BnCommentReplyInfo>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<BnCommentReplyInfo>() {
                @Override
                public void onItemClick(View view, BnCommentReplyInfo bnCommentReplyInfo, int position) {
                    // Replying to a reply needs a login; a guest is sent to the login flow and no
                    // dialog opens.
                    if (!UserManager.getInstance().isLoggedIn()) {
                        ActivityNavigator.refreshLoginState(activity);
                        return;
                    }
                    // Remembering the tapped reply makes the dialog and postReply address it
                    // rather than the review.
                    replyTarget = bnCommentReplyInfo;
                    showReplyDialog();
                }
            });
        }
        return adapter;
    }



    @Override
    public void loadPage(int offset, int limit) {
        // Fetches one page of replies to this review; offset and limit come from the inherited
        // data loader and are sent as strings.
        Map<String, String> params = AppUtils.buildAuthParams("game.comment_reply_list");
        params.put("comment_id", evaluate.getComment_id());
        params.put("offset", "" + offset);
        params.put("limitsize", "" + limit);
        ApiClient2.getInstance().fetchCommentReplies(new ActivitySubscriber<PageList<BnCommentReplyInfo>>(activity){
            @Override
            public void onNext(PageList<BnCommentReplyInfo> bnCommentReplyInfoPageList) {
                handlePage(bnCommentReplyInfoPageList);
            }



            private void handlePage(PageList<BnCommentReplyInfo> page) {
                // The page's rows value replaces both reply counters, so they follow the server
                // rather than the count that came in the bundle.
                actionDiscuss.setText(page.getRows()+"");
                txtReplyAll.setText("("+page.getRows()+")");
                //noinspection unchecked
                dataLoader.setPageData(page);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Marks the load as failed so the loader can show its failure state.
                dataLoader.loadFailed(true);
            }
        }, params);
    }

    /**
     * Opens a fresh dialog on every call, showing either the quoted reply together with the inline
     * draft text, or a hint naming the review's author.
     */
    private void showReplyDialog() {
        replyDialog = new BottomInputDialog();
        replyDialog.show(getSupportFragmentManager(), "reply");
        if (replyTarget != null) {
            replyDialog.showReply(replyTarget.getUser_name(), replyTarget.getAvatar(), replyTarget.getComment(), bottomInputView.getInputContent());
        } else {
            replyDialog.setHintText("回复 " + evaluate.getName());
        }
        replyDialog.setListener(new BottomInputDialog.CommentListener() {
            @Override
            public void onSubmit(CharSequence content) {
                // Submit goes through the same checks as the inline send, and the reference is
                // dropped because the dialog has finished.
                postReply(content);
                replyDialog = null;
            }

            @Override
            public void onDraftSave(CharSequence lastContent) {
                LogUtil.debugMessage("dismissBack" + lastContent);
                // Closing without sending moves the unsent text into the inline input, so the
                // draft is not lost.
                bottomInputView.setInputContent(lastContent);
                replyDialog = null;
            }
        });
    }

    /**
     * Sends a reply after checking that the text is not empty; on success the list reloads from
     * the start.
     */
    private void postReply(final CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入回复内容");
            return;
        }
        if (evaluate == null) {
            ToastUtils.showToast("数据错误");
            return;
        }
        Map<String, String> params = AppUtils.buildAuthParams("game.comment");
        params.put("game_id", this.evaluate.getGame_info().getGame_id());
        params.put("comment", content.toString());
        // A reply to a reply is posted under that reply's comment_id, and anything else under the
        // review's comment_id.
        params.put("comment_id", replyTarget != null ? replyTarget.getComment_id() : evaluate.getComment_id());
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object data) {
                // Clearing the target after success points the next reply back at the review.
                replyTarget = null;
                bottomInputView.setInputContent("");
                dataLoader.refresh();
                // Marks that a reply was posted, so onDestroy announces the change.
                noReplyPosted = false;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the text is put back into the inline input, so the user can retry
                // without retyping.
                bottomInputView.setInputContent(content);
            }
        }, params);
    }


    /**
     * Empty override, so this screen shows no separate state view.
     */
    @Override
    public void showState(int state) {

    }

    /**
     * Empty override, the counterpart of showState.
     */
    @Override
    public void hideState() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_game_evaluate_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Other screens get EvaluateChangedEvent only if at least one reply was posted while this
        // screen was open.
        if (!noReplyPosted) {
            EventBus.getDefault().post(new EvaluateChangedEvent());
        }
    }

    @OnClick({R.id.user_avatar, R.id.user_name, R.id.action_zan_ll, R.id.action_diss_ll, R.id.evaluate_delete, R.id.evaluate_update
            , R.id.gameInfoRl, R.id.bottomInputView, R.id.gameinfo_comment_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_avatar:
            case R.id.user_name:
                ActivityNavigator.startUserDetailById(activity, evaluate.getUser_id());
                break;
            case R.id.action_zan_ll:
                // Voting needs a login; a guest is sent to the login flow and nothing else
                // happens.
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(activity);
                    return;
                }
                if (evaluate.isLiked()) {
                    // Position -1 tells the presenter, and later this class's callbacks, that the
                    // vote is on the review and not on a reply.
                    zanController.unlike(evaluate.getComment_id(), "comment", -1, view);
                } else {
                    // The icon and animation switch to the selected state before the request
                    // returns; onSelect then updates the flag and count once it succeeds.
                    actionZanDotview.startAnimation();
                    actionZanIv.setImageResource(R.drawable.ic_info_zan_small_selected);
                    ViewUtils.playScaleAnimation(actionZanIv);
                    zanController.like(evaluate.getComment_id(), "comment", -1, view);
                }
                break;
            case R.id.action_diss_ll:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(activity);
                    return;
                }
                if (evaluate.isDissed()) {
                    // A repeat tap on an active dislike removes it; the counts change later in
                    // onRemove.
                    dissController.removeLike(evaluate.getComment_id(), "comment", -1, view);
                } else {
                    actionDissDotview.startAnimation();
                    actionDissIv.setImageResource(R.drawable.ic_info_diss_selected);
                    ViewUtils.playScaleAnimation(actionDissIv);
                    dissController.dislike(evaluate.getComment_id(), "comment", -1, view);
                }
                break;
            case R.id.bottomInputView:
            case R.id.gameinfo_comment_top:
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.refreshLoginState(activity);
                    return;
                }
                // Opening input from the bottom bar or the top area always targets the review, so
                // any previously tapped reply is dropped.
                replyTarget = null;
                showReplyDialog();
                break;
            case R.id.evaluate_delete:
                ConfirmActionWindow deleteWindow = new ConfirmActionWindow(activity, "删除评价", "确定要删除当前评价吗？", "删除", "取消", new ConfirmActionWindow.ActionListener() {
                    @Override
                    public void onAction(String action) {
                        // "action_left" is the button labelled 删除; any other action leaves the
                        // review in place.
                        if (action.equals("action_left")) {
                            Map<String, String> params = AppUtils.buildAuthParams("game.comment_del");
                            params.put("id", evaluate.getComment_id());
                            ApiClient2.getInstance().postObject(new SwipeRefreshSubscriber(activity) {
                                @Override
                                public void onNext(Object o) {
                                    // The refresh event is posted before finishing, so the
                                    // review lists reload without the deleted review.
                                    EventBus.getDefault().post(new EvaluateRefreshEvent());
                                    showToastAndExit("删除成功");
                                    // Closes the screen, since the review it shows no longer
                                    // exists.
                                    finish();
                                }
                            }, params);
                        } else if (action.equals("action_right")) {

                        }
                    }
                });
                deleteWindow.getPopupWindow().showAtLocation(getContentRoot(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.evaluate_update:
                // Opens the submit screen with this review already filled in, converting its game
                // info to the GameDetail form that screen takes.
                ActivityNavigator.startGameEvaluateSubmitWithEvaluate(activity, GameDetail.coverGameV2(evaluate.getGame_info()), evaluate);
                break;
            case R.id.gameInfoRl:
                if (!openedFromGameInfo) {
                    ActivityNavigator.startGameInfo(activity, evaluate.getGame_info().getGame_id());
                }else{
                    // Calling back with bottomInputView's id lands in the reply case above, so it
                    // runs the same login check and opens the dialog for the review.
                    onViewClicked(bottomInputView);
                }
                break;
        }
    }

    /**
     * Sends like requests for the review and its replies; created in initData.
     */
    private LikePresenter zanController;
    /**
     * Sends dislike requests; created alongside zanController.
     */
    private DislikePresenter dissController;

    /**
     * Called after a like succeeds; liking also cancels an active dislike. Example: like 5,
     * dislike 2 and dissed becomes like 6, dislike 1 and not dissed. The counts are numeric
     * strings, so Integer.parseInt throws if one is not a number.
     */
    @Override
    public void onSelect(String targetType, String targetId, int position) {
        if (position == -1) {
            evaluate.setLiked(true);
            evaluate.setLike_cnt(""+(Integer.parseInt(evaluate.getLike_cnt())+1));
            if (evaluate.isDissed()) {
                evaluate.setDissed(false);
                evaluate.setDiss_cnt(""+(Integer.parseInt(evaluate.getDiss_cnt())-1));
            }
            updateDissState();
            updateZanState();
        } else {
            adapter.getData2().get(position).setLiked(true);
            adapter.getData2().get(position).setLike_cnt(""+(Integer.parseInt(adapter.getData2().get(position).getLike_cnt())+1));
            if (adapter.getData2().get(position).isDissed()) {
                adapter.getData2().get(position).setDissed(false);
                adapter.getData2().get(position).setDiss_cnt("" + (Integer.parseInt(adapter.getData2().get(position).getDiss_cnt()) - 1));
            }
            // Adapter rows include header rows, so the data index is shifted by the header count;
            // reply 0 with one header refreshes row 1.
            adapter.notifyItemChanged(position + adapter.getHeaderCount());
        }
    }

    @Override
    public void onDeselect(String targetType, String targetId, int position) {
        if (position == -1) {
            evaluate.setLiked(false);
            evaluate.setLike_cnt(""+(Integer.parseInt(evaluate.getLike_cnt())-1));
            updateZanState();
        } else {
            adapter.getData2().get(position).setLiked(false);
            adapter.getData2().get(position).setLike_cnt(""+(Integer.parseInt(adapter.getData2().get(position).getLike_cnt())-1));
            adapter.notifyItemChanged(position + adapter.getHeaderCount());
        }
    }

    @Override
    public void onAdd(String targetType, String targetId, int position) {
        if (position == -1) {
            evaluate.setDissed(true);
            evaluate.setDiss_cnt(""+(Integer.parseInt(evaluate.getDiss_cnt())+1));
            if (evaluate.isLiked()) {
                evaluate.setLiked(false);
                evaluate.setLike_cnt(""+(Integer.parseInt(evaluate.getLike_cnt())-1));
            }
            updateDissState();
            updateZanState();
        } else {
            adapter.getData2().get(position).setDissed(true);
            adapter.getData2().get(position).setDiss_cnt(""+(Integer.parseInt(adapter.getData2().get(position).getDiss_cnt())+1));
            if (adapter.getData2().get(position).isLiked()) {
                adapter.getData2().get(position).setLiked(false);
                adapter.getData2().get(position).setLike_cnt(""+(Integer.parseInt(adapter.getData2().get(position).getLike_cnt())-1));
            }
            adapter.notifyItemChanged(position + adapter.getHeaderCount());
        }
    }

    @Override
    public void onRemove(String targetType, String targetId, int position) {
        if (position == -1) {
            evaluate.setDissed(false);
            evaluate.setDiss_cnt(""+(Integer.parseInt(evaluate.getDiss_cnt())-1));
            updateDissState();
        } else {
            adapter.getData2().get(position).setDissed(false);
            adapter.getData2().get(position).setDiss_cnt(""+(Integer.parseInt(adapter.getData2().get(position).getDiss_cnt())-1));
            adapter.notifyItemChanged(position + adapter.getHeaderCount());
        }
    }

    @Subscribe
    public void onEvent(ProfileFieldFilter event) {
        if(event.fields.contains("name")||event.fields.contains("title")||event.fields.contains("avatar")){
            adapter.notifyDataSetChanged();
            if(evaluate!=null){
                if(evaluate.getUser_id().equals(UserManager.getInstance().getUserInfo().getUid())){
                    userName.setText(UserManager.getInstance().getUserInfo().getName());
                    ViewUtils.setPersonalInfo(personalInfoLl, personalTitle, personalIcon, UserManager.getInstance().getUserInfo());
                    ImageUtils.loadImage(this, userAvatar, UserManager.getInstance().getUserInfo().getAvatar(), R.drawable.default_user, avatarSize.x, avatarSize.y);
                }
            }
        }
    }
    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        return new EmptyPageConfig(R.drawable.bg_empty,"暂无记录");
    }

    @Subscribe
    public void onEvent(EvaluateRefreshEvent event) {
        initData();
        dataLoader.refresh();
    }
    @Subscribe
    public void onEvent(EvaluateChangedEvent event) {
        initData();
    }

}
