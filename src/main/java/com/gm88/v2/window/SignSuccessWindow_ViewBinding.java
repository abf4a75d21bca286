/*
 * Binds SignSuccessWindow's five view fields and attaches click handlers to ad_close and enter,
 * which call onViewClosedClicked and onViewClicked without passing the view. unbind nulls the
 * fields and detaches both listeners, and throws if run a second time.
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

public class SignSuccessWindow_ViewBinding implements Unbinder {
  private SignSuccessWindow target;

  /**
   * Held so unbind can remove the listeners from exactly these views.
   */
  private View adCloseView;

  private View enterView;

  @UiThread
  public SignSuccessWindow_ViewBinding(final SignSuccessWindow target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes findRequiredView or castView throw, which aborts
    // binding.
    view = Utils.findRequiredView(source, R.id.ad_close, "field 'adClose' and method 'onViewClosedClicked'");
    target.adClose = Utils.castView(view, R.id.ad_close, "field 'adClose'", ImageView.class);
    adCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClosedClicked();
      }
    });
    // The display-only views are bound with findRequiredViewAsType and get no listener.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // title must exist under R.id.title in the inflated layout, or binding throws.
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
    SignSuccessWindow target = this.target;
    // target doubles as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adClose = null;
    target.iv = null;
    target.title = null;
    target.content = null;
    target.enter = null;

    adCloseView.setOnClickListener(null);
    adCloseView = null;
    enterView.setOnClickListener(null);
    enterView = null;
  }
}
