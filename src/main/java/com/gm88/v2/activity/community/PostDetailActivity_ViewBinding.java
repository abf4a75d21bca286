/*
 * Looks up PostDetailActivity's views under one root, stores them in the activity's fields and
 * attaches debounced click listeners to twelve of them. forum_info_ll calls onForumInfoClicked(),
 * which takes no view. The other eleven all call onViewClicked(View), so that method has to branch
 * on the view id. Any missing id or wrong view type makes the constructor throw. unbind first
 * clears the activity's fields, then detaches each listener through the views saved here, and
 * hands over to the base binding last.
 */
package com.gm88.v2.activity.community;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.view.StickHeaderLayout;
import com.gm88.v2.view.round.RoundImageView;
import com.kate4.game.R;

/**
 * Binds the post header, the action bar and the sort switches above the reply list. The list
 * views come from the BaseListActivity binding.
 */
public class PostDetailActivity_ViewBinding extends BaseListActivity_ViewBinding {
  /**
   * target is held until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private PostDetailActivity target;

  /**
   * There is one field per clickable view, so unbind can still reach each listener after the
   * activity's own fields are set to null.
   */
  private View viewRightTitle;

  private View viewForumInfoLl;

  private View viewPostAttention;

  private View viewOrderForward;

  private View viewOrderReverse;

  private View viewOnlyOwner;

  private View viewPostPerson;

  private View viewReplyLl;

  private View viewActionFavLl;

  private View viewActionZanLl;

  private View viewGameTag;

  /**
   * The reward container has no field on the activity; this reference is the only handle unbind
   * has to remove its listener.
   */
  private View viewActionRewardLl;

  @UiThread
  public PostDetailActivity_ViewBinding(PostDetailActivity target) {
    // Uses the window's decor view as the root; the layout must be in place before this runs, or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    // The base binding goes first on the same root, and this class then binds the rest.
    super(target, source);

    this.target = target;

    // This variable is reused for each clickable view: it holds the looked-up view while it is
    // cast, saved and given its listener.
    View view;
    target.forumIcon = Utils.findRequiredViewAsType(source, R.id.forum_icon, "field 'forumIcon'", RoundImageView.class);
    target.forumName = Utils.findRequiredViewAsType(source, R.id.forum_name, "field 'forumName'", TextView.class);
    // Each description string names the field and handler and is used only in the error thrown
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.rightTitle, "field 'rightTitle' and method 'onViewClicked'");
    target.rightTitle = Utils.castView(view, R.id.rightTitle, "field 'rightTitle'", TextView.class);
    viewRightTitle = view;
    // DebouncingOnClickListener drops a tap that follows too closely on one already being handled,
    // so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // forum_info_ll has its own handler, so onViewClicked never receives this id.
    view = Utils.findRequiredView(source, R.id.forum_info_ll, "field 'forumInfoLl' and method 'onForumInfoClicked'");
    target.forumInfoLl = Utils.castView(view, R.id.forum_info_ll, "field 'forumInfoLl'", LinearLayout.class);
    viewForumInfoLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onForumInfoClicked takes no arguments, so the tapped view is not passed on.
        target.onForumInfoClicked();
      }
    });
    target.postPhoto = Utils.findRequiredViewAsType(source, R.id.post_photo, "field 'postPhoto'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.post_attention, "field 'postAttention' and method 'onViewClicked'");
    target.postAttention = Utils.castView(view, R.id.post_attention, "field 'postAttention'", TextView.class);
    viewPostAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.postTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'postTitle'", TextView.class);
    // orderForward, orderReverse and onlyOwner are CheckedTextViews; no checked state is set here,
    // only the shared click handler.
    view = Utils.findRequiredView(source, R.id.order_forward, "field 'orderForward' and method 'onViewClicked'");
    target.orderForward = Utils.castView(view, R.id.order_forward, "field 'orderForward'", CheckedTextView.class);
    viewOrderForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_reverse, "field 'orderReverse' and method 'onViewClicked'");
    target.orderReverse = Utils.castView(view, R.id.order_reverse, "field 'orderReverse'", CheckedTextView.class);
    viewOrderReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.only_owner, "field 'onlyOwner' and method 'onViewClicked'");
    target.onlyOwner = Utils.castView(view, R.id.only_owner, "field 'onlyOwner'", CheckedTextView.class);
    viewOnlyOwner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The counters and author labels below are display-only and get no listener.
    target.scans = Utils.findRequiredViewAsType(source, R.id.scans, "field 'scans'", TextView.class);
    target.commentCnt = Utils.findRequiredViewAsType(source, R.id.comment_cnt, "field 'commentCnt'", TextView.class);
    target.personalTitle = Utils.findRequiredViewAsType(source, R.id.personal_title, "field 'personalTitle'", TextView.class);
    target.personalIcon = Utils.findRequiredViewAsType(source, R.id.personal_icon, "field 'personalIcon'", ImageView.class);
    target.personalInfoLl = Utils.findRequiredViewAsType(source, R.id.personal_info_ll, "field 'personalInfoLl'", LinearLayout.class);
    // postPerson is the clickable author row; personalTitle, personalIcon and personalInfoLl above
    // are bound without listeners.
    view = Utils.findRequiredView(source, R.id.post_person, "field 'postPerson' and method 'onViewClicked'");
    target.postPerson = Utils.castView(view, R.id.post_person, "field 'postPerson'", RelativeLayout.class);
    viewPostPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.postName = Utils.findRequiredViewAsType(source, R.id.post_name, "field 'postName'", TextView.class);
    target.postTime = Utils.findRequiredViewAsType(source, R.id.post_time, "field 'postTime'", TextView.class);
    // stickView must be a StickHeaderLayout in the layout; the cast check rejects any other view
    // type.
    target.stickView = Utils.findRequiredViewAsType(source, R.id.stickView, "field 'stickView'", StickHeaderLayout.class);
    target.postContentRl = Utils.findRequiredViewAsType(source, R.id.post_content_rl, "field 'postContentRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.reply_ll, "field 'replyLl' and method 'onViewClicked'");
    target.replyLl = Utils.castView(view, R.id.reply_ll, "field 'replyLl'", LinearLayout.class);
    viewReplyLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the fav and zan containers are clickable; their icons, labels and dot views further
    // down are plain fields.
    view = Utils.findRequiredView(source, R.id.action_fav_ll, "field 'actionFavLl' and method 'onViewClicked'");
    target.actionFavLl = Utils.castView(view, R.id.action_fav_ll, "field 'actionFavLl'", RelativeLayout.class);
    viewActionFavLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actionFav = Utils.findRequiredViewAsType(source, R.id.action_fav, "field 'actionFav'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_zan_ll, "field 'actionZanLl' and method 'onViewClicked'");
    target.actionZanLl = Utils.castView(view, R.id.action_zan_ll, "field 'actionZanLl'", RelativeLayout.class);
    viewActionZanLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actionZan = Utils.findRequiredViewAsType(source, R.id.action_zan, "field 'actionZan'", TextView.class);
    target.actionDiscuss = Utils.findRequiredViewAsType(source, R.id.action_discuss, "field 'actionDiscuss'", TextView.class);
    target.actionFavIv = Utils.findRequiredViewAsType(source, R.id.action_fav_iv, "field 'actionFavIv'", ImageView.class);
    target.actionZanIv = Utils.findRequiredViewAsType(source, R.id.action_zan_iv, "field 'actionZanIv'", ImageView.class);
    // publishEdit is bound as a TextView with no listener of its own here.
    target.publishEdit = Utils.findRequiredViewAsType(source, R.id.publish_edit, "field 'publishEdit'", TextView.class);
    target.actionRewardIv = Utils.findRequiredViewAsType(source, R.id.action_reward_iv, "field 'actionRewardIv'", ImageView.class);
    target.actionReward = Utils.findRequiredViewAsType(source, R.id.action_reward, "field 'actionReward'", TextView.class);
    target.actionZanDotview = Utils.findRequiredViewAsType(source, R.id.action_zan_dotview, "field 'actionZanDotview'", DotsView.class);
    target.actionFavDotview = Utils.findRequiredViewAsType(source, R.id.action_fav_dotview, "field 'actionFavDotview'", DotsView.class);
    // recommendPosts is a RecyclerView separate from the reply list that the base binding
    // provides.
    target.recommendPosts = Utils.findRequiredViewAsType(source, R.id.recommendPosts, "field 'recommendPosts'", RecyclerView.class);
    target.recommendPostsLL = Utils.findRequiredViewAsType(source, R.id.recommendPostsLL, "field 'recommendPostsLL'", LinearLayout.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nestedScrollview, "field 'nestedScrollview'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.game_tag, "field 'gameTag' and method 'onViewClicked'");
    target.gameTag = Utils.castView(view, R.id.game_tag, "field 'gameTag'", TextView.class);
    viewGameTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // gameTagPoint is taken without any cast or type check, so any kind of view fits.
    target.gameTagPoint = Utils.findRequiredView(source, R.id.game_tag_point, "field 'gameTagPoint'");
    // The reward container is looked up only for its click; it is saved in viewActionRewardLl but
    // never written to the activity.
    view = Utils.findRequiredView(source, R.id.action_reward_ll, "method 'onViewClicked'");
    viewActionRewardLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PostDetailActivity target = this.target;
    // target is cleared on the next line, so a second unbind fails here instead of reaching views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before the listeners, so the activity can no longer reach these views;
    // the listeners are then removed through this class's saved references.
    target.forumIcon = null;
    target.forumName = null;
    target.rightTitle = null;
    target.forumInfoLl = null;
    target.postPhoto = null;
    target.postAttention = null;
    target.postTitle = null;
    target.orderForward = null;
    target.orderReverse = null;
    target.onlyOwner = null;
    target.scans = null;
    target.commentCnt = null;
    target.personalTitle = null;
    target.personalIcon = null;
    target.personalInfoLl = null;
    target.postPerson = null;
    target.postName = null;
    target.postTime = null;
    target.stickView = null;
    target.postContentRl = null;
    target.replyLl = null;
    target.actionFavLl = null;
    target.actionFav = null;
    target.actionZanLl = null;
    target.actionZan = null;
    target.actionDiscuss = null;
    target.actionFavIv = null;
    target.actionZanIv = null;
    target.publishEdit = null;
    target.actionRewardIv = null;
    target.actionReward = null;
    target.actionZanDotview = null;
    target.actionFavDotview = null;
    target.recommendPosts = null;
    target.recommendPostsLL = null;
    target.nestedScrollview = null;
    target.gameTag = null;
    target.gameTagPoint = null;

    // Removing each listener drops the anonymous handler, which holds the activity as target.
    viewRightTitle.setOnClickListener(null);
    viewRightTitle = null;
    viewForumInfoLl.setOnClickListener(null);
    viewForumInfoLl = null;
    viewPostAttention.setOnClickListener(null);
    viewPostAttention = null;
    viewOrderForward.setOnClickListener(null);
    viewOrderForward = null;
    viewOrderReverse.setOnClickListener(null);
    viewOrderReverse = null;
    viewOnlyOwner.setOnClickListener(null);
    viewOnlyOwner = null;
    viewPostPerson.setOnClickListener(null);
    viewPostPerson = null;
    viewReplyLl.setOnClickListener(null);
    viewReplyLl = null;
    viewActionFavLl.setOnClickListener(null);
    viewActionFavLl = null;
    viewActionZanLl.setOnClickListener(null);
    viewActionZanLl = null;
    viewGameTag.setOnClickListener(null);
    viewGameTag = null;
    // The reward listener can only be removed here, since no activity field points at that view.
    viewActionRewardLl.setOnClickListener(null);
    viewActionRewardLl = null;

    // The base binding releases its views last, after everything this class added is cleared.
    super.unbind();
  }
}
