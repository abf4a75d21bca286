/*
 * Shows the game-zone tabs, all games and followed games, each a GameBBSFragemnt.
 */
package com.gm88.v2.activity.community;

import android.view.View;

import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.base.TabLayoutActivity;

import java.util.ArrayList;

/**
 * 游戏专区选项卡界面
 */
public class GameBBSTabActivity extends TabLayoutActivity {

    @Override
    public String[] createTabTitles() {
        return new String[]{"全部游戏", "我的关注"};
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("全部游戏专区");
        dividerLine.setVisibility(View.VISIBLE);
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public ArrayList<BaseV4Fragment> createFragments() {
        ArrayList<BaseV4Fragment> fragments = new ArrayList<>();
        // Fragment order must match createTabTitles: tabType 1 lists all games and tabType 2 the
        // followed ones.
        fragments.add(GameBBSFragemnt.newInstance(1));
        fragments.add(GameBBSFragemnt.newInstance(2));
        return fragments;
    }
}
