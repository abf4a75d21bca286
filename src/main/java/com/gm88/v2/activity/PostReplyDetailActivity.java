/*
 * Shows one reply (a floor) of a post with its author, text, images, like count and reply count,
 * and hosts a FragmentCommentList below it for the replies to that floor. The reply and the post
 * id come from the launch bundle in checkBundle, and onCreate renders them; clicks are dispatched
 * through onViewClicked. Replies are sent by sendReply, which answers the comment last chosen by
 * showReplyInput or, when none is set, the floor itself. Like results come back through the
 * PairCallback methods. EventBus handlers update the reply count, open a reply input for a posted
 * comment, and refresh the author details after profile edits.
 */
package com.gm88.v2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.PostComment;
import com.gm88.v2.callback.PairCallback;
import com.gm88.v2.fragment.FragmentCommentList;
import com.gm88.v2.presenter.LikePresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.GridViews;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.BottomInputView;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.window.BottomInputDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostReplyDetailActivity extends BaseActivityV2 implements PairCallback {
    @BindView(R.id.rightTitle)
    TextView rightTitle;
    @BindView(R.id.comment_count)
    TextView commentCount;
    @BindView(R.id.reply_avatar)
    CircleImageView replyAvatar;
    @BindView(R.id.reply_detail_item_name)
    TextView replyDetailItemName;
    @BindView(R.id.reply_detail_item_content)
    TextView replyDetailItemContent;
    @BindView(R.id.reply_detail_item_publish_time)
    TextView replyDetailItemPublishTime;
    @BindView(R.id.reply_detail_item_publish_rank)
    TextView replyDetailItemPublishRank;
    @BindView(R.id.reply_detail_item_publish_point)
    View replyDetailItemPublishPoint;
    @BindView(R.id.order_forward)
    CheckedTextView orderForward;
    @BindView(R.id.order_reverse)
    CheckedTextView orderReverse;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.bottomInputView)
    BottomInputView bottomInputView;
    @BindView(R.id.reply_detail_item_tousu)
    TextView replyDetailItemTousu;
    @BindView(R.id.reply_detail_item_imgs)
    GridLayout replyDetailItemImgs;
    @BindView(R.id.action_discuss)
    TextView actionDiscuss;
    @BindView(R.id.action_zan)
    TextView actionZan;
    @BindView(R.id.action_zan_iv)
    ImageView actionZanIv;
    @BindView(R.id.action_zan_ll)
    RelativeLayout actionZanLl;

    /**
     * The floor being displayed, read from the "BEAN" bundle entry; onCreate and most handlers
     * dereference it without a null check.
     */
    PostComment reply;
    /**
     * Created in onCreate and placed in the content container; refreshOrder forwards the sort
     * order to it.
     */
    FragmentCommentList commentListFragment;
    @BindView(R.id.personal_icon)
    ImageView personalIcon;
    @BindView(R.id.personal_title)
    TextView personalTitle;
    @BindView(R.id.personal_info_ll)
    LinearLayout personalInfoLl;

    private BottomInputDialog replyDialog;
    /**
     * Comment the next reply answers; null means the reply goes to the floor itself. It is set on
     * every showReplyInput call and read by sendReply, so a later send from the bottom bar reuses
     * whichever target was set last.
     */
    private PostComment targetComment;
    /**
     * 草稿
     */
    private CharSequence draft;
    /**
     * Post id from the "STRING" bundle entry; it is passed to the comment list and sent as post_id
     * with each reply.
     */
    String postId;
    private LikePresenter likePresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.v2_activity_reply_detail;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).
                a(R.color.color_lucency).
                b(true).
                c(true)
                .init();
        setTitleText("回复详情");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // onCreate renders from reply and hands postId to the fragment, so both values must be in
        // place before onCreate uses them.
        reply = (PostComment) bundle.getSerializable("BEAN");
        postId = bundle.getString("STRING");
        return super.checkBundle(bundle);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The activity acts as the PairCallback, so like and unlike results arrive in onSelect and
        // onDeselect.
        likePresenter=new  LikePresenter(this,this);
        int radius = DensityUtils.dpToPx(this, 24);
        ViewUtils.setPersonalInfo(personalInfoLl, personalTitle, personalIcon, reply);
        replyDetailItemName.setText(reply.getName());
        replyDetailItemPublishRank.setVisibility(View.VISIBLE);
        replyDetailItemPublishPoint.setVisibility(View.VISIBLE);
        replyDetailItemPublishRank.setText("第" + reply.getRank() + "楼");
        // Multiplying by the long literal 1000L keeps the product in long arithmetic. A value of
        // 1,000,000 becomes 1,000,000,000, and large values cannot overflow int.
        replyDetailItemPublishTime.setText(DateTimeUtil.formatRelativeTime(reply.getTime() * 1000L));
        ImageUtils.loadImage(this, replyAvatar, reply.getAvatar(), R.drawable.default_user, radius, radius);
        replyDetailItemContent.setText(reply.getContent());

        // This header count is replaced later by onEvent(PageList) with the row count that the
        // list reports.
        commentCount.setText("全部回复  " + reply.getComment_cnt());
        actionDiscuss.setText(reply.getComment_cnt());
        actionZan.setText(reply.getLike_cnt());
        // Sets the icon from the initial liked state; onSelect and onDeselect keep it in step
        // after that.
        if (reply.isLiked()) {
            actionZanIv.setImageResource(R.drawable.ic_info_zan_small_selected);
        } else {
            actionZanIv.setImageResource(R.drawable.ic_info_zan_small);
        }
        // The image grid gets the screen width minus 82 dp. On a 1080 px screen at density 3, 82
        // dp is 246 px, which leaves 834 px for the grid.
        GridViews.bindImageGrid(replyDetailItemImgs, reply.getImage(), DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 82));
        // The list is keyed by this floor's comment id and the post id, and it also receives the
        // floor object.
        commentListFragment = FragmentCommentList.newInstance(reply.getComment_id(), postId,reply);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, commentListFragment)
                .commit();
        // Sending from the bottom bar skips text that is empty after trimming, so "   " sends
        // nothing; non-empty text is sent untrimmed.
        bottomInputView.setInputResult(new BottomInputView.OnInputResultListener() {
            @Override
            public void onSend(String content) {
                if (content.trim().length() > 0) {
                    PostReplyDetailActivity.this.sendReply(content);
                }
            }

        });
    }
    /**
     * One handler serves all seven bound click targets and dispatches on the view id.
     */
    @OnClick({R.id.action_zan_ll, R.id.bottomInputView, R.id.order_forward, R.id.order_reverse, R.id.reply_avatar, R.id.reply_detail_item_name, R.id.reply_detail_item_tousu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_zan_ll:
                // Chooses unlike or like from the current liked flag. Neither the flag nor the
                // counter changes here; they change only when the presenter reports back through
                // onSelect or onDeselect.
                if(reply.isLiked()){
                    likePresenter.unlike(reply.getComment_id(),"postcomment",0,view);
                }else{
                    likePresenter.like(reply.getComment_id(),"postcomment",0,view);
                }
                break;
            // Tapping the bottom bar opens the dialog aimed at the floor and clears any earlier
            // target.
            case R.id.bottomInputView:
                showReplyInput(null);
                break;
            case R.id.order_forward:
                // refreshOrder runs only when the order actually changes, so tapping the option
                // that is already checked does not reload the list.
                if(!sortOrder.equals("asc")){
                    sortOrder="asc";
                  refreshOrder();

                }

                break;
            case R.id.order_reverse:
                if(!sortOrder.equals("desc")) {
                    sortOrder = "desc";
                    refreshOrder();
                }
                break;
            // The avatar and the name both open the author's profile.
            case R.id.reply_avatar:
            case R.id.reply_detail_item_name:
                ActivityNavigator.startUserDetailById(activity,reply.getUser_id());
                break;
            case R.id.reply_detail_item_tousu:
                ActivityNavigator.startComplaint(this,reply.getComment_id(),"postcomment");
                break;
        }
    }



    /**
     * Opens a new BottomInputDialog each time, seeded with the bottom bar's current text. The
     * target is stored first so that sendReply sees it. Submitting sends any non-empty text, with
     * no trimming here unlike the bottom bar. Saving a draft copies the text back into the bottom
     * bar, so it reappears the next time. Both paths drop the dialog reference.
     */
    private void showReplyInput(PostComment postComment){
        targetComment=postComment;
        replyDialog = new BottomInputDialog();
        replyDialog.show(getSupportFragmentManager(), "reply");
        replyDialog.setCommentText(bottomInputView.getInputContent());
        replyDialog.setListener(new BottomInputDialog.CommentListener() {
            @Override
            public void onSubmit(CharSequence charSequence) {
                if(charSequence.length()>0) {
                    sendReply(charSequence);
                }
                replyDialog = null;
            }

            @Override
            public void onDraftSave(CharSequence text) {
                bottomInputView.setInputContent(text);
                replyDialog = null;
            }
        });
        // When a sub-comment is the target, the dialog also shows the name, avatar and text of the
        // comment being answered.
        if(targetComment!=null){
            replyDialog.showReply(targetComment.getName(),targetComment.getAvatar(),targetComment.getContent(),bottomInputView.getInputContent());
        }
    }

    /**
     * Current list order, either "asc" or "desc", as set by the two order buttons; it starts at
     * "asc".
     */
    String sortOrder = "asc";


    /**
     * Keeps the two toggles mutually exclusive and hands the order to the list fragment.
     * commentListFragment must already exist, which onCreate ensures.
     */
    public void refreshOrder() {
        orderForward.setChecked(sortOrder.equals("asc"));
        orderReverse.setChecked(sortOrder.equals("desc"));
        commentListFragment.setOrder(sortOrder);
    }

    public void sendReply(final CharSequence content) {
        // Builds authenticated parameters for the "forum.postcomment" method, then adds the target
        // comment id, the post id and the text.
        Map<String, String> params = AppUtils.buildAuthParams("forum.postcomment");
        //回复主楼时传主楼id，否则传被回复评论的id
        PostComment cmd = targetComment == null ? reply : targetComment;
        params.put("comment_id", cmd.getComment_id());
        params.put("post_id", postId);
        params.put("content", content.toString());
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object result) {
                ToastUtils.showToast("回复成功");
                // Posts the plain string "replydetailrefresh" on EventBus so subscribers can
                // reload. The bottom bar is cleared only on success.
                EventBus.getDefault().post("replydetailrefresh");
                bottomInputView.setInputContent("");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure, the sent text is put back into the bottom bar 100 ms later through
                // the view's message queue, so the user can retry without retyping.
                bottomInputView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomInputView.setInputContent(content);
                    }
                }, 100);
            }
        }, params);
    }

    /**
     * Updates the header count on the main thread from the row count that the comment list
     * publishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageList<PostComment> postCommentPageList) {
        commentCount.setText("全部回复  " + postCommentPageList.getRows());
    }


    @Override
    public void onSelect(String type, String id, int typeId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reply.setLike_cnt((Integer.parseInt(reply.getLike_cnt())+1)+"");
                actionZan.setText(reply.getLike_cnt());
                reply.setLiked(true);
                actionZanIv.setImageResource(R.drawable.ic_info_zan_small_selected);
            }
        });
    }

    @Override
    public void onDeselect(String type, String id, int typeId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reply.setLike_cnt((Integer.parseInt(reply.getLike_cnt())-1)+"");
                actionZan.setText(reply.getLike_cnt());
                reply.setLiked(false);
                actionZanIv.setImageResource(R.drawable.ic_info_zan_small);
            }
        });
    }

    /**
     * Any PostComment posted on EventBus opens the reply dialog aimed at that comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostComment reply) {
        showReplyInput(reply);
    }

    /**
     * No thread mode is given, so this runs on the posting thread. It acts only when the name,
     * title or avatar changed and the floor was written by the logged-in user. The name and avatar
     * are redrawn from the reply object itself, while the badge row uses the current user info.
     */
    @Subscribe
    public void onEvent(ProfileFieldFilter event) {
        if(event.fields.contains("name")||event.fields.contains("title")||event.fields.contains("avatar")){
            if(reply!=null&& reply.getUser_id().equals(UserManager.getInstance().getUserInfo().getUid())){
               replyDetailItemName.setText(reply.getName());
                ImageUtils.loadImage(this, replyAvatar, reply.getAvatar(), R.drawable.default_user, DensityUtils.dpToPx(activity, 24), DensityUtils.dpToPx(activity, 24));
                ViewUtils.setPersonalInfo(personalInfoLl, personalTitle, personalIcon, UserManager.getInstance().getUserInfo());

            }
        }
    }
}
