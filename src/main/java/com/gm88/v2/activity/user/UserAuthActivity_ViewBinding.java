/*
 * Wires the authorization screen's views to its fields and routes the agree and cancel clicks to
 * onViewClicked, then undoes that wiring on unbind. The constructor looks up each required view by
 * id, so a layout missing any of them fails when binding, not later when the view is used. unbind
 * clears the fields and listeners in one pass and may run only once.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class UserAuthActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private UserAuthActivity target;

  private View agreeView;

  private View cancelView;

  @UiThread
  public UserAuthActivity_ViewBinding(UserAuthActivity target) {
    // The window's decor view is the search root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAuthActivity_ViewBinding(final UserAuthActivity target, View source) {
    super(target, source);

    this.target = target;

    target.user_avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.game_icon = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'game_icon'", ImageView.class);
    target.game_name = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'game_name'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onViewClicked'");
    target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", TextView.class);
    // The clicked view is kept here as well so unbind can still detach its listener after the
    // activity's field has been nulled.
    agreeView = view;
    // The debouncing listener drops a second click that arrives while the first is still pending,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onViewClicked'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserAuthActivity target = this.target;
    // After the first unbind, target is null, so a second call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_avatar = null;
    target.user_name = null;
    target.game_icon = null;
    target.game_name = null;
    target.btn_agree = null;
    target.btn_cancel = null;

    agreeView.setOnClickListener(null);
    agreeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
