/*
 * Butter Knife view binding for TabLayoutActivity, built the same way as the TabLayoutActivity2
 * binding but with no ViewPager. It binds the required tab layout and the optional divider, and
 * unbind clears both and can succeed only once.
 */
package com.gm88.v2.base;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.kate4.game.R;

public class TabLayoutActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private TabLayoutActivity target;

  @UiThread
  public TabLayoutActivity_ViewBinding(TabLayoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabLayoutActivity_ViewBinding(TabLayoutActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // No required check here, so a layout without the divider leaves the field null.
    target.dividerLine = source.findViewById(R.id.dividerLine);
  }

  @Override
  public void unbind() {
    TabLayoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat unbind hit the exception above.
    this.target = null;

    target.tabLayout = null;
    target.dividerLine = null;

    super.unbind();
  }
}
