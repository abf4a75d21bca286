/*
 * Binds an ExchangeSuccessWindow to its layout. The title and content2 are looked up as
 * Kate4TextView, the two buttons as TextView and the close control as ImageView, and all are
 * stored in the window's fields. Clicks on the three controls go through debouncing listeners to
 * the window's onViewClicked, which tells them apart by view id. The binding keeps the clicked
 * views itself so unbind can detach their listeners. unbind clears everything once and throws on a
 * repeated call.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.kate4.game.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4TextView;

public class ExchangeSuccessWindow_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private ExchangeSuccessWindow target;

  private View viewLeftBtn;

  private View viewRightBtn;

  private View viewAdClose;

  @UiThread
  public ExchangeSuccessWindow_ViewBinding(final ExchangeSuccessWindow target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Kate4TextView.class);
    // content2 is required here even though the window may later hide it, so the layout must
    // always contain it.
    target.content2 = Utils.findRequiredViewAsType(source, com.kate4.game.R.id.content2, "field 'content2'", Kate4TextView.class);
    view = Utils.findRequiredView(source, com.kate4.game.R.id.leftBtn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, com.kate4.game.R.id.leftBtn, "field 'leftBtn'", TextView.class);
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.kate4.game.R.id.rightBtn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, com.kate4.game.R.id.rightBtn, "field 'rightBtn'", TextView.class);
    viewRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.kate4.game.R.id.ad_close, "field 'adClose' and method 'onViewClicked'");
    target.adClose = Utils.castView(view, com.kate4.game.R.id.ad_close, "field 'adClose'", ImageView.class);
    viewAdClose = view;
    // The close image shares the same handler as the buttons; onViewClicked only dismisses for it,
    // because it is not the right button.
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
    ExchangeSuccessWindow target = this.target;
    // A second unbind throws here instead of dereferencing the view fields that were already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content2 = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.adClose = null;

    // Each listener is removed before its view reference is dropped, because after nulling there
    // would be nothing left to detach it from.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
    viewAdClose.setOnClickListener(null);
    viewAdClose = null;
  }
}
