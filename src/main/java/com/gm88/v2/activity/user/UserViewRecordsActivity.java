/*
 * Shows two tabs, download history and browse history. Each tab is a GameViewRecordsFragment
 * created with "1" or "2". Custom corner-mark tab items use 12-size text and have no selection
 * indicator.
 */
package com.gm88.v2.activity.user;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;

import java.util.ArrayList;

/**
 * 最近浏览的游戏，包含最近下载
 */
public class UserViewRecordsActivity extends TabLayoutActivity2 {

    @Override
    public String[] getTabTitles() {
        return new String[]{"下载历史", "浏览历史"};
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("最近浏览");
        // A zero indicator height hides the selected-tab underline. The visible divider line
        // separates the tabs instead.
        tabLayout.setSelectedTabIndicatorHeight(0);
        dividerLine.setVisibility(View.VISIBLE);
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Fragment order must match getTabTitles: index 0 is "1" for downloads, and index 1 is "2"
        // for browsing.
        fragments.add(GameViewRecordsFragment.newInstance("1"));
        fragments.add(GameViewRecordsFragment.newInstance("2"));
        return fragments;
    }

    @Override
    public CornerMarkTabItem createCornerMarkTabItem() {
        return new GameCateTabItem(this);
    }

    @Override
    public int getTabTextSize() {
        return 12;
    }

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }
}
