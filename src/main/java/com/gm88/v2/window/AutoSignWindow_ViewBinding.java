/*
 * Wires an AutoSignWindow to the views of an inflated layout. The constructor looks up each
 * required view by id and stores it in the window's fields. Clicks on the shop link and on both
 * buttons are routed to the window's single onClick. This class keeps its own references to those
 * three clickable views so that unbind can detach their listeners later. The constructor must run
 * before the window touches its fields, and unbind succeeds only once, clearing both the fields
 * and the listeners.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.kate4.game.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AutoSignWindow_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is what marks the bindings as
   * already cleared.
   */
  private AutoSignWindow target;

  private View gotoShopIndexView;

  private View leftBtnView;

  private View rightBtnView;

  @UiThread
  public AutoSignWindow_ViewBinding(final AutoSignWindow target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.kate4.game.R.id.content, "field 'content'", TextView.class);
    // This view is both a field and a click source, so it is looked up once, cast, and also kept
    // in gotoShopIndexView for unbind.
    view = Utils.findRequiredView(source, com.kate4.game.R.id.gotoShopIndex, "field 'gotoShopIndex' and method 'onClick'");
    target.gotoShopIndex = Utils.castView(view, com.kate4.game.R.id.gotoShopIndex, "field 'gotoShopIndex'", TextView.class);
    gotoShopIndexView = view;
    // All three clickable views share the window's one onClick, which must tell them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llNotLogin = Utils.findRequiredViewAsType(source, com.kate4.game.R.id.ll_not_login, "field 'llNotLogin'", LinearLayout.class);
    target.coinCountTv = Utils.findRequiredViewAsType(source, com.kate4.game.R.id.coin_count, "field 'coinCountTv'", TextView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, com.kate4.game.R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.kate4.game.R.id.leftBtn, "field 'leftBtn' and method 'onClick'");
    target.leftBtn = Utils.castView(view, com.kate4.game.R.id.leftBtn, "field 'leftBtn'", TextView.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.kate4.game.R.id.rightBtn, "field 'rightBtn' and method 'onClick'");
    target.rightBtn = Utils.castView(view, com.kate4.game.R.id.rightBtn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoSignWindow target = this.target;
    // A second call throws here instead of reaching the nulled view references below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.content = null;
    target.gotoShopIndex = null;
    target.llNotLogin = null;
    target.coinCountTv = null;
    target.llLogin = null;
    target.leftBtn = null;
    target.rightBtn = null;

    // Removing the listeners drops the views' link to the anonymous listeners, each of which
    // captures the window.
    gotoShopIndexView.setOnClickListener(null);
    gotoShopIndexView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
