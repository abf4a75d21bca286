/*
 * Lists one user's posts page by page, using the base list fragment's dataLoader to page through
 * the "user.my_posts_list" request. Clicking a post opens its detail page. In pick mode it instead
 * hands the post back to the hosting activity as its result and closes it. Profile-field and
 * like-state events either redraw the list or call onRefresh. Each loaded page posts a
 * TabCornerRefreshEvent carrying the row count. Deletions done through DeletePostPresenter come
 * back through onItemCount, which drops the row and shows the empty state once nothing is left.
 */
package com.gm88.v2.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gm88.game.event.LikeStateChangedEvent;
import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.event.TabCornerRefreshEvent;
import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PostsListAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.presenter.DeletePostPresenter;
import com.gm88.v2.callback.ItemCountCallback;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserPostsListFragemnt extends BaseListFragment<Posts> implements ItemCountCallback {

    /**
     * Set directly by both factories and also stored under "userId" in the arguments. A fragment
     * recreated by the system through its no-argument constructor starts with this null, so
     * loadPage restores it from the arguments.
     */
    private String userId;
    /**
     * Stored as "pickMode" in the arguments only by newPickInstance. loadPage restores it together
     * with userId.
     */
    private boolean pickMode;
    public final String className = this.getClass().getName();

    /**
     * Normal mode: pickMode stays false, so a click opens the post's detail page.
     */
    public static UserPostsListFragemnt newInstance(String userId){
        UserPostsListFragemnt bean = new UserPostsListFragemnt();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        bean.setArguments(args);
        bean.userId = userId;
        return bean;
    }

    /**
     * 选择模式：点击帖子时将其作为结果返回并关闭页面
     */
    public static UserPostsListFragemnt newPickInstance(String userId) {
        // The "pickMode" flag goes into the arguments as well as the field, so it survives
        // recreation alongside userId.
        UserPostsListFragemnt userPostsListFragemnt = new UserPostsListFragemnt();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putBoolean("pickMode", true);
        userPostsListFragemnt.setArguments(args);
        userPostsListFragemnt.userId = userId;
        userPostsListFragemnt.pickMode = true;
        return userPostsListFragemnt;
    }

    @Override
    public BaseRecycleViewAdapter<Posts> createAdapter() {
        // Built once and then reused. initView and the other callers cast it to PostsListAdapter,
        // so the concrete type must stay.
        if (adapter == null) {
            adapter = new PostsListAdapter(getActivity(), new ArrayList<Posts>(), false, true);
        }
        return adapter;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 1, 1,
                getResources().getColor(R.color.v2_bg_gray), -1));

        ((PostsListAdapter)adapter).setActionListener(new DeletePostPresenter(getActivity(),this));
        ((PostsListAdapter)adapter).setReturnResultMode(pickMode);
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                onPostClick(v,(Posts)item,position);
            }


            public void onPostClick(View view, Posts posts, int position) {
                // In pick mode the clicked post goes back under the "BEAN" extra with RESULT_OK.
                // The activity is finished so the caller's result handler runs.
                if (pickMode) {
                    Intent intent = new Intent();
                    intent.putExtra("BEAN", posts);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    ActivityNavigator.openPostDetailById(getActivity(),posts.getPosts_id());
                }
            }
        });
    }

    @Subscribe
    public void onEvent(ProfileFieldFilter pff) {
        // Only name, title or avatar changes redraw the rows. A filter naming any other field is
        // ignored. The redraw reuses the loaded data and makes no request.
        if (pff.fields.contains("name")||
                pff.fields.contains("title")||
                pff.fields.contains("avatar") ) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(LikeStateChangedEvent event){
 
        // Any like-state change, whatever the post, triggers onRefresh.
        onRefresh();
    }
 @Override
    public void loadPage( final int offset,final int limitSizea) {

        // userId is null only when the factories' direct assignment was lost. In that case both
        // fields are read back from the arguments before the first request.
        if (userId == null && getArguments() != null) {
            userId = getArguments().getString("userId");
            pickMode = getArguments().getBoolean("pickMode");
        }
        // offset and limitsize are sent as decimal strings. For example, offset 20 with limit 10
        // becomes "20" and "10".
        Map<String, String> map = AppUtils.buildAuthParams("user.my_posts_list");
        map.put("user_id", userId);
        map.put("offset", offset + "");
        map.put("limitsize", limitSizea + "");

        ApiClient2.getInstance().getPostsPage(new ActivitySubscriber(UserPostsListFragemnt.this.getActivity()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Tells the loader this page failed, after the subscriber's own error handling has
                // run.
                dataLoader.loadFailed(true);
            }

            @Override
            public void onNext(Object o) {
                onPageLoaded((PageList<Posts>) o);
            }

            public void onPageLoaded(PageList<Posts> pageList) {
                // Post content is cleaned only for a non-null page. setPageData is still called
                // with null, so the loader sees the empty response.
                if (pageList != null) {
                    ViewUtils.cleanPostContent(pageList.getResult());
                }
                dataLoader.setPageData(pageList);
                if (pageList != null) {
                    // Sends the page's row count with this fragment and its activity, so a tab
                    // corner mark can be updated.
                    EventBus.getDefault().post(new TabCornerRefreshEvent(UserPostsListFragemnt.this.getActivity(),UserPostsListFragemnt.this, pageList.getRows()));
                }
            }
        }, map);
    }


    @Override
    public void onItemCount(String itemId, int position) {
        // Keeps the loader's row count in step with the single post removed below. position must
        // be a valid index into getData2(), or remove throws IndexOutOfBoundsException.
        dataLoader.removeRows(1);
        adapter.getData2().remove(position);
        adapter.notifyDataSetChanged();
        // After the last post is deleted, the list switches to state 1 instead of showing an empty
        // list.
        if (CollectionUtils.isEmpty(adapter.getData2())) {
            showState(1);
        }
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int page) {
        // The same empty-page image and message are used whatever page number is passed.
        return new EmptyPageConfig(R.drawable.bg_empty_post,"暂无发表帖子");
    }
}
