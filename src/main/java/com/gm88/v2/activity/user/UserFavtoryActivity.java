/*
 * Shows the user's favourites on three tabs (games, posts and game sheets) on top of
 * TabLayoutActivity2. The titles from getTabTitles are listed in the same order as the fragments
 * from createFragments. Custom tab items are turned on, built as GameCateTabItem and drawn at text
 * size 12, and initData restyles the shared screen chrome once the base setup has run.
 */
package com.gm88.v2.activity.user;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.gm88.v2.activity.games.GameListFragemnt;
import com.gm88.v2.activity.games.GameSheetFragment;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.fragment.FragmentPostsList;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;

import java.util.ArrayList;

/**
 * 我的游戏收藏，包括游戏、帖子、游戏单
 */
public class UserFavtoryActivity extends TabLayoutActivity2 {
    @Override
    public String[] getTabTitles() {
        return new String[]{"游戏", "帖子", "游戏单"};
    }

    @Override
    protected void initData() {
        super.initData();
        // The base setup runs first, so the inherited rlDownload, tabLayout and dividerLine views
        // are adjusted after it. The download entry is hidden, the selected-tab underline gets
        // height 0 and the divider is shown.
        setTitleText("我的收藏");
        rlDownload.setVisibility(View.GONE);
        tabLayout.setSelectedTabIndicatorHeight(0);
        dividerLine.setVisibility(View.VISIBLE);
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(GameListFragemnt.newInstance());
        fragments.add(FragmentPostsList.createFavList("fav"));
        fragments.add(GameSheetFragment.newInstance("fav",""));

        return fragments;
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
    public int getTabTextSize() {
        return 12;
    }
}
