/*
 * Binds the views of a GameEvaluateDetailActivity layout to the activity's fields and sends clicks
 * on nine views to the activity's single onViewClicked(View) handler. The constructor first lets
 * the base class bind its list views. It then looks up each view by resource id under the source
 * view and casts it to the field's declared type. Views that get a listener are also kept in this
 * object's own fields, so unbind can detach the listeners later. unbind may run once: it nulls the
 * activity's fields, clears the listeners, then defers to the base class.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.gm88.v2.view.BottomInputView;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.kate4.game.R;
import com.xl.ratingbar.MyRatingBar;

/**
 * Extends the base list binding, so the views bound there are set up before these and cleared
 * after them.
 */
public class GameEvaluateDetailActivity_ViewBinding extends BaseListActivity_ViewBinding {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind is detected.
   */
  private GameEvaluateDetailActivity target;

  /**
   * The raw clickable view is held here only so unbind can remove its listener; the other View
   * fields below serve the same purpose.
   */
  private View userAvatarView;

  private View userNameView;

  private View bottomInputViewView;

  private View evaluateUpdateView;

  private View evaluateDeleteView;

  private View actionZanLlView;

  private View actionDissLlView;

  private View gameInfoRlView;

  private View gameinfoCommentTopView;

  @UiThread
  public GameEvaluateDetailActivity_ViewBinding(GameEvaluateDetailActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameEvaluateDetailActivity_ViewBinding(final GameEvaluateDetailActivity target,
      View source) {
    // Base bindings run first; the fields assigned below are only those of the detail screen.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // the wrong type; the quoted text names the field in that message.
    target.imgGameinfoCommentAvator = Utils.findRequiredViewAsType(source, R.id.img_gameinfo_comment_avator, "field 'imgGameinfoCommentAvator'", RoundImageView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", Kate4TextView.class);
    target.gameTags = Utils.findRequiredViewAsType(source, R.id.game_tags, "field 'gameTags'", LinearLayout.class);
    target.evaluateGoodTag = Utils.findRequiredViewAsType(source, R.id.evaluate_good_tag, "field 'evaluateGoodTag'", ImageView.class);
    // Reused for each clickable view, so the same instance is cast into the field, kept for unbind
    // and given the listener.
    View view;
    // This lookup and the cast on the next line are split, so the untyped view can also receive
    // the click listener.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    userAvatarView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still pending,
    // so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler receives the clicked view, which lets one method serve every clickable view
        // bound here.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onViewClicked'");
    target.userName = Utils.castView(view, R.id.user_name, "field 'userName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Lookups with no listener only fill display fields.
    target.gameRate = Utils.findRequiredViewAsType(source, R.id.game_rate, "field 'gameRate'", MyRatingBar.class);
    target.publishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publishTime'", TextView.class);
    target.gameEvaluateContent = Utils.findRequiredViewAsType(source, R.id.game_evaluate_content, "field 'gameEvaluateContent'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.txtReplyAll = Utils.findRequiredViewAsType(source, R.id.txt_reply_all, "field 'txtReplyAll'", Kate4TextView.class);
    view = Utils.findRequiredView(source, R.id.bottomInputView, "field 'bottomInputView' and method 'onViewClicked'");
    target.bottomInputView = Utils.castView(view, R.id.bottomInputView, "field 'bottomInputView'", BottomInputView.class);
    bottomInputViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name keeps its underscore form, as it is declared on the activity.
    view = Utils.findRequiredView(source, R.id.evaluate_update, "field 'evaluate_update' and method 'onViewClicked'");
    target.evaluate_update = Utils.castView(view, R.id.evaluate_update, "field 'evaluate_update'", TextView.class);
    evaluateUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate_delete, "field 'evaluate_delete' and method 'onViewClicked'");
    target.evaluate_delete = Utils.castView(view, R.id.evaluate_delete, "field 'evaluate_delete'", TextView.class);
    evaluateDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Container for the update and delete actions; it is bound without a click listener of its
    // own.
    target.updateLl = Utils.findRequiredViewAsType(source, R.id.updateLl, "field 'updateLl'", LinearLayout.class);
    target.actionZanIv = Utils.findRequiredViewAsType(source, R.id.action_zan_iv, "field 'actionZanIv'", ImageView.class);
    target.actionZan = Utils.findRequiredViewAsType(source, R.id.action_zan, "field 'actionZan'", TextView.class);
    target.actionZanDotview = Utils.findRequiredViewAsType(source, R.id.action_zan_dotview, "field 'actionZanDotview'", DotsView.class);
    view = Utils.findRequiredView(source, R.id.action_zan_ll, "field 'actionZanLl' and method 'onViewClicked'");
    target.actionZanLl = Utils.castView(view, R.id.action_zan_ll, "field 'actionZanLl'", RelativeLayout.class);
    actionZanLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.actionDissIv = Utils.findRequiredViewAsType(source, R.id.action_diss_iv, "field 'actionDissIv'", ImageView.class);
    target.actionDiss = Utils.findRequiredViewAsType(source, R.id.action_diss, "field 'actionDiss'", TextView.class);
    target.actionDissDotview = Utils.findRequiredViewAsType(source, R.id.action_diss_dotview, "field 'actionDissDotview'", DotsView.class);
    view = Utils.findRequiredView(source, R.id.action_diss_ll, "field 'actionDissLl' and method 'onViewClicked'");
    target.actionDissLl = Utils.castView(view, R.id.action_diss_ll, "field 'actionDissLl'", RelativeLayout.class);
    actionDissLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.actionDiscussIv = Utils.findRequiredViewAsType(source, R.id.action_discuss_iv, "field 'actionDiscussIv'", ImageView.class);
    target.actionDiscuss = Utils.findRequiredViewAsType(source, R.id.action_discuss, "field 'actionDiscuss'", TextView.class);
    target.actionDiscussLl = Utils.findRequiredViewAsType(source, R.id.action_discuss_ll, "field 'actionDiscussLl'", LinearLayout.class);
    target.personalIcon = Utils.findRequiredViewAsType(source, R.id.personal_icon, "field 'personalIcon'", ImageView.class);
    target.personalTitle = Utils.findRequiredViewAsType(source, R.id.personal_title, "field 'personalTitle'", TextView.class);
    target.personalInfoLl = Utils.findRequiredViewAsType(source, R.id.personal_info_ll, "field 'personalInfoLl'", LinearLayout.class);
    // Clicking the game info block also goes through onViewClicked.
    view = Utils.findRequiredView(source, R.id.gameInfoRl, "field 'gameInfoRl' and method 'onViewClicked'");
    target.gameInfoRl = Utils.castView(view, R.id.gameInfoRl, "field 'gameInfoRl'", RelativeLayout.class);
    gameInfoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view gets a listener but no activity field, so it appears only in the listener cleanup
    // part of unbind.
    view = Utils.findRequiredView(source, R.id.gameinfo_comment_top, "method 'onViewClicked'");
    gameinfoCommentTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the nulling below can still reach the
    // activity.
    GameEvaluateDetailActivity target = this.target;
    // Calling unbind a second time fails here instead of dereferencing null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    // Drops the activity's references to the bound views; they are null from here on.
    target.imgGameinfoCommentAvator = null;
    target.gameName = null;
    target.gameTags = null;
    target.evaluateGoodTag = null;
    target.userAvatar = null;
    target.userName = null;
    target.gameRate = null;
    target.publishTime = null;
    target.gameEvaluateContent = null;
    target.phoneTv = null;
    target.txtReplyAll = null;
    target.bottomInputView = null;
    target.evaluate_update = null;
    target.evaluate_delete = null;
    target.updateLl = null;
    target.actionZanIv = null;
    target.actionZan = null;
    target.actionZanDotview = null;
    target.actionZanLl = null;
    target.actionDissIv = null;
    target.actionDiss = null;
    target.actionDissDotview = null;
    target.actionDissLl = null;
    target.actionDiscussIv = null;
    target.actionDiscuss = null;
    target.actionDiscussLl = null;
    target.personalIcon = null;
    target.personalTitle = null;
    target.personalInfoLl = null;
    target.gameInfoRl = null;

    // Each listener captures the activity, so removing it breaks the link from the view back to
    // the activity.
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    bottomInputViewView.setOnClickListener(null);
    bottomInputViewView = null;
    evaluateUpdateView.setOnClickListener(null);
    evaluateUpdateView = null;
    evaluateDeleteView.setOnClickListener(null);
    evaluateDeleteView = null;
    actionZanLlView.setOnClickListener(null);
    actionZanLlView = null;
    actionDissLlView.setOnClickListener(null);
    actionDissLlView = null;
    gameInfoRlView.setOnClickListener(null);
    gameInfoRlView = null;
    gameinfoCommentTopView.setOnClickListener(null);
    gameinfoCommentTopView = null;

    // The base bindings are released last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
