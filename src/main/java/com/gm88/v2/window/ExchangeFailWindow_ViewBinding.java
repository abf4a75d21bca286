/*
 * Wires an ExchangeFailWindow to its inflated layout. The constructor looks up each required view
 * in the source view and stores it in the window's fields. Clicks on the left button, the right
 * button and the close image all go through debouncing listeners to the window's single
 * onViewClicked handler. The three clickable views are also kept in this binding's own fields so
 * unbind can detach their listeners. unbind clears the window's view fields and the listeners, and
 * a second call throws.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.kate4.game.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4TextView;

public class ExchangeFailWindow_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that the bindings
   * were already cleared.
   */
  private ExchangeFailWindow target;

  private View viewLeftBtn;

  private View viewRightBtn;

  private View viewAdClose;

  @UiThread
  public ExchangeFailWindow_ViewBinding(final ExchangeFailWindow target, View source) {
    this.target = target;

    View view;
    // A required lookup fails in the constructor if the id is missing from the layout or the view
    // has another type, so layout ids and field types must stay in step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Kate4TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.kate4.game.R.id.content, "field 'content'", Kate4TextView.class);
    view = Utils.findRequiredView(source, com.kate4.game.R.id.leftBtn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, com.kate4.game.R.id.leftBtn, "field 'leftBtn'", TextView.class);
    viewLeftBtn = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on the main thread,
    // so a burst of taps reaches onViewClicked once.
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
    view = Utils.findRequiredView(source, com.kate4.game.R.id.ad_close, "field 'adClose' and method 'onViewClicked'");
    target.adClose = Utils.castView(view, com.kate4.game.R.id.ad_close, "field 'adClose'", ImageView.class);
    viewAdClose = view;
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
    ExchangeFailWindow target = this.target;
    // Guards against a second unbind, which would otherwise hit null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.adClose = null;

    // Removing each listener drops the anonymous class that still holds the window, so clicks no
    // longer reach it after unbind.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
    viewAdClose.setOnClickListener(null);
    viewAdClose = null;
  }
}
