/*
 * Binds the two sort option views of a BbsSortTypeWindow and sends clicks on either one to its
 * onViewClicked. unbind later clears the fields and removes both listeners, and it can succeed
 * only once.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class BbsSortTypeWindow_ViewBinding implements Unbinder {
  private BbsSortTypeWindow target;

  /**
   * Kept here so unbind can still reach the view after the window's own field has been cleared.
   */
  private View sort1View;

  private View sort2View;

  @UiThread
  public BbsSortTypeWindow_ViewBinding(final BbsSortTypeWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sort1, "field 'sort1' and method 'onViewClicked'");
    target.sort1 = Utils.castView(view, R.id.sort1, "field 'sort1'", TextView.class);
    sort1View = view;
    // Both options share one handler, which reads the clicked view's tag to learn which option was
    // chosen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort2, "field 'sort2' and method 'onViewClicked'");
    target.sort2 = Utils.castView(view, R.id.sort2, "field 'sort2'", TextView.class);
    sort2View = view;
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
    BbsSortTypeWindow target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.sort1 = null;
    target.sort2 = null;

    sort1View.setOnClickListener(null);
    sort1View = null;
    sort2View.setOnClickListener(null);
    sort2View = null;
  }
}
