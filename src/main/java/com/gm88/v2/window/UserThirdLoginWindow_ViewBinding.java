/*
 * Connects UserThirdLoginWindow to its layout. The QQ and WX rows are bound as fields, and both
 * route debounced clicks to onViewClicked(View). The divider is bound without a handler, and the
 * cancel label routes to the no-argument onViewClicked. unbind clears the four fields and the
 * three click listeners, and throws if it is called a second time.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class UserThirdLoginWindow_ViewBinding implements Unbinder {
  private UserThirdLoginWindow target;

  private View qqLoginView;

  private View wxLoginView;

  private View cancelView;

  @UiThread
  public UserThirdLoginWindow_ViewBinding(final UserThirdLoginWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, so the WX row and its divider must stay in
    // the layout even though the window may hide them.
    view = Utils.findRequiredView(source, R.id.QQlogin, "field 'QQlogin' and method 'onViewClicked'");
    target.QQlogin = Utils.castView(view, R.id.QQlogin, "field 'QQlogin'", LinearLayout.class);
    qqLoginView = view;
    // The debouncer ignores further clicks until a reset it posts to the main thread has run,
    // which keeps a double tap from reporting a login choice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.WXlogin, "field 'WXlogin' and method 'onViewClicked'");
    target.WXlogin = Utils.castView(view, R.id.WXlogin, "field 'WXlogin'", LinearLayout.class);
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only so the window can change its visibility; it gets no click listener, so unbind has
    // no listener to clear for it.
    target.WXloginDividerLine = Utils.findRequiredView(source, R.id.WXloginDividerLine, "field 'WXloginDividerLine'");
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'actionCancel' and method 'onViewClicked'");
    target.actionCancel = Utils.castView(view, R.id.action_cancel, "field 'actionCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserThirdLoginWindow target = this.target;
    // Throws on a second call, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.QQlogin = null;
    target.WXlogin = null;
    target.WXloginDividerLine = null;
    target.actionCancel = null;

    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
