/*
 * Butter Knife binding that fills MineGameManagerFragment's tabLayout, viewPager and dividerLine
 * from the inflated view, and clears them again on unbind.
 */
package com.gm88.v2.activity.gamemanager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.kate4.game.R;

public class MineGameManagerFragment_ViewBinding implements Unbinder {
    private MineGameManagerFragment target;

    @UiThread
    public MineGameManagerFragment_ViewBinding(MineGameManagerFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        // dividerLine skips the required check, so a layout without it leaves the field null,
        // matching its @Nullable annotation. The other two throw if missing.
        target.dividerLine = source.findViewById(R.id.dividerLine);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineGameManagerFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.dividerLine = null;
        target.viewPager = null;
    }
}
