/*
 * Hosts one UserListFragemnt that shows the fans list for the user id from the STRING extra, under
 * the new-followers title. When it opens, it saves the current server time in seconds under a
 * per-user preference key and then asks MessageBadgeManager to refresh the badges.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.DateTimeUtil;
import com.gm88.v2.util.MessageBadgeManager;
import com.kate4.game.R;

public class UserListActivity extends BaseActivityV2 {
    @BindView(R.id.content)
    FrameLayout content;

    String extraString;
    @Override
    protected boolean checkBundle(Bundle bundle) {
        // Read before super.checkBundle. A missing STRING extra leaves this null, and the fragment
        // then sends no user_id parameter.
        extraString = bundle.getString("STRING");
        return super.checkBundle(bundle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fragemnt;
    }

    @Override
    public void initView() {
        rlDownload.setVisibility(View.GONE);
        setTitleText("新增关注");
    }

    @Override
    protected void initData() {
        super.initData();
        // Passes the v2_user_item2 row layout, unlike the tabbed screen, which uses the
        // two-argument factory and passes no layout.
        UserListFragemnt fragemnt = UserListFragemnt.newInstance("user.my_fans_list", extraString,R.layout.v2_user_item2);
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragemnt).show(fragemnt).commitNowAllowingStateLoss();
        // remember when the new followers were last viewed, in seconds
        PrefsUtil.putLong(PrefsUtil.userKey("attention_query_time"), (int) (DateTimeUtil.getServerTime() / 1000));
        MessageBadgeManager.refreshMessageBadge();

    }
}
