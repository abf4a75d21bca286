/*
 * Butter Knife view binding for TabLayoutActivity2. The constructor looks up the tab layout, the
 * optional divider and the pager in the given root view and assigns them to the activity's fields.
 * unbind clears those fields and can succeed only once.
 */
package com.gm88.v2.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.kate4.game.R;

public class TabLayoutActivity2_ViewBinding extends BaseActivityV2_ViewBinding {
  private TabLayoutActivity2 target;

  @UiThread
  public TabLayoutActivity2_ViewBinding(TabLayoutActivity2 target) {
    // With no root view given, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabLayoutActivity2_ViewBinding(TabLayoutActivity2 target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // Uses plain findViewById because dividerLine is @Nullable, so a layout without a divider
    // leaves the field null instead of failing.
    target.dividerLine = source.findViewById(R.id.dividerLine);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TabLayoutActivity2 target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.dividerLine = null;
    target.viewPager = null;

    super.unbind();
  }
}
