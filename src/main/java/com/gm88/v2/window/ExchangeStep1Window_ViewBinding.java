/*
 * Connects an ExchangeStep1Window's fields to the views in its inflated layout and later detaches
 * them. The constructor stores the title, the content and both buttons in the window, and keeps
 * the two button views itself so unbind can remove their debounced click listeners. unbind clears
 * the window fields and listeners, and calling it a second time throws IllegalStateException.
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
 * Binds the step-1 window; both buttons call onViewClicked.
 */
public class ExchangeStep1Window_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ExchangeStep1Window target;

  private View viewLeftBtn;

  private View viewRightBtn;

  @UiThread
  public ExchangeStep1Window_ViewBinding(final ExchangeStep1Window target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a wrong view type fails here instead of leaving
    // a null field in the window.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Kate4TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.kate4.game.R.id.content, "field 'content'", Kate4TextView.class);
    view = Utils.findRequiredView(source, com.kate4.game.R.id.leftBtn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, com.kate4.game.R.id.leftBtn, "field 'leftBtn'", TextView.class);
    viewLeftBtn = view;
    // The listener captures the final target parameter, so it keeps calling that window until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.kate4.game.R.id.rightBtn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, com.kate4.game.R.id.rightBtn, "field 'rightBtn'", TextView.class);
    viewRightBtn = view;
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
    ExchangeStep1Window target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.leftBtn = null;
    target.rightBtn = null;

    // Removing the listener stops clicks from reaching the window after the binding is cleared.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
  }
}
