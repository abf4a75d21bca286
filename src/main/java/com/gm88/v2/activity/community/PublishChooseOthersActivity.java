/*
 * Hosts one hidden tab with the user's own posts in pick mode, plus a search action in the title
 * bar. A post picked through search comes back to onActivityResult and is passed on unchanged to
 * this screen's caller, after which this screen closes.
 */
package com.gm88.v2.activity.community;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.activity.search.SearchPostActivity;
import com.gm88.v2.activity.user.UserPostsListFragemnt;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.util.ActivityNavigator;

import java.util.ArrayList;

/**
 * 发帖时选择要插入的帖子：列出自己的帖子（选择模式），也可搜索其他帖子。选中的帖子以
 * "BEAN" 返回（请求码 136）。
 */
public class PublishChooseOthersActivity extends TabLayoutActivity2 {

    private static final int REQUEST_SEARCH_POST = 136;

    @Override
    public void initView() {
        super.initView();
        setTitleText("选择帖子");
        tabLayout.setVisibility(View.GONE);
        tabLayout.setSelectedTabIndicatorHeight(0);
        // dividerLine can be null, so it is checked before being hidden.
        if (dividerLine != null) {
            dividerLine.setVisibility(View.GONE);
        }
        setRightTitleText("搜索");
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{"我的帖子"};
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        // A logged-out user gets an empty uid, which the fragment receives as is.
        String uid = UserManager.getInstance().isLoggedIn() ? UserManager.getInstance().getUserInfo().getUid() : "";
        list.add(UserPostsListFragemnt.newPickInstance(uid));
        return list;
    }

    @Override
    public void onRightTitleClick(View view) {
        // 搜索页以返回结果模式打开（INTEGER=1），选中的帖子再转交给调用方
        Intent intent = new Intent(this, SearchPostActivity.class);
        intent.putExtra(ActivityNavigator.KEY_INTEGER, 1);
        startActivityForResult(intent, REQUEST_SEARCH_POST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search or a result without data leaves this screen open.
        if (requestCode == REQUEST_SEARCH_POST && resultCode == RESULT_OK && data != null) {
            Intent result = new Intent();
            // The BEAN extra is copied across as a Serializable, so whatever the search page put
            // there reaches the caller; if it was absent, null is sent.
            result.putExtra("BEAN", data.getSerializableExtra("BEAN"));
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
