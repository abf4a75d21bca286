/*
 * Hosts a two-tab section picker, followed sections in search mode and official sections, each a
 * BbsListFragemnt. The fragments set the result and finish this activity themselves, and
 * onActivityResult passes every result down so a search pick reaches them.
 */
package com.gm88.v2.activity.community;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;

import java.util.ArrayList;

/**
 * 选择专区
 */
public class ChooseBbsActivity extends TabLayoutActivity2 {

    /**
     * BbsListFragemnt.onActivityResult accepts a search result only with this code.
     */
    public static final int CHOOSE_BBS_REQUEST_CODE = 101;

    @Override
    public String[] getTabTitles() {
        return new String[]{"关注的专区", "官方专区"};
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("选择专区");
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setTabMode(0);
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public CornerMarkTabItem createCornerMarkTabItem() {
        return new GameCateTabItem(this);
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(BbsListFragemnt.newInstance(BbsListFragemnt.ATTENTION_TYPE, true));
        fragments.add(BbsListFragemnt.newInstance(BbsListFragemnt.OFFICIAL_TYPE));
        return fragments;
    }

    @Override
    public int getTabTextSize() {
        return 14;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            // Only attached fragments get the result, since BbsListFragemnt's handler calls
            // getActivity() and would fail on a detached one.
            if (fragment.isAdded()) fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }
}
