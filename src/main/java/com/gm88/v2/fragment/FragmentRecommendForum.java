/*
 * While the user is logged in, loadPage asks for one page of posts at a time and passes the result
 * to the shared dataLoader. When logged out, it skips the request and shows state 3, the login
 * prompt. For every other empty state, createEmptyPageConfig reveals the recommendation panel,
 * builds its two three-column grids the first time, and fetches random users and forums;
 * recommendData caches that response. Follow taps go through FollowPresenter, follow changes made
 * elsewhere arrive as LabelledToggle events, and login changes clear the cache and reload or reset
 * the screen.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.bean.PageList;
import com.gm88.game.bean.RecommendAttention;
import com.gm88.game.event.LabelledToggle;
import com.gm88.game.event.LoginStateChangedEvent;
import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PostsListAdapter;
import com.gm88.v2.adapter.RecommendForumAdapter;
import com.gm88.v2.adapter.RecommendUserAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.bean.User;
import com.gm88.v2.callback.FlagCallback;
import com.gm88.v2.presenter.FollowPresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.RecycleViewDivider;
import com.gm88.v2.view.RecycleViewGridDivider;
import com.kate4.game.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Map;

/**
 * Feed of posts from what the user follows. When it has no rows, a panel of recommended users and
 * forums is shown instead. FlagCallback delivers follow results: onUserFollowChanged for users, onForumFollowChanged for
 * forums.
 */
public class FragmentRecommendForum extends BaseListFragment<Posts> implements FlagCallback {


    @BindView(R.id.attention_change)
    TextView attentionChange;
    @BindView(R.id.attention_all)
    TextView attentionAll;
    @BindView(R.id.recommend_user_list)
    RecyclerView recommendUserList;
    @BindView(R.id.recommend_forum_list)
    RecyclerView recommendForumList;
    @BindView(R.id.recommend_ll)
    ScrollView recommendLl;
    /**
     * Non-null only while the panel holds loaded recommendations. A page with rows clears it,
     * which turns off refreshIfNeeded and the follow-all action.
     */
    private RecommendAttention recommendData;
    /**
     * Both adapters are created together on the first non-login empty state and stay null until
     * then, which the event handler checks.
     */
    RecommendUserAdapter userAdapter;
    RecommendForumAdapter forumAdapter;

    /**
     * Created in initView and set as the follow listener of both grids; its results come back
     * through the FlagCallback methods below.
     */
    FollowPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_v2_community_attention;
    }

    @Override
    public BaseRecycleViewAdapter<Posts> createAdapter() {
        // Reuses the existing adapter, so repeated calls keep the same list.
        if (adapter == null) {
            adapter = new PostsListAdapter(getActivity(), new ArrayList<Posts>(), false, false);
        }
        return adapter;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        presenter = new FollowPresenter(getActivity(), this);
        recyclerView.setBackgroundResource(R.color.white);
        // Posts are separated by a 6dp divider in the gray background color.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),
                LinearLayoutManager.VERTICAL, DensityUtils.dpToPx(getActivity(), 6), getResources().getColor(R.color.v2_bg_gray)));
    }

    @Override
    public void loadPage(int pg, int pageSize) {
        // Logged out: the load is failed, the panel is hidden and state 3 is shown, and no request
        // is sent.
        if (!UserManager.getInstance().isLoggedIn()) {
            dataLoader.loadFailed(true);
            recommendLl.setVisibility(View.GONE);
            showState(3);
            return;
        }
        Map<String, String> params = AppUtils.buildAuthParams("forum.post_list");
        // The page value is sent unchanged as the offset, together with the page size.
        params.put("offset", pg + "");
        params.put("limitsize", "" + pageSize);
        params.put("order_by", "post_time");
        params.put("attention", "1");
        ApiClient2.getInstance().getPostsPage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object object) {
                onPageLoaded((PageList<Posts>) object);
            }

            private void onPageLoaded(PageList<Posts> object) {
                if (object != null) {
                    // Post content is cleaned before the page reaches the loader; a null page
                    // skips this but is still handed over.
                    ViewUtils.cleanPostContent(object.getResult());
                }
                dataLoader.setPageData(object);
                // Any rows mean the feed is no longer empty, so the panel is hidden and its cache
                // dropped.
                if (object != null && object.getRows() > 0) {
                    recommendLl.setVisibility(View.GONE);
                    recommendData = null;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The superclass handler runs first, then the load is marked failed so the list
                // leaves its loading state.
                dataLoader.loadFailed(true);
            }
        }, params);
    }

    @Subscribe
    public void onEvent(LoginStateChangedEvent event) {
        // Either way the cached recommendations are dropped, so a new account gets a fresh set.
        // Logging out repeats the logged-out path of loadPage.
        if (UserManager.getInstance().isLoggedIn()) {
            recommendData = null;
            onRefresh();
        } else {
            recommendData = null;
            recommendLl.setVisibility(View.GONE);
            dataLoader.loadFailed(true);
            showState(3);
        }
    }

    @Subscribe
    public void onEvent(LabelledToggle event) {
        // The subtitle chooses the grid, the title carries the id, and isEnabled is the new follow
        // state. Each matching row is updated in place before the grid is redrawn, and a grid that
        // has not been built is skipped.
        if (event.getSubtitle().equals("user")) {
            if (userAdapter != null && !CollectionUtils.isEmpty(userAdapter.getData2())) {
                for (User user : userAdapter.getData2()) {
                    if (user.getUser_id().equals(event.getTitle())) {
                        user.setFollowed(event.isEnabled());
                    }
                }
                userAdapter.notifyDataSetChanged();
            }
        }
        if (event.getSubtitle().equals("forum")) {
            if (forumAdapter != null && !CollectionUtils.isEmpty(forumAdapter.getData2())) {
                for (Bbs bbs : forumAdapter.getData2()) {
                    if (bbs.getForum_id().equals(event.getTitle())) {
                        bbs.setFollowed(event.isEnabled());
                    }
                }
                forumAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onEvent(ProfileFieldFilter event) {
        // Posts display details of their authors, so a change to any of these fields redraws the
        // list; other fields leave it untouched.
        if (event.fields.contains("name") || event.fields.contains("title") || event.fields.contains("avatar")) {
            //update user in post
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        // State 3 returns the login page config, whose action refreshes the login state.
        if (state == 3) {
            return EmptyPageConfig.getLoginDefault(new Runnable() {
                @Override
                public void run() {
                    ActivityNavigator.refreshLoginState(getActivity());
                }
            });
        }
        // For every other state, the feed is swapped for the recommendation panel and null is
        // returned in place of a page config.
        recyclerView.setVisibility(View.GONE);
        recommendLl.setVisibility(View.VISIBLE);
        // One-time setup keyed on userAdapter: it sets the grid layouts, the 10dp spacing and the
        // adapters, with the presenter as their listener.
        if (userAdapter == null) {
            recommendUserList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recommendUserList.addItemDecoration(new RecycleViewGridDivider(0, DensityUtils.dpToPx(getActivity(), 10)));
            recommendForumList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recommendForumList.addItemDecoration(new RecycleViewGridDivider(0, DensityUtils.dpToPx(getActivity(), 10)));
            userAdapter = new RecommendUserAdapter(getActivity(), new ArrayList<>());
            userAdapter.setFollowListener(presenter);
            recommendUserList.setAdapter(userAdapter);
            forumAdapter = new RecommendForumAdapter(getActivity(), new ArrayList<>());
            forumAdapter.setActionListener(presenter);
            recommendForumList.setAdapter(forumAdapter);
        }
        // Cached recommendations are reused when the empty state recurs, instead of being fetched
        // again.
        if (recommendData == null) {
            loadRecommendations();
        }
        return null;
    }

    /**
     * Reloads the feed only while the recommendation panel is active, meaning the feed was empty.
     */
    public void refreshIfNeeded() {
        if (recommendData != null) {
            onRefresh();
        }
    }

    private void loadRecommendations() {
        Map<String, String> params = AppUtils.buildAuthParams("user.random");
        ApiClient2.getInstance().getRecommendAttention(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object object) {
                onAttentionLoaded((RecommendAttention) object);
            }

            private void onAttentionLoaded(RecommendAttention object) {
                // The response is cached first, then each grid gets its list, both here and when
                // the change button asks for a new set.
                recommendData = object;
                userAdapter.addData(object.getUser_info(), true);
                forumAdapter.addData(object.getForum_info(), true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the panel is hidden and the load is marked failed.
                recommendLl.setVisibility(View.GONE);
                dataLoader.loadFailed(true);
            }
        }, params);
    }

    @OnClick({R.id.attention_all, R.id.attention_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.attention_all:
                // Builds comma-separated id lists of the users and forums not yet followed and
                // drops the trailing comma. For example, unfollowed users 7 and 9 give "7,9,",
                // which is sent as "7,9". The request goes out only if at least one list is
                // non-empty.
                if (recommendData != null) {
                    StringBuilder userIds = new StringBuilder();
                    for (User user : userAdapter.getData2()) {
                        if (!user.isFollowed()) {
                            userIds.append(user.getUser_id());
                            userIds.append(",");
                        }
                    }
                    StringBuilder forumIds = new StringBuilder();
                    for (Bbs bbs : forumAdapter.getData2()) {
                        if (!bbs.isFollowed()) {
                            forumIds.append(bbs.getForum_id());
                            forumIds.append(",");
                        }
                    }
                    Map<String, String> params = AppUtils.buildAuthParams("user.followed_all");
                    if (userIds.length() > 0) {
                        params.put("user_id", userIds.subSequence(0, userIds.length() - 1).toString());
                    }
                    if (forumIds.length() > 0) {
                        params.put("forum_id", forumIds.subSequence(0, forumIds.length() - 1).toString());
                    }
                    if (params.containsKey("user_id") || params.containsKey("forum_id")) {
                        ApiClient2.getInstance().postObject(new ActivitySubscriber(getActivity(), view) {
                            @Override
                            public void onNext(Object object) {
                                // On success every row is marked followed, including rows that
                                // already were, before both grids are redrawn.
                                for (User user : userAdapter.getData2()) {
                                    user.setFollowed(true);
                                }
                                userAdapter.notifyDataSetChanged();
                                for (Bbs bbs : forumAdapter.getData2()) {
                                    bbs.setFollowed(true);
                                }
                                forumAdapter.notifyDataSetChanged();
                                // The feed is reloaded and can now return posts from the new
                                // follows, which would hide the panel.
                                onRefresh();
                            }
                        }, params);
                    }
                }
                break;
            case R.id.attention_change:
                //userlist is randomly
                loadRecommendations();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUserFollowChanged(String objId, boolean isFollowed, int position) {
        // A negative position means there is no row to update. The id check skips the update when
        // the row at that position now holds a different user.
        if (position >= 0) {
            User user = userAdapter.getData2().get(position);
            if (objId.equals(user.getUser_id())) {
                user.setFollowed(isFollowed);
                userAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onGameFollowChanged(String objId, boolean isFollowed, int position) {
    }

    @Override
    public void onForumFollowChanged(String objId, boolean isFollowed, int position) {
        // Same position and id checks as for users, applied to the forum grid.
        if (position >= 0) {
            Bbs bbs = forumAdapter.getData2().get(position);
            if (objId.equals(bbs.getForum_id())) {
                bbs.setFollowed(isFollowed);
                forumAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onStop(String objId, boolean isFollowed, int position) {
    }
}
