/*
 * Binds SignInPatchWindow's title, content and two button fields to views in the inflated layout
 * and forwards clicks on both buttons to onViewClicked. unbind clears the four fields and the two
 * listeners, and may be called only once.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.kate4.game.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4TextView;

public class SignInPatchWindow_ViewBinding implements Unbinder {
  private SignInPatchWindow target;

  /**
   * The button views are stored separately so unbind can detach their listeners.
   */
  private View leftBtnView;

  private View rightBtnView;

  @UiThread
  public SignInPatchWindow_ViewBinding(final SignInPatchWindow target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before that view is saved in its own field.
    View view;
    // Both must match ids in the inflated layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Kate4TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.kate4.game.R.id.content, "field 'content'", Kate4TextView.class);
    // Both buttons share one handler; the view passed to it lets it tell them apart by id.
    view = Utils.findRequiredView(source, com.kate4.game.R.id.leftBtn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, com.kate4.game.R.id.leftBtn, "field 'leftBtn'", TextView.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.kate4.game.R.id.rightBtn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, com.kate4.game.R.id.rightBtn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInPatchWindow target = this.target;
    // Throws on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.leftBtn = null;
    target.rightBtn = null;

    // Detaching the listeners drops the anonymous classes that reference the window.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
