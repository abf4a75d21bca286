/*
 * Connects ConfirmActionWindow's annotated fields and its click handler to views in an inflated
 * layout, and undoes that link on unbind. The constructor looks up each view by id and casts it to
 * the field's type. Clicks on both action buttons and the close icon are routed to onViewClicked
 * through a debouncing listener. unbind clears the fields and listeners and may run only once.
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

public class ConfirmActionWindow_ViewBinding implements Unbinder {
  private ConfirmActionWindow target;

  private View actionLeftView;

  private View actionRightView;

  private View closeView;

  @UiThread
  public ConfirmActionWindow_ViewBinding(final ConfirmActionWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing
    // from source or has another type, so a layout without these ids fails at bind time.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, com.kate4.game.R.id.content, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, com.kate4.game.R.id.action_left, "field 'actionLeft' and method 'onViewClicked'");
    target.actionLeft = Utils.castView(view, com.kate4.game.R.id.action_left, "field 'actionLeft'", TextView.class);
    actionLeftView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just passed on,
    // so a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.kate4.game.R.id.action_right, "field 'actionRight' and method 'onViewClicked'");
    target.actionRight = Utils.castView(view, com.kate4.game.R.id.action_right, "field 'actionRight'", TextView.class);
    actionRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.kate4.game.R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, com.kate4.game.R.id.close, "field 'close'", ImageView.class);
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
    ConfirmActionWindow target = this.target;
    // A second unbind throws here instead of failing later on the views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.actionLeft = null;
    target.actionRight = null;
    target.close = null;

    // Removing the listeners breaks the link from the views back to the target, so the window can
    // be released even while the views live on.
    actionLeftView.setOnClickListener(null);
    actionLeftView = null;
    actionRightView.setOnClickListener(null);
    actionRightView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
