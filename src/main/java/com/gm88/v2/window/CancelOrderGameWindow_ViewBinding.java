/*
 * Connects a CancelOrderGameWindow to its inflated layout. The icon and title are looked up as
 * plain fields, and the two action buttons also get click listeners that call onViewClicked.
 * References to both buttons are kept here, so unbind, which succeeds only once, can remove their
 * listeners after clearing the window's fields.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.round.RoundImageView;
import com.kate4.game.R;

public class CancelOrderGameWindow_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private CancelOrderGameWindow target;

  private View actionEnterView;

  private View actionCancelView;

  @UiThread
  public CancelOrderGameWindow_ViewBinding(final CancelOrderGameWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain these ids with these classes.
    target.gameIconIv = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'gameIconIv'", RoundImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Looked up once and then cast, because the same view is both the actionEnter field and a
    // click source.
    view = Utils.findRequiredView(source, R.id.action_enter, "field 'actionEnter' and method 'onViewClicked'");
    target.actionEnter = Utils.castView(view, R.id.action_enter, "field 'actionEnter'", TextView.class);
    actionEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'actionCancel' and method 'onViewClicked'");
    target.actionCancel = Utils.castView(view, R.id.action_cancel, "field 'actionCancel'", TextView.class);
    actionCancelView = view;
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
    CancelOrderGameWindow target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clears the window's references, so it can no longer reach the views of the discarded layout.
    target.gameIconIv = null;
    target.title = null;
    target.actionEnter = null;
    target.actionCancel = null;

    actionEnterView.setOnClickListener(null);
    actionEnterView = null;
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
  }
}
