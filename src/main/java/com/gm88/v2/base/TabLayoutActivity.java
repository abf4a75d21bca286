/*
 * Hosts one fragment per tab inside R.id.content. Fragments are added lazily the first time their
 * tab is chosen, then shown or hidden as tabs change. Subclasses supply the titles and the
 * fragments. The list index of each fragment must match its tab position.
 */
package com.gm88.v2.base;

import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;

import java.util.ArrayList;

public abstract class TabLayoutActivity extends BaseActivityV2 implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;
    @Nullable
    @BindView(R.id.dividerLine)
    protected View dividerLine;

    String[] tabTitles;
    protected ArrayList<BaseV4Fragment> fragments;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tablayout;
    }

    @Override
    public void initView() {
        layoutTitle.setBackgroundResource(R.color.v2TitleBar);
        if(shouldSetStatusBar()){
            ImmersionBar.with(this)
                    .a(R.color.v2TitleBar)
                    .b(true)
                    .c(true)
                    .init();
        }
    }

    @Override
    protected void initData() {
        // Titles decide how many tabs are created, and each tab position indexes into fragments.
        // The fragment list must therefore have at least as many entries as there are titles, or
        // selecting a tab throws.
        super.initData();
        tabTitles = createTabTitles();
        fragments = createFragments();
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // The listener is set before tab 0 is selected. If addTab has already selected the first
        // tab, select() reports a reselection instead, and onTabReselected then adds the first
        // fragment.
        tabLayout.setOnTabSelectedListener(this);
        tabLayout.getTabAt(0).select();
    }

    public abstract String[] createTabTitles();

    public abstract ArrayList<BaseV4Fragment> createFragments();

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A fragment is added to R.id.content on first selection and only shown afterwards. This
        // keeps its state when the user switches tabs. commitNowAllowingStateLoss applies the
        // change at once and does not throw after the state has been saved.
        if (fragments.get(tab.getPosition()).isAdded())
            getSupportFragmentManager().beginTransaction().show(fragments.get(tab.getPosition())).commitNowAllowingStateLoss();
        else
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragments.get(tab.getPosition())).show(fragments.get(tab.getPosition())).commitNowAllowingStateLoss();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Hiding, rather than removing, keeps the previous tab's fragment and its views alive for
        // when it is selected again.
        getSupportFragmentManager().beginTransaction().hide(fragments.get(tab.getPosition())).commitNowAllowingStateLoss();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // This repeats the add-or-show logic so that a reselected tab whose fragment was never
        // added still gets shown.
        if (fragments.get(tab.getPosition()).isAdded())
            getSupportFragmentManager().beginTransaction().show(fragments.get(tab.getPosition())).commitNowAllowingStateLoss();
        else
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragments.get(tab.getPosition())).show(fragments.get(tab.getPosition())).commitNowAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(fragments!=null)
            fragments.clear();
    }

    protected int getOffscreenLimit() {
        return 17;
    }

    @Override
    protected boolean shouldSetStatusBar(){
        return true;
    }
}
