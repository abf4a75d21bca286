/*
 * Binds StoreRuleWindow's close icon and sends its clicks to onViewClicked; unbind clears the
 * field and the listener and throws if called twice.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class StoreRuleWindow_ViewBinding implements Unbinder {
  private StoreRuleWindow target;

  /**
   * Kept so unbind can detach the listener.
   */
  private View adCloseView;

  @UiThread
  public StoreRuleWindow_ViewBinding(final StoreRuleWindow target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if ad_close is missing or is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ad_close, "field 'adClose' and method 'onViewClicked'");
    target.adClose = Utils.castView(view, R.id.ad_close, "field 'adClose'", ImageView.class);
    adCloseView = view;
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
    StoreRuleWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adClose = null;

    adCloseView.setOnClickListener(null);
    adCloseView = null;
  }
}
