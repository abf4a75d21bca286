/*
 * Wires ShareWindow's seven LinearLayout fields to views in an inflated share layout and sends
 * clicks on the six share buttons to ShareWindow.onViewClicked. The constructor performs every
 * lookup and listener setup at once. unbind reverses both by nulling the window's fields and
 * detaching the six listeners. ll_parent is bound as a field only and gets no listener.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class ShareWindow_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on it to detect a second call.
   */
  private ShareWindow target;

  /**
   * This and the five view fields below keep the clickable views so unbind can remove their
   * listeners without looking them up again.
   */
  private View shareCopyView;

  private View shareWbView;

  private View shareWechatView;

  private View shareWxcircleView;

  private View shareQqView;

  private View shareQzoneView;

  /**
   * Any of the seven ids missing from source, or bound to a view that is not a LinearLayout, makes
   * construction throw before the later fields are assigned.
   */
  @UiThread
  public ShareWindow_ViewBinding(final ShareWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.share_copy, "field 'shareCopy' and method 'onViewClicked'");
    target.shareCopy = Utils.castView(view, R.id.share_copy, "field 'shareCopy'", LinearLayout.class);
    shareCopyView = view;
    // Butter Knife's debouncing listener forwards a click to doClick and ignores clicks that
    // arrive too soon after it. Each button passes its own view, so onViewClicked can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wb, "field 'shareWb' and method 'onViewClicked'");
    target.shareWb = Utils.castView(view, R.id.share_wb, "field 'shareWb'", LinearLayout.class);
    shareWbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, since this view needs no
    // listener.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'shareWechat' and method 'onViewClicked'");
    target.shareWechat = Utils.castView(view, R.id.share_wechat, "field 'shareWechat'", LinearLayout.class);
    shareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxcircle, "field 'shareWxcircle' and method 'onViewClicked'");
    target.shareWxcircle = Utils.castView(view, R.id.share_wxcircle, "field 'shareWxcircle'", LinearLayout.class);
    shareWxcircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onViewClicked'");
    target.shareQq = Utils.castView(view, R.id.share_qq, "field 'shareQq'", LinearLayout.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "field 'shareQzone' and method 'onViewClicked'");
    target.shareQzone = Utils.castView(view, R.id.share_qzone, "field 'shareQzone'", LinearLayout.class);
    shareQzoneView = view;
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
    ShareWindow target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareCopy = null;
    target.shareWb = null;
    target.llParent = null;
    target.shareWechat = null;
    target.shareWxcircle = null;
    target.shareQq = null;
    target.shareQzone = null;

    // Removing the listeners drops the anonymous classes that still reference the window.
    shareCopyView.setOnClickListener(null);
    shareCopyView = null;
    shareWbView.setOnClickListener(null);
    shareWbView = null;
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareWxcircleView.setOnClickListener(null);
    shareWxcircleView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareQzoneView.setOnClickListener(null);
    shareQzoneView = null;
  }
}
