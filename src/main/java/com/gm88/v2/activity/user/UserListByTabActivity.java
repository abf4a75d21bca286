/*
 * Shows two tabs, follows and fans, for the user id given in the STRING extra. Each tab is a
 * UserListFragemnt built with the two-argument factory. getTabTitles and createFragments list
 * their entries in the same order, first follows and then fans, so any change to one must be
 * matched in the other.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;

import java.util.ArrayList;

public class UserListByTabActivity extends TabLayoutActivity2 {

    String extraString;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // A missing extra gives null, and both fragments then send their requests without a
        // user_id parameter.
        extraString = bundle.getString("STRING");
        return super.checkBundle(bundle);
    }

    @Override
    public CornerMarkTabItem createCornerMarkTabItem() {
        return new GameCateTabItem(this);
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{"关注", "粉丝"};
    }

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        // An indicator height of 0 hides the underline under the selected tab.
        tabLayout.setSelectedTabIndicatorHeight(0);
    }

    @Override
    public int getTabTextSize() {
        return 12;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("用户详情");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(UserListFragemnt.newInstance("user.my_follow_list", extraString));
        fragments.add(UserListFragemnt.newInstance("user.my_fans_list", extraString));
        return fragments;
    }
}
