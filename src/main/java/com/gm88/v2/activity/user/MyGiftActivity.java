/*
 * Hosts the gift list as a single-tab page with the tab strip hidden, so the screen shows one
 * GiftListFragment under the "游戏礼包" title. The single title and the single fragment are matched by
 * position.
 */
package com.gm88.v2.activity.user;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.gm88.v2.activity.games.GiftListFragment;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;

import java.util.ArrayList;

public class MyGiftActivity extends TabLayoutActivity2 {
    @Override
    public void initView() {
        setTitleText("游戏礼包");
        tabLayout.setVisibility(View.GONE);
        tabLayout.setSelectedTabIndicatorHeight(0);
        dividerLine.setVisibility(View.GONE);
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{"游戏礼包"};
    }

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }

    @Override
    public CornerMarkTabItem createCornerMarkTabItem() {
        return new GameCateTabItem(this);
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        // Both arguments are null, so the fragment is not narrowed by the arguments this screen
        // could pass.
        list.add(GiftListFragment.newInstance(null, null));
        return list;
    }

    @Override
    public int getTabTextSize() {
        return 12;
    }
}
