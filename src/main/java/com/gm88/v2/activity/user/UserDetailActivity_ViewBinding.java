/*
 * Connects UserDetailActivity's annotated fields to views found by id under a root view. It
 * attaches a debouncing click listener to the avatar, follow, message, user-list and edit views,
 * and each of these forwards to onViewClicked. unbind clears the fields and listeners and may run
 * only once per instance.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.TabLayoutActivity2_ViewBinding;
import com.gm88.v2.view.CircleImageView;
import com.kate4.game.R;

/**
 * Extending the base binding means the base class's views are bound and unbound through super.
 */
public class UserDetailActivity_ViewBinding extends TabLayoutActivity2_ViewBinding {
  private UserDetailActivity target;

  /**
   * The clickable views are kept here, apart from the target, so unbind can still detach their
   * listeners after it has nulled the target's fields.
   */
  private View avatarView;

  private View attentionView;

  private View messageView2;

  private View gotoListView;

  private View editView;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    // Runs first, so the base class's views are bound before this class's own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.userAvatarBlur = Utils.findRequiredViewAsType(source, R.id.user_avatar_blur, "field 'userAvatarBlur'", ImageView.class);
    View view;
    // A view that is both a field and a click target is found once, cast for the field, stored for
    // unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores taps that come too quickly after one it has accepted, so
    // double taps do not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userAvatarSmall = Utils.findRequiredViewAsType(source, R.id.user_avatar_small, "field 'userAvatarSmall'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.user_attention, "field 'userAttention' and method 'onViewClicked'");
    target.userAttention = Utils.castView(view, R.id.user_attention, "field 'userAttention'", TextView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userNameLl = Utils.findRequiredViewAsType(source, R.id.user_name_ll, "field 'userNameLl'", ConstraintLayout.class);
    target.userNameSamll = Utils.findRequiredViewAsType(source, R.id.user_name_small, "field 'userNameSamll'", TextView.class);
    target.userIdTv = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userIdTv'", TextView.class);
    target.userSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", ImageView.class);
    target.userDesc = Utils.findRequiredViewAsType(source, R.id.user_desc, "field 'userDesc'", TextView.class);
    target.userAttentionCount = Utils.findRequiredViewAsType(source, R.id.user_attention_count, "field 'userAttentionCount'", TextView.class);
    target.userFansCount = Utils.findRequiredViewAsType(source, R.id.user_fans_count, "field 'userFansCount'", TextView.class);
    target.userVistorCount = Utils.findRequiredViewAsType(source, R.id.user_vistor_count, "field 'userVistorCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_message, "field 'userMessage' and method 'onViewClicked'");
    target.userMessage = Utils.castView(view, R.id.user_message, "field 'userMessage'", TextView.class);
    messageView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gotoUserList, "field 'gotoUserList' and method 'onViewClicked'");
    target.gotoUserList = Utils.castView(view, R.id.gotoUserList, "field 'gotoUserList'", LinearLayout.class);
    gotoListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_edit, "field 'userEdit' and method 'onViewClicked'");
    target.userEdit = Utils.castView(view, R.id.user_edit, "field 'userEdit'", TextView.class);
    editView = view;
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
    UserDetailActivity target = this.target;
    // A second unbind throws here instead of failing part way through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.userAvatarBlur = null;
    target.userAvatar = null;
    target.userAvatarSmall = null;
    target.userAttention = null;
    target.userName = null;
    target.userNameLl = null;
    target.userNameSamll = null;
    target.userIdTv = null;
    target.userSex = null;
    target.userDesc = null;
    target.userAttentionCount = null;
    target.userFansCount = null;
    target.userVistorCount = null;
    target.userMessage = null;
    target.gotoUserList = null;
    target.userEdit = null;
    target.personalIcon = null;
    target.personalTitle = null;
    target.personalInfoLl = null;

    // Listeners are removed so the views no longer call back into the activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    messageView2.setOnClickListener(null);
    messageView2 = null;
    gotoListView.setOnClickListener(null);
    gotoListView = null;
    editView.setOnClickListener(null);
    editView = null;

    // Runs last and releases the base class's bindings.
    super.unbind();
  }
}
