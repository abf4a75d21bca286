/*
 * Binds the order window's views by resource id from a source view into the target's fields, and
 * wires four of them to the target's click handler through debouncing listeners. The constructor
 * looks up every view as required, so a layout that lacks one of these ids, or holds a view of the
 * wrong class, fails right there with an exception naming the field. unbind must run at most once:
 * it drops the target, nulls each bound field and detaches the four click listeners, using the
 * views kept in this object's own fields.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class OrderGameWindow_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null here is what marks the bindings as cleared.
   */
  private OrderGameWindow target;

  /**
   * These four views are kept apart from the target's fields so unbind can still remove their
   * listeners after fields like target.close have been nulled.
   */
  private View viewClose;

  private View viewBtn1;

  private View viewBtn2;

  private View viewWechatSet;

  @UiThread
  public OrderGameWindow_ViewBinding(final OrderGameWindow target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are split so the same View instance can be stored both in a field
    // and as the owner of a click listener.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", TextView.class);
    viewBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", TextView.class);
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wechatName = Utils.findRequiredViewAsType(source, R.id.wechat_name, "field 'wechatName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat_set, "field 'wechatSet' and method 'onViewClicked'");
    target.wechatSet = Utils.castView(view, R.id.wechat_set, "field 'wechatSet'", TextView.class);
    viewWechatSet = view;
    // Unlike close, btn1 and btn2, this click calls the target's no-argument onViewClicked
    // overload, so that handler is not told which view was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.wechatLl = Utils.findRequiredViewAsType(source, R.id.wechat_ll, "field 'wechatLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGameWindow target = this.target;
    // A second call to unbind lands here and throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.title = null;
    target.hint = null;
    target.editText = null;
    target.btn1 = null;
    target.btn2 = null;
    target.wechatName = null;
    target.wechatSet = null;
    target.wechatLl = null;

    // Listeners are removed after the fields are nulled; this works only because the saved local
    // views are used, not the target's fields.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
    viewWechatSet.setOnClickListener(null);
    viewWechatSet = null;
  }
}
