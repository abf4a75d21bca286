/*
 * Binds UserListActivity's content container from the window decor view after the base binding has
 * run, and clears it again on unbind; a second unbind throws IllegalStateException.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class UserListActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private UserListActivity target;

  @UiThread
  public UserListActivity_ViewBinding(UserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserListActivity_ViewBinding(UserListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no FrameLayout with this id, which UserListActivity's fragment
    // transaction uses as its container.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    super.unbind();
  }
}
