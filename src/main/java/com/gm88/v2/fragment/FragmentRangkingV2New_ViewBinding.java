/*
 * Connects the ranking fragment's view fields to the views found by id in its inflated layout, and
 * wires the error button to the fragment's retry method. The constructor looks up each required
 * view and sets the fields; unbind nulls them and detaches the click listener, and it may be
 * called only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.kate4.game.R;

public class FragmentRangkingV2New_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected and rejected.
   */
  private FragmentRangkingV2New target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View clickedView;

  @UiThread
  public FragmentRangkingV2New_ViewBinding(final FragmentRangkingV2New target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing from the layout or the view has a
    // different type.
    target.viewpagerInfo = Utils.findRequiredViewAsType(source, R.id.viewpager_info, "field 'viewpagerInfo'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.rangking_tabs, "field 'mTabLayout'", TabLayout.class);
    target.imgStateUnusual = Utils.findRequiredViewAsType(source, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
    target.tvStateUnusual = Utils.findRequiredViewAsType(source, R.id.tv_state_unusual, "field 'tvStateUnusual'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_state_unusual, "field 'btnStateUnusual' and method 'onbtn_state_unusualViewClicked'");
    target.btnStateUnusual = Utils.castView(view, R.id.btn_state_unusual, "field 'btnStateUnusual'", TextView.class);
    clickedView = view;
    // The debouncing listener drops repeat clicks until it is re-enabled, so a quick double tap
    // triggers one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onbtn_state_unusualViewClicked();
      }
    });
    target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
    target.layoutUnusualState = Utils.findRequiredView(source, R.id.layout_unusual_state, "field 'layoutUnusualState'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRangkingV2New target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerInfo = null;
    target.mTabLayout = null;
    target.imgStateUnusual = null;
    target.tvStateUnusual = null;
    target.btnStateUnusual = null;
    target.llStateUnusual = null;
    target.layoutUnusualState = null;

    // Removing the listener frees the view's reference to this binding and, through it, to the
    // fragment.
    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
