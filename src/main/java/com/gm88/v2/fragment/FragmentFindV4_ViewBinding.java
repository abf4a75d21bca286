/*
 * Copies required views from a source view into the fields of a FragmentFindV4, and later clears
 * them. The constructor stores the target and looks up each view by id. unbind() nulls the same
 * fields and the stored target. It is therefore one-shot: a second unbind() throws
 * IllegalStateException instead of silently doing nothing.
 */
package com.gm88.v2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kate4.game.R;

public class FragmentFindV4_ViewBinding implements Unbinder {
  private FragmentFindV4 target;

  @UiThread
  public FragmentFindV4_ViewBinding(FragmentFindV4 target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the quoted field if the id is missing from
    // source or the view has the wrong type, so a layout change surfaces here rather than as a
    // later null.
    target.viewpagerInfo = Utils.findRequiredViewAsType(source, R.id.viewpager_info, "field 'viewpagerInfo'", ViewPager.class);
    target.imgStateUnusual = Utils.findRequiredViewAsType(source, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
    target.tvStateUnusual = Utils.findRequiredViewAsType(source, R.id.tv_state_unusual, "field 'tvStateUnusual'", TextView.class);
    target.btnStateUnusual = Utils.findRequiredViewAsType(source, R.id.btn_state_unusual, "field 'btnStateUnusual'", TextView.class);
    target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
    // This view is only looked up and not cast, because the field is declared as a plain View.
    target.layoutUnusualState = Utils.findRequiredView(source, R.id.layout_unusual_state, "field 'layoutUnusualState'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFindV4 target = this.target;
    // Reading the target into a local and nulling this.target first means any later call hits this
    // guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerInfo = null;
    target.imgStateUnusual = null;
    target.tvStateUnusual = null;
    target.btnStateUnusual = null;
    target.llStateUnusual = null;
    target.layoutUnusualState = null;
  }
}
