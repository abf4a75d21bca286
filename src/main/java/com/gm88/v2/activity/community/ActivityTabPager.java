/*
 * Screen with a single tab that lists every activity; its tab strip is hidden. createFragments
 * makes one ActivityListFragemnt for each title in tabNames, each with tab id "0". The right title
 * button opens the user's own activities, or the login flow when nobody is logged in.
 */
package com.gm88.v2.activity.community;

import android.os.Bundle;
import android.view.View;

import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.base.TabLayoutActivity;
import com.gm88.v2.util.ActivityNavigator;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;

import java.util.ArrayList;

public class ActivityTabPager extends TabLayoutActivity {
    String tabValue;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        tabValue = bundle.getString("STRING");
        return super.checkBundle(bundle);
    }
    /**
     * There is only one title, so exactly one fragment is created and the tab strip has nothing to
     * switch between.
     */
    String[] tabNames = new String[]{"全部"};

    @Override
    public String[] createTabTitles() {
        return tabNames;
    }

    @Override
    public void onRightTitleClick(View rightTitleView) {
        super.onRightTitleClick(rightTitleView);
        if (!UserManager.getInstance().isLoggedIn()){
            ActivityNavigator.refreshLoginState(activity);
        }else{
            ActivityNavigator.startMineActivityPager(activity);
        }
    }


    @Override
    protected void initData() {
        super.initData();
        // Hidden after super.initData has set up the tabs, because a single tab needs no strip.
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    public void initView() {

        layoutTitle.setBackgroundResource(R.color.white);

        ImmersionBar.with(this)
                .a(R.color.white)
                .b(true)
                .c(true)
                .init();

        tabLayout.setTabMode(0);
        setTitleText("全部活动");
        setRightTitleText("我的活动");
    }

    @Override
    public ArrayList<BaseV4Fragment> createFragments() {
        ArrayList<BaseV4Fragment> list = new ArrayList<>();
        for (String tabName :
             tabNames) {
            // Every fragment gets tab id "0", whatever the tabName is.
            list.add(ActivityListFragemnt.newInstance("0"));
        }
        return list;
    }
}
