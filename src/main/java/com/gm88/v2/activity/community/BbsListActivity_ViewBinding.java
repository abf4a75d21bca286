/*
 * Adds one click binding to BbsListActivity on top of the base list activity binding. The
 * title-bar search layout forwards debounced clicks to onRightLayoutSearchClick, and unbind
 * removes that listener before the superclass unbinds.
 */
package com.gm88.v2.activity.community;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.kate4.game.R;

public class BbsListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  /**
   * Used only to detect a repeated unbind; no activity fields are assigned here.
   */
  private BbsListActivity target;

  private View searchLayoutView;

  @UiThread
  public BbsListActivity_ViewBinding(BbsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BbsListActivity_ViewBinding(final BbsListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Found by id with only the method name as its description, since no field receives it.
    view = Utils.findRequiredView(source, R.id.ll_right_layout_search, "method 'onRightLayoutSearchClick'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightLayoutSearchClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Otherwise the target is cleared, then the listener, then the
    // superclass bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;

    super.unbind();
  }
}
