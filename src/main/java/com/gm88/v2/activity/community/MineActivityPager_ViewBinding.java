/*
 * Binds MineActivityPager's six view fields from a view tree after the base list bindings, and
 * routes taps on checkAll and delete to onViewClicked through debouncing listeners. unbind nulls
 * the fields, detaches both listeners and may run only once.
 */
package com.gm88.v2.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.kate4.game.R;

public class MineActivityPager_ViewBinding extends BaseListActivity_ViewBinding {
  private MineActivityPager target;

  private View viewCheckAll;

  private View viewDelete;

  @UiThread
  public MineActivityPager_ViewBinding(MineActivityPager target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivityPager_ViewBinding(MineActivityPager target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws with the given description if its id is absent from the layout,
    // so the layout must hold every bound view.
    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", ImageView.class);
    target.llRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
    target.checkAllIv = Utils.findRequiredViewAsType(source, R.id.checkAll_iv, "field 'checkAllIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.checkAll, "field 'checkAll' and method 'onViewClicked'");
    target.checkAll = Utils.castView(view, R.id.checkAll, "field 'checkAll'", LinearLayout.class);
    // The view is held so unbind can detach its listener.
    viewCheckAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineActivityPager target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publish = null;
    target.llRightLayout = null;
    target.checkAllIv = null;
    target.checkAll = null;
    target.bottomLl = null;
    target.delete = null;

    viewCheckAll.setOnClickListener(null);
    viewCheckAll = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;

    // Base bindings are released after this class's own.
    super.unbind();
  }
}
