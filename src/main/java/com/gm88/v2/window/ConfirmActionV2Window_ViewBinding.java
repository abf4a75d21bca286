/*
 * Lets ConfirmActionV2Window use its annotated fields: the constructor fills them from the
 * inflated layout and attaches click listeners, and unbind reverses both steps. It holds the two
 * button views itself, because the window's fields are cleared before the listeners are removed.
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

/**
 * Binds the title, content and both buttons; both clicks go to onViewClicked.
 */
public class ConfirmActionV2Window_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private ConfirmActionV2Window target;

  private View leftBtnView;

  private View rightBtnView;

  @UiThread
  public ConfirmActionV2Window_ViewBinding(final ConfirmActionV2Window target, View source) {
    this.target = target;

    View view;
    // Both text fields are Kate4TextView, so the layout must use that class for title and content,
    // or the lookup throws.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Kate4TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.kate4.game.R.id.content, "field 'content'", Kate4TextView.class);
    view = Utils.findRequiredView(source, com.kate4.game.R.id.leftBtn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, com.kate4.game.R.id.leftBtn, "field 'leftBtn'", TextView.class);
    leftBtnView = view;
    // Each listener captures the window, so while it stays attached the view keeps the window
    // reachable.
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
    ConfirmActionV2Window target = this.target;
    // Guards against a second call, which would otherwise reach the nulled button references.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.content = null;
    target.leftBtn = null;
    target.rightBtn = null;

    // Detaching the listeners drops the last link from these views back to the window.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
