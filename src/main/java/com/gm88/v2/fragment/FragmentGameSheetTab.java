/*
 * Shows two game-sheet lists, one ordered by "recommend" and one by "time", as pages of a
 * ViewPager driven by a TabLayout. initView builds the tabs and pages in the same order and links
 * the two controls. It then gives each tab a CornerMarkTabItem view. The selection listener
 * switches pages and swaps each tab's selected or unselected style. The first tab is styled as
 * selected by hand, because no selection callback has fired yet. trackTabShow only reports an
 * analytics event.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.activity.games.GameSheetFragment;
import com.gm88.v2.adapter.FragmentPagerAdapterV2;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CornerMarkTabItem;
import com.google.android.material.tabs.TabLayout;
import com.kate4.game.R;

import java.util.ArrayList;

public class FragmentGameSheetTab extends BaseV4Fragment {
    @BindView(R.id.viewpager_info)
    ViewPager viewpagerInfo;
    @BindView(R.id.rangking_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.img_state_unusual)
    ImageView imgStateUnusual;
    @BindView(R.id.tv_state_unusual)
    TextView tvStateUnusual;
    @BindView(R.id.btn_state_unusual)
    TextView btnStateUnusual;
    @BindView(R.id.ll_state_unusual)
    LinearLayout llStateUnusual;
    @BindView(R.id.layout_unusual_state)
    View layoutUnusualState;

    private FragmentPagerAdapterV2 adapter;
    /**
     * Index order matters: index 0 pairs with the "recommend" page and index 1 with the "time"
     * page, and titles.length sizes both the offscreen limit and the custom-view loop.
     */
    String[] titles = new String[]{"精选", "最新"};


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setupTabs();
    }

    private void setupTabs() {
        // Clearing first means a repeated call rebuilds the bar rather than appending another pair
        // of tabs.
        mTabLayout.removeAllTabs();
        ArrayList<Fragment> fragments = new ArrayList<>();

        mTabLayout.addTab(mTabLayout.newTab().setText(titles[0]));
        fragments.add(GameSheetFragment.newInstance("normal", "recommend"));
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[1]));
        fragments.add(GameSheetFragment.newInstance("normal", "time"));
        // With a limit equal to the page count (2), both pages stay alive once created, so
        // switching tabs does not recreate either list.
        viewpagerInfo.setOffscreenPageLimit(titles.length);
        adapter = new FragmentPagerAdapterV2(getChildFragmentManager(), titles, fragments);
        viewpagerInfo.setAdapter(adapter);
        mTabLayout.setupWithViewPager(viewpagerInfo);

        // getTabAt(i) is dereferenced without a check, so the bar must hold at least titles.length
        // tabs after setupWithViewPager, one per adapter page.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // Each tab gets a CornerMarkTabItem. The listener below and the final setSelectedStyle() rely on
            // that type.
            CornerMarkTabItem tabItem = new CornerMarkTabItem(getActivity());
            tabItem.setTextSize(12);
            tabItem.setTabTitle(titles[i])
                    .setTabColors(R.color.v2_text_color_third, R.color.colorPrimary);
            tab.setCustomView(tabItem);
        }
        ViewUtils.setTabWidthByView(mTabLayout, true);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false jumps straight to the page without the swipe animation.
                viewpagerInfo.setCurrentItem(tab.getPosition(), false);
                // A tab whose custom view is missing or is not a CornerMarkTabItem still switches
                // page but gets no style change.
                if (tab.getCustomView() == null || !(tab.getCustomView() instanceof CornerMarkTabItem)) {
                    return;
                }
                CornerMarkTabItem tabItem = (CornerMarkTabItem) tab.getCustomView();
                tabItem.setSelectedStyle();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null || !(tab.getCustomView() instanceof CornerMarkTabItem)) {
                    return;
                }
                CornerMarkTabItem tabItem = (CornerMarkTabItem) tab.getCustomView();
                tabItem.setUnselectedStyle();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        ((CornerMarkTabItem) mTabLayout.getTabAt(0).getCustomView()).setSelectedStyle();
    }


    /**
     * Sends the fixed event name "HOME_TAB_GAME_SHEET"; nothing in this class calls it.
     */
    public void trackTabShow() {
        UStatisticsUtil.onEvent("HOME_TAB_GAME_SHEET");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_sheet_tab;
    }
}
