/*
 * Binds the exit and close views of an AccountDestroySuccessWindow and sends clicks on both to its
 * onViewClicked through debouncing listeners. unbind clears the fields and listeners and may run
 * only once.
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

import com.kate4.game.R;

public class AccountDestroySuccessWindow_ViewBinding implements Unbinder {
  private AccountDestroySuccessWindow target;

  private View exitView;

  private View closeView;

  @UiThread
  public AccountDestroySuccessWindow_ViewBinding(final AccountDestroySuccessWindow target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onViewClicked'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", TextView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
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
    AccountDestroySuccessWindow target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exit = null;
    target.close = null;

    // Detaching the listeners stops later clicks from reaching the cleared target.
    exitView.setOnClickListener(null);
    exitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
