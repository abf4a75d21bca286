/*
 * Binds ChatSetActivity's toggle field to its switch view when constructed and clears that field
 * on unbind, chaining to the base binding for the views the base activity declares.
 */
package com.gm88.v2.activity.message;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.ShSwitchView;
import com.kate4.game.R;

public class ChatSetActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private ChatSetActivity target;

  @UiThread
  public ChatSetActivity_ViewBinding(ChatSetActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatSetActivity_ViewBinding(ChatSetActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if the layout has no view with this id or the view is not a ShSwitchView.
    target.toggle = Utils.findRequiredViewAsType(source, R.id.toggle, "field 'toggle'", ShSwitchView.class);
  }

  @Override
  public void unbind() {
    ChatSetActivity target = this.target;
    if (target == null) {
      // Clearing target below makes a second unbind fail here instead of nulling fields twice.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toggle = null;

    super.unbind();
  }
}
