/*
 * Binds DownloadInfoActionWindow's row container and cancel button from its layout, and routes
 * cancel clicks, debounced, to the no-argument onViewClicked. The action rows added later are not
 * handled here; the window attaches its own listener to them. unbind clears the two fields and the
 * cancel listener, and throws if it runs twice.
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

public class DownloadInfoActionWindow_ViewBinding implements Unbinder {
  private DownloadInfoActionWindow target;

  private View actionCancelView;

  @UiThread
  public DownloadInfoActionWindow_ViewBinding(final DownloadInfoActionWindow target, View source) {
    this.target = target;

    View view;
    // This throws at bind time if actions_ll is missing or is not a LinearLayout, before any rows
    // are added.
    target.actionsLl = Utils.findRequiredViewAsType(source, R.id.actions_ll, "field 'actionsLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'actionCancel' and method 'onViewClicked'");
    target.actionCancel = Utils.castView(view, R.id.action_cancel, "field 'actionCancel'", TextView.class);
    actionCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because the cancel handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadInfoActionWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionsLl = null;
    target.actionCancel = null;

    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
  }
}
