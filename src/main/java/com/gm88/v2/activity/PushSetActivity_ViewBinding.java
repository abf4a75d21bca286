/*
 * Attaches PushSetActivity's six switch fields to the views with matching ids under a root view,
 * and detaches them again in unbind. findRequiredViewAsType throws if an id is missing or the view
 * has another type. The base binding is attached first and released last.
 */
package com.gm88.v2.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.ShSwitchView;
import com.kate4.game.R;

public class PushSetActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private PushSetActivity target;

  @UiThread
  public PushSetActivity_ViewBinding(PushSetActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushSetActivity_ViewBinding(PushSetActivity target, View source) {
    super(target, source);

    this.target = target;

    target.pinglunToggle = Utils.findRequiredViewAsType(source, R.id.pinglun_toggle, "field 'pinglunToggle'", ShSwitchView.class);
    target.atmeToggle = Utils.findRequiredViewAsType(source, R.id.atme_toggle, "field 'atmeToggle'", ShSwitchView.class);
    target.zanToggle = Utils.findRequiredViewAsType(source, R.id.zan_toggle, "field 'zanToggle'", ShSwitchView.class);
    target.pushMessageToggle = Utils.findRequiredViewAsType(source, R.id.push_message_toggle, "field 'pushMessageToggle'", ShSwitchView.class);
    target.attentionToggle = Utils.findRequiredViewAsType(source, R.id.attention_toggle, "field 'attentionToggle'", ShSwitchView.class);
    target.imMessageToggle = Utils.findRequiredViewAsType(source, R.id.im_message_toggle, "field 'imMessageToggle'", ShSwitchView.class);
  }

  @Override
  public void unbind() {
    PushSetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's switch fields are null, so code that runs late must not touch
    // them.
    target.pinglunToggle = null;
    target.atmeToggle = null;
    target.zanToggle = null;
    target.pushMessageToggle = null;
    target.attentionToggle = null;
    target.imMessageToggle = null;

    super.unbind();
  }
}
