/*
 * Base screen that pairs a TabLayout with a ViewPager of fragments. Subclasses supply the tab
 * titles and the fragments, and can opt into custom CornerMarkTabItem tab views that carry badge
 * counts. initData builds the pager adapter, adds the tabs and links them to the pager. When
 * custom tabs are on, it then swaps each tab's view for a CornerMarkTabItem and styles the first
 * tab as selected. The tab listener callbacks switch those custom views between selected and
 * unselected styles, and onEvent sets one tab's mark count.
 */
package com.gm88.v2.base;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gm88.game.event.TabCornerRefreshEvent;
import com.gm88.v2.adapter.FragmentPagerAdapterV2;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CornerMarkTabItem;
import com.google.android.material.tabs.TabLayout;
import com.kate4.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class TabLayoutActivity2 extends BaseActivityV2 implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;
    @BindView(R.id.dividerLine) @Nullable
    protected View dividerLine;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    private FragmentPagerAdapterV2 pagerAdapter;
    /**
     * Same list that is handed to the adapter; onEvent finds a tab index from a fragment's
     * position in it, so its order must match titles.
     */
    protected ArrayList<Fragment> fragments;
    protected String[] titles;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tablayout2;
    }

    @Override
    public void initView() {
        layoutTitle.setBackgroundResource(R.color.white);
    }

    /**
     * If this returns null or an empty array, initData stops before touching the tabs, and the
     * pager is left without an adapter.
     */
    public abstract String[] getTabTitles();

    public boolean isCornerMarkEnabled(){
        return false;
    }

    /**
     * Must return one fragment per title, in the same order, because index i of titles and index i
     * of fragments describe the same tab.
     */
    public abstract ArrayList<Fragment> createFragments();

    @Override
    protected void initData() {
        super.initData();
        titles = getTabTitles();
        if (titles == null || titles.length==0){
            return;
        }
        // Clears any tabs left over from the layout or an earlier call, so the loop below adds
        // exactly one tab per title.
        tabLayout.removeAllTabs();
        fragments = createFragments();
        pagerAdapter = new FragmentPagerAdapterV2(getSupportFragmentManager(), this.titles, fragments);
        for(String title:titles){
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so custom views
        // have to be set after this call or they would be discarded.
        tabLayout.setupWithViewPager(viewPager);
        if (isCornerMarkEnabled()){
            // Sets the off-screen limit to the fragment count, so every page stays created rather
            // than only the neighbours of the current one; with 3 fragments the limit is 3.
            viewPager.setOffscreenPageLimit(fragments.size());
            for (int i = 0; i < tabLayout.getTabCount(); i++) {

                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab!=null){
                    CornerMarkTabItem tabItem = new CornerMarkTabItem(this);
                    tabItem.setTabTitle(titles[i]).setTabColors(R.color.v2_text_color_third,R.color.v2_text_color_first);
                    tab.setCustomView(tabItem);
                }
            }
        }else if(isCustomTabEnabled()){
            LogUtil.debugMessage("isCustomerTab"+tabLayout.getTabCount());
            for (int i = 0; i < tabLayout.getTabCount(); i++) {

                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // Unlike the corner-mark branch, the item comes from the overridable
                // createCornerMarkTabItem and takes its size from getTabTextSize.
                CornerMarkTabItem tabItem = createCornerMarkTabItem();
                tabItem.setTextSize(getTabTextSize());
                tabItem.setTabTitle(titles[i]).setTabColors(R.color.v2_text_color_third,R.color.v2_text_color_first);
                tab.setCustomView(tabItem);
            }
        }
        // Passes true whenever either custom-view mode is on, the same test used below and in
        // onEvent.
        ViewUtils.setTabWidthByView(tabLayout,isCornerMarkEnabled()||isCustomTabEnabled());
        tabLayout.addOnTabSelectedListener(this);
        // setupWithViewPager normally selects tab 0 already, and TabLayout then reports select()
        // as a reselection, so onTabSelected may not restyle it; the explicit setSelectedStyle
        // below covers that case.
        tabLayout.getTabAt(0).select();
        if (isCornerMarkEnabled()||isCustomTabEnabled()){
            ((CornerMarkTabItem)tabLayout.getTabAt(0).getCustomView()).setSelectedStyle();
        }
    }

    /**
     * Returns the default of 0; it is read only in the isCustomTabEnabled branch.
     */
    public int getTabTextSize() {
        return 0;
    }

    /**
     * Factory used only by the isCustomTabEnabled branch; the corner-mark branch builds its items
     * directly.
     */
    public CornerMarkTabItem createCornerMarkTabItem() {
        LogUtil.debugMessage("getCornerMarkTabItem 0");
        return new CornerMarkTabItem(this);
    }

    /**
     * Checked only when isCornerMarkEnabled returns false, so if both return true the corner-mark
     * handling applies.
     */
    public boolean isCustomTabEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // fragments is still null if initData returned early because there were no titles.
        if (fragments!=null) fragments.clear();
    }

    @Subscribe
    public void onEvent(TabCornerRefreshEvent event){
        LogUtil.debugMessage(event.toString());
        // Each event names its source activity, so any other TabLayoutActivity2 instance that
        // receives it ignores it.
        if (this==event.activity){
            // indexOf gives -1 for a fragment that is not in this pager; the second fragment in
            // the list maps to tab 1.
            int index = fragments.indexOf(event.fragment);
            if (index>=0&&tabLayout.getTabAt(index)!=null&&tabLayout.getTabAt(index).getCustomView()!=null&&tabLayout.getTabAt(index).getCustomView() instanceof CornerMarkTabItem) {
                ((CornerMarkTabItem) tabLayout.getTabAt(index).getCustomView()).setMarkCount(event.count);
                // References are released only when this activity has actually applied the mark.
                event.clearReferences();
                ViewUtils.setTabWidthByView(tabLayout, isCornerMarkEnabled()||isCustomTabEnabled());
                // Stops delivery to later subscribers; EventBus allows this only from a subscriber
                // running on the posting thread, which is the default mode of @Subscribe.
                EventBus.getDefault().cancelEventDelivery(event);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Plain text tabs have no custom view and are left to TabLayout's own styling.
        if (tab.getCustomView()!=null&&tab.getCustomView() instanceof CornerMarkTabItem) {
            ((CornerMarkTabItem) tab.getCustomView()).setSelectedStyle();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView()!=null&&tab.getCustomView() instanceof CornerMarkTabItem) {
            ((CornerMarkTabItem) tab.getCustomView()).setUnselectedStyle();
        }
    }
}
