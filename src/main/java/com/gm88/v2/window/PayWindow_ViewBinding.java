/*
 * Connects the payment layout to PayWindow. It looks up fourteen views by id into the window's
 * fields, and routes clicks on the two payment rows, the pay button and the close view to
 * onViewClicked(View) through debouncing listeners. Each lookup is required, so a missing id or a
 * view of the wrong class throws during construction, with the field named in the message. unbind
 * reverses this once: it forgets the target, nulls the fields and detaches the four listeners, and
 * it throws if called again.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kate4.game.R;

public class PayWindow_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private PayWindow target;

  /**
   * The four clickable views keep their own references because unbind needs them after the
   * target's fields are nulled; close has no field in the target at all.
   */
  private View viewPayAliLl;

  private View viewPayWxLl;

  private View viewPayBtn;

  private View viewClose;

  @UiThread
  public PayWindow_ViewBinding(final PayWindow target, View source) {
    this.target = target;

    View view;
    target.pay_icon = Utils.findRequiredViewAsType(source, R.id.pay_icon, "field 'pay_icon'", ImageView.class);
    target.pay_title = Utils.findRequiredViewAsType(source, R.id.pay_title, "field 'pay_title'", TextView.class);
    target.pay_fees = Utils.findRequiredViewAsType(source, R.id.pay_fees, "field 'pay_fees'", TextView.class);
    // The view is looked up once as a plain View and then cast, so the same instance gets both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.pay_ali_ll, "field 'pay_ali_ll' and method 'onViewClicked'");
    target.pay_ali_ll = Utils.castView(view, R.id.pay_ali_ll, "field 'pay_ali_ll'", LinearLayout.class);
    viewPayAliLl = view;
    // Each listener passes the clicked view itself, so onViewClicked tells the four apart by
    // getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pay_start_ll = Utils.findRequiredViewAsType(source, R.id.pay_start_ll, "field 'pay_start_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_wx_ll, "field 'pay_wx_ll' and method 'onViewClicked'");
    target.pay_wx_ll = Utils.castView(view, R.id.pay_wx_ll, "field 'pay_wx_ll'", LinearLayout.class);
    viewPayWxLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pay_ali_iv = Utils.findRequiredViewAsType(source, R.id.pay_ali_iv, "field 'pay_ali_iv'", ImageView.class);
    target.pay_wx_iv = Utils.findRequiredViewAsType(source, R.id.pay_wx_iv, "field 'pay_wx_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'pay_btn' and method 'onViewClicked'");
    target.pay_btn = Utils.castView(view, R.id.pay_btn, "field 'pay_btn'", TextView.class);
    viewPayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pay_ing_rl = Utils.findRequiredViewAsType(source, R.id.pay_ing_rl, "field 'pay_ing_rl'", RelativeLayout.class);
    target.pay_ing_anim = Utils.findRequiredViewAsType(source, R.id.pay_ing_anim, "field 'pay_ing_anim'", LottieAnimationView.class);
    target.pay_ing_hint = Utils.findRequiredViewAsType(source, R.id.pay_ing_hint, "field 'pay_ing_hint'", TextView.class);
    target.pay_end_rl = Utils.findRequiredViewAsType(source, R.id.pay_end_rl, "field 'pay_end_rl'", RelativeLayout.class);
    target.pay_end_tv = Utils.findRequiredViewAsType(source, R.id.pay_end_tv, "field 'pay_end_tv'", TextView.class);
    // Only a click is bound for close; PayWindow has no field for it, so this binding reaches it
    // solely through viewClose.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    viewClose = view;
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
    PayWindow target = this.target;
    // Calling unbind twice throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_icon = null;
    target.pay_title = null;
    target.pay_fees = null;
    target.pay_ali_ll = null;
    target.pay_start_ll = null;
    target.pay_wx_ll = null;
    target.pay_ali_iv = null;
    target.pay_wx_iv = null;
    target.pay_btn = null;
    target.pay_ing_rl = null;
    target.pay_ing_anim = null;
    target.pay_ing_hint = null;
    target.pay_end_rl = null;
    target.pay_end_tv = null;

    // Uses the saved views rather than the target's fields, which are already null at this point.
    viewPayAliLl.setOnClickListener(null);
    viewPayAliLl = null;
    viewPayWxLl.setOnClickListener(null);
    viewPayWxLl = null;
    viewPayBtn.setOnClickListener(null);
    viewPayBtn = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
