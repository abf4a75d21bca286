/*
 * Wires StoreWriteAddressWindow to its inflated layout. The constructor looks up the four
 * EditTexts and the close ImageView by id, and attaches click handlers for the close and save
 * views that both call onViewClicked. unbind reverses this by clearing the window's fields and
 * both handlers, and it may run only once per binding.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class StoreWriteAddressWindow_ViewBinding implements Unbinder {
  private StoreWriteAddressWindow target;

  private View adCloseView;

  private View saveView;

  @UiThread
  public StoreWriteAddressWindow_ViewBinding(final StoreWriteAddressWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or has another view type,
    // so the layout and the fields must agree.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", EditText.class);
    target.userQq = Utils.findRequiredViewAsType(source, R.id.user_qq, "field 'userQq'", EditText.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ad_close, "field 'adClose' and method 'onViewClicked'");
    target.adClose = Utils.castView(view, R.id.ad_close, "field 'adClose'", ImageView.class);
    adCloseView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so a quick double tap on save does not open ExchangeStep1Window twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save view has no field in the window, so only this reference is kept, for clearing its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreWriteAddressWindow target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userPhone = null;
    target.userQq = null;
    target.userAddress = null;
    target.adClose = null;

    adCloseView.setOnClickListener(null);
    adCloseView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
