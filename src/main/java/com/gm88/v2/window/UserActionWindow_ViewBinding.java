/*
 * Looks up the actions container and the cancel label of UserActionWindow by id, and routes
 * debounced cancel clicks to the no-argument onViewClicked. Action items are wired in code, not
 * here. unbind clears both fields and the cancel listener, and throws if it runs twice.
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

public class UserActionWindow_ViewBinding implements Unbinder {
  private UserActionWindow target;

  private View actionCancelView;

  @UiThread
  public UserActionWindow_ViewBinding(final UserActionWindow target, View source) {
    this.target = target;

    // Throws if the layout lacks actions_ll or if that view is not a LinearLayout.
    target.actionsLl = Utils.findRequiredViewAsType(source, R.id.actions_ll, "field 'actionsLl'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'actionCancel' and method 'onViewClicked'");
    target.actionCancel = Utils.castView(view, R.id.action_cancel, "field 'actionCancel'", TextView.class);
    actionCancelView = view;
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
    UserActionWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionsLl = null;
    target.actionCancel = null;

    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
  }
}
