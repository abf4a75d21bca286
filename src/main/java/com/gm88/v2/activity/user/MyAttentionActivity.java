/*
 * Shows the user's follows as two tabs: a user list fed by the "user.my_follow_list" request and a
 * forum list created with "attention". Tab titles and fragments are matched by position, so both
 * arrays must stay in the same order. The tabs use the custom GameCateTabItem with a 12-size
 * label, no selection indicator and a visible divider line.
 */
package com.gm88.v2.activity.user;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.gm88.v2.activity.community.BbsListFragemnt;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;

import java.util.ArrayList;

public class MyAttentionActivity extends TabLayoutActivity2 {
    @Override
    public String[] getTabTitles() {
        return new String[]{"好友","专区"};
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
    protected void initData() {
        super.initData();
        setTitleText("我的关注");
        rlDownload.setVisibility(View.GONE);
        // A height of 0 hides the selected-tab underline, leaving the custom tab items to show
        // which tab is selected.
        tabLayout.setSelectedTabIndicatorHeight(0);
        dividerLine.setVisibility(View.VISIBLE);
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        // The first fragment is given the request method name; the null second argument is passed
        // as-is.
        list.add(UserListFragemnt.newInstance("user.my_follow_list", null));
        list.add(BbsListFragemnt.newInstance("attention"));
        return list;
    }

    @Override
    public int getTabTextSize() {
        return 12;
    }
}
