/*
 * Looks up the actions container, the group name and the cancel view in the QQ group layout as
 * required views, and assigns them to QQGroupWindow. Cancel clicks go to its no-argument
 * onViewClicked through a debouncing listener. unbind clears these fields and the cancel listener
 * exactly once and throws on a second call; the row listeners that QQGroupWindow adds itself are
 * left alone.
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

public class QQGroupWindow_ViewBinding implements Unbinder {
  private QQGroupWindow target;

  /**
   * Saved so unbind can remove the listener after actionCancel has been nulled.
   */
  private View viewActionCancel;

  @UiThread
  public QQGroupWindow_ViewBinding(final QQGroupWindow target, View source) {
    this.target = target;

    View view;
    target.actionsLl = Utils.findRequiredViewAsType(source, R.id.actions_ll, "field 'actionsLl'", LinearLayout.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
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
    QQGroupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionsLl = null;
    target.groupName = null;
    target.actionCancel = null;

    viewActionCancel.setOnClickListener(null);
    viewActionCancel = null;
  }
}
