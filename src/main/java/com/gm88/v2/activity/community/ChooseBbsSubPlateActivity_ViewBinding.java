/*
 * Binds ChooseBbsSubPlateActivity's view fields from a view tree and routes taps on tv1 and tv2 to
 * onViewClicked through debouncing listeners. The superclass binding runs first, and unbind clears
 * the fields and listeners and may run only once.
 */
package com.gm88.v2.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.kate4.game.R;

public class ChooseBbsSubPlateActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private ChooseBbsSubPlateActivity target;

  private View viewTv1;

  private View viewTv2;

  @UiThread
  public ChooseBbsSubPlateActivity_ViewBinding(ChooseBbsSubPlateActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseBbsSubPlateActivity_ViewBinding(ChooseBbsSubPlateActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string goes into the exception thrown when the id is missing from the
    // layout.
    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", ImageView.class);
    target.llRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
    // The view is kept so unbind can detach its listener.
    viewTv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
    viewTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseBbsSubPlateActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publish = null;
    target.llRightLayout = null;
    target.tv1 = null;
    target.tv2 = null;

    viewTv1.setOnClickListener(null);
    viewTv1 = null;
    viewTv2.setOnClickListener(null);
    viewTv2 = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
