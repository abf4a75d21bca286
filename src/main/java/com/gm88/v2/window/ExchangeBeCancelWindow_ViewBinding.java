/*
 * Binds ExchangeBeCancelWindow's close icon, title, content and confirm views from its layout.
 * Clicks on the close icon go to onViewClosedClicked, and clicks on the confirm view go to
 * onViewClicked; both are debounced. unbind clears every bound field and both click listeners, and
 * throws if the bindings are already cleared.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4TextView;
import com.kate4.game.R;

public class ExchangeBeCancelWindow_ViewBinding implements Unbinder {
  private ExchangeBeCancelWindow target;

  private View adCloseView;

  private View enterView;

  @UiThread
  public ExchangeBeCancelWindow_ViewBinding(final ExchangeBeCancelWindow target, View source) {
    this.target = target;

    View view;
    // The close icon is found as a plain View first, so the same reference can be cast for the
    // field and also receive the click listener.
    view = Utils.findRequiredView(source, R.id.ad_close, "field 'adClose' and method 'onViewClosedClicked'");
    target.adClose = Utils.castView(view, R.id.ad_close, "field 'adClose'", ImageView.class);
    adCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClosedClicked();
      }
    });
    // title must be a Kate4TextView in the layout; any other type makes this lookup throw.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Kate4TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enter, "field 'enter' and method 'onViewClicked'");
    target.enter = Utils.castView(view, R.id.enter, "field 'enter'", TextView.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeBeCancelWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adClose = null;
    target.title = null;
    target.content = null;
    target.enter = null;

    // Both listeners are removed so the views no longer hold the window once it is unbound.
    adCloseView.setOnClickListener(null);
    adCloseView = null;
    enterView.setOnClickListener(null);
    enterView = null;
  }
}
