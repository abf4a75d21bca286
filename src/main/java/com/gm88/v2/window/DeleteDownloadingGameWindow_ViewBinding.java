/*
 * Links DeleteDownloadingGameWindow's fields gameIcon, title, actionEnter and actionCancel to
 * views in its inflated layout. Clicks on the two buttons go to onViewClicked along with the
 * clicked view. unbind reverses this, and a second call throws.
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

public class DeleteDownloadingGameWindow_ViewBinding implements Unbinder {
  private DeleteDownloadingGameWindow target;

  private View actionEnterView;

  private View actionCancelView;

  @UiThread
  public DeleteDownloadingGameWindow_ViewBinding(final DeleteDownloadingGameWindow target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.gameIcon = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'gameIcon'", RoundImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_enter, "field 'actionEnter' and method 'onViewClicked'");
    target.actionEnter = Utils.castView(view, R.id.action_enter, "field 'actionEnter'", TextView.class);
    actionEnterView = view;
    // Both buttons share one debounced handler, and onViewClicked tells them apart by view id.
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
    DeleteDownloadingGameWindow target = this.target;
    // The target is nulled first, so any later unbind fails here before it reaches the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameIcon = null;
    target.title = null;
    target.actionEnter = null;
    target.actionCancel = null;

    // Clearing the listeners stops the views from holding the window after unbinding.
    actionEnterView.setOnClickListener(null);
    actionEnterView = null;
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
  }
}
