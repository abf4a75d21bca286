/*
 * Binds a GameActionWindow's action container and cancel entry from its layout, and sends
 * debounced cancel clicks to the window's no-argument onViewClicked. Only the cancel view gets a
 * listener here, because the window wires the per-action items itself. unbind clears both fields
 * and the listener, and throws if it is called again.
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

public class GameActionWindow_ViewBinding implements Unbinder {
  private GameActionWindow target;

  private View viewActionCancel;

  @UiThread
  public GameActionWindow_ViewBinding(final GameActionWindow target, View source) {
    this.target = target;

    View view;
    // actions_ll must exist, because the window adds one item per action to it right after
    // binding.
    target.actionsLl = Utils.findRequiredViewAsType(source, R.id.actions_ll, "field 'actionsLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'actionCancel' and method 'onViewClicked'");
    target.actionCancel = Utils.castView(view, R.id.action_cancel, "field 'actionCancel'", TextView.class);
    viewActionCancel = view;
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
    GameActionWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionsLl = null;
    target.actionCancel = null;

    viewActionCancel.setOnClickListener(null);
    viewActionCancel = null;
  }
}
