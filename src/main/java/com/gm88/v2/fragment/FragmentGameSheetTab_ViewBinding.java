/*
 * Copies the required views of a FragmentGameSheetTab, including its TabLayout, from a source view
 * into the fragment's fields, and clears them on unbind(). The fields must be bound before the
 * fragment's setupTabs runs, because it dereferences mTabLayout and viewpagerInfo directly.
 * unbind() works once only: it drops the stored target, and a second call throws
 * IllegalStateException.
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

import com.google.android.material.tabs.TabLayout;
import com.kate4.game.R;

public class FragmentGameSheetTab_ViewBinding implements Unbinder {
  private FragmentGameSheetTab target;

  @UiThread
  public FragmentGameSheetTab_ViewBinding(FragmentGameSheetTab target, View source) {
    this.target = target;

    target.viewpagerInfo = Utils.findRequiredViewAsType(source, R.id.viewpager_info, "field 'viewpagerInfo'", ViewPager.class);
    // The id rangking_tabs maps to mTabLayout; a missing view or one that is not a TabLayout
    // throws here, naming the field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.rangking_tabs, "field 'mTabLayout'", TabLayout.class);
    target.imgStateUnusual = Utils.findRequiredViewAsType(source, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
    target.tvStateUnusual = Utils.findRequiredViewAsType(source, R.id.tv_state_unusual, "field 'tvStateUnusual'", TextView.class);
    target.btnStateUnusual = Utils.findRequiredViewAsType(source, R.id.btn_state_unusual, "field 'btnStateUnusual'", TextView.class);
    target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
    // This view is stored uncast, matching the plain View field type.
    target.layoutUnusualState = Utils.findRequiredView(source, R.id.layout_unusual_state, "field 'layoutUnusualState'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGameSheetTab target = this.target;
    // this.target doubles as the "still bound" flag, because it is set in the constructor and
    // nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its view references; the fragment must not touch
    // them after this.
    target.viewpagerInfo = null;
    target.mTabLayout = null;
    target.imgStateUnusual = null;
    target.tvStateUnusual = null;
    target.btnStateUnusual = null;
    target.llStateUnusual = null;
    target.layoutUnusualState = null;
  }
}
