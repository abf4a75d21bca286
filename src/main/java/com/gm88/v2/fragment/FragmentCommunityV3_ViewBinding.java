/*
 * Connects FragmentCommunityV3 to its layout. The constructor finds the ViewPager and TabLayout by
 * id, checks each one's type, and stores them in the fragment's fields. unbind clears both fields
 * and drops the link to the fragment.
 */
package com.gm88.v2.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.kate4.game.R;

public class FragmentCommunityV3_ViewBinding implements Unbinder {
    private FragmentCommunityV3 target;

    @UiThread
    public FragmentCommunityV3_ViewBinding(FragmentCommunityV3 target, View source) {
        this.target = target;

        target.viewpagerInfo = Utils.findRequiredViewAsType(source, R.id.viewpager_info, "field 'viewpagerInfo'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.rangking_tabs, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentCommunityV3 target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpagerInfo = null;
        target.mTabLayout = null;
    }
}
