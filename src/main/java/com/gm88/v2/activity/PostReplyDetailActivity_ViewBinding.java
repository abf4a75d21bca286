/*
 * Connects PostReplyDetailActivity's annotated fields to views under a given root. Each required
 * view is looked up by id, cast to the field's type and assigned on the target. Seven of these
 * views also get a DebouncingOnClickListener that forwards to onViewClicked, and they are kept in
 * fields so that unbind can detach the listeners. unbind clears every assigned field and listener,
 * refuses a second call, and then lets the base binding clear its own state.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.BottomInputView;
import com.gm88.v2.view.CircleImageView;
import com.kate4.game.R;

public class PostReplyDetailActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PostReplyDetailActivity target;

  /**
   * The seven view fields hold the clickable views so their listeners can be removed in unbind;
   * they are separate from the activity's own fields.
   */
  private View replyAvatarView;

  private View replyItemNameView;

  private View orderForwardView;

  private View orderReverseView;

  private View tousuView;

  /**
   * Holds the bottom bar as a plain View. It is distinct from target.bottomInputView, the typed
   * field on the activity.
   */
  private View bottomInputView;

  private View actionZanView;

  @UiThread
  public PostReplyDetailActivity_ViewBinding(PostReplyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostReplyDetailActivity_ViewBinding(final PostReplyDetailActivity target, View source) {
    // The base binding runs first, so the fields it handles are set before this class assigns its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description text names the field and
    // method so the error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.reply_avatar, "field 'replyAvatar' and method 'onViewClicked'");
    // castView checks the found view against the declared type, here CircleImageView, before it is
    // stored.
    target.replyAvatar = Utils.castView(view, R.id.reply_avatar, "field 'replyAvatar'", CircleImageView.class);
    replyAvatarView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, then forwards to onViewClicked, which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reply_detail_item_name, "field 'replyDetailItemName' and method 'onViewClicked'");
    target.replyDetailItemName = Utils.castView(view, R.id.reply_detail_item_name, "field 'replyDetailItemName'", TextView.class);
    replyItemNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one step.
    target.replyDetailItemContent = Utils.findRequiredViewAsType(source, R.id.reply_detail_item_content, "field 'replyDetailItemContent'", TextView.class);
    target.replyDetailItemPublishTime = Utils.findRequiredViewAsType(source, R.id.reply_detail_item_publish_time, "field 'replyDetailItemPublishTime'", TextView.class);
    target.replyDetailItemPublishRank = Utils.findRequiredViewAsType(source, R.id.reply_detail_item_publish_rank, "field 'replyDetailItemPublishRank'", TextView.class);
    // Kept as a plain View, so no cast is needed.
    target.replyDetailItemPublishPoint = Utils.findRequiredView(source, R.id.reply_detail_item_publish_point, "field 'replyDetailItemPublishPoint'");
    view = Utils.findRequiredView(source, R.id.order_forward, "field 'orderForward' and method 'onViewClicked'");
    target.orderForward = Utils.castView(view, R.id.order_forward, "field 'orderForward'", CheckedTextView.class);
    orderForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_reverse, "field 'orderReverse' and method 'onViewClicked'");
    target.orderReverse = Utils.castView(view, R.id.order_reverse, "field 'orderReverse'", CheckedTextView.class);
    orderReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.rightTitle, "field 'rightTitle'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reply_detail_item_tousu, "field 'replyDetailItemTousu' and method 'onViewClicked'");
    target.replyDetailItemTousu = Utils.castView(view, R.id.reply_detail_item_tousu, "field 'replyDetailItemTousu'", TextView.class);
    tousuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.replyDetailItemImgs = Utils.findRequiredViewAsType(source, R.id.reply_detail_item_imgs, "field 'replyDetailItemImgs'", GridLayout.class);
    // Follows the same lookup, cast and listener sequence as above for the bottom bar; the local
    // field keeps the raw view for unbind.
    view = Utils.findRequiredView(source, R.id.bottomInputView, "field 'bottomInputView' and method 'onViewClicked'");
    target.bottomInputView = Utils.castView(view, R.id.bottomInputView, "field 'bottomInputView'", BottomInputView.class);
    bottomInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actionDiscuss = Utils.findRequiredViewAsType(source, R.id.action_discuss, "field 'actionDiscuss'", TextView.class);
    target.actionZan = Utils.findRequiredViewAsType(source, R.id.action_zan, "field 'actionZan'", TextView.class);
    target.actionZanIv = Utils.findRequiredViewAsType(source, R.id.action_zan_iv, "field 'actionZanIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.action_zan_ll, "field 'actionZanLl' and method 'onViewClicked'");
    target.actionZanLl = Utils.castView(view, R.id.action_zan_ll, "field 'actionZanLl'", RelativeLayout.class);
    actionZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalIcon = Utils.findRequiredViewAsType(source, R.id.personal_icon, "field 'personalIcon'", ImageView.class);
    target.personalTitle = Utils.findRequiredViewAsType(source, R.id.personal_title, "field 'personalTitle'", TextView.class);
    target.personalInfoLl = Utils.findRequiredViewAsType(source, R.id.personal_info_ll, "field 'personalInfoLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PostReplyDetailActivity target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity so it holds no views after unbinding.
    target.replyAvatar = null;
    target.replyDetailItemName = null;
    target.replyDetailItemContent = null;
    target.replyDetailItemPublishTime = null;
    target.replyDetailItemPublishRank = null;
    target.replyDetailItemPublishPoint = null;
    target.orderForward = null;
    target.orderReverse = null;
    target.content = null;
    target.rightTitle = null;
    target.commentCount = null;
    target.replyDetailItemTousu = null;
    target.replyDetailItemImgs = null;
    target.bottomInputView = null;
    target.actionDiscuss = null;
    target.actionZan = null;
    target.actionZanIv = null;
    target.actionZanLl = null;
    target.personalIcon = null;
    target.personalTitle = null;
    target.personalInfoLl = null;

    // Detaches each click listener before dropping the reference, so the views no longer call back
    // into the activity.
    replyAvatarView.setOnClickListener(null);
    replyAvatarView = null;
    replyItemNameView.setOnClickListener(null);
    replyItemNameView = null;
    orderForwardView.setOnClickListener(null);
    orderForwardView = null;
    orderReverseView.setOnClickListener(null);
    orderReverseView = null;
    tousuView.setOnClickListener(null);
    tousuView = null;
    bottomInputView.setOnClickListener(null);
    bottomInputView = null;
    actionZanView.setOnClickListener(null);
    actionZanView = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
