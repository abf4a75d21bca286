/*
 * Shows a paged list of users under the title "大神推荐", loaded from the "user.get_list" API into a
 * UserAdapter. Tapping a row opens that user's detail page. BaseListActivity drives paging by
 * calling loadPage, and each response or failure goes back through dataLoader. FollowPresenter
 * reports follow changes through FlagCallback; only onUserFollowChanged acts, and the game, forum
 * and stop callbacks do nothing.
 */
package com.gm88.v2.activity;

import android.view.View;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.UserAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.SwipeRefreshSubscriber;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.User;
import com.gm88.v2.callback.FlagCallback;
import com.gm88.v2.presenter.FollowPresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

public class MasterListActivity extends BaseListActivity<User> implements FlagCallback {
    @Override
    public BaseRecycleViewAdapter<User> createAdapter() {
        // The adapter is made on the first call and reused, so later calls return the same
        // instance.
        if (adapter == null) {
            adapter = new UserAdapter(activity, new ArrayList<User>());
        }
        return adapter;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("大神推荐");
        ((UserAdapter) adapter).setAttentionListener(new FollowPresenter(this, this));

        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<User>() {
            @Override
            public void onItemClick(View v, User item, int position) {
                onUserClick(v, item, position);
            }

            public void onUserClick(View view, User user, int position) {
                // Opens the detail page by the tapped user's id; the view and position are not
                // used.
                ActivityNavigator.startUserDetailById(activity, user.getUser_id());
            }
        });
    }

    @Override
    public void loadPage(int pageNo, int pageSize) {
        Map<String, String> params = AppUtils.buildAuthParams("user.get_list");
        // The page number is sent as "offset" and the page size as "limitsize", both as decimal
        // strings, on top of the auth params.
        params.put("offset", pageNo + "");
        params.put("limitsize", pageSize + "");
        ApiClient2.getInstance().getUserPage(new SwipeRefreshSubscriber(activity, swipeRefreLayout) {
            @Override
            public void onNext(Object o) {
                // The response is cast unchecked to PageList<User>, so the API must return that
                // type here.
                showPage((PageList<User>) o);
            }

            public void showPage(PageList<User> pageList) {
                dataLoader.setPageData(pageList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The failure goes to the data loader after the base subscriber has handled the
                // error.
                dataLoader.loadFailed(true);
            }
        }, params);
    }

    @Override
    public void onUserFollowChanged(String followId, boolean follow, int position) {
        // The row is found by position, then its id is checked, so a report whose id no longer
        // matches that row changes nothing.
        User user = adapter.getData2().get(position);
        if (followId.equals(user.getUser_id())) {
            user.setFollowed(follow);
            // Fans change by one: a user with 10 fans shows 11 after a follow and 9 after an
            // unfollow.
            user.setFans_cnt(user.getFans_cnt() + (follow?1:-1));
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int hasData) {
        // The same empty page is shown whatever hasData is.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Override
    public void onGameFollowChanged(String followId, boolean follow, int position) {

    }

    @Override
    public void onStop(String message, boolean status, int position) {

    }

    @Override
    public void onForumFollowChanged(String message, boolean status, int position) {

    }
}
