/*
 * Shows a paged list of posts in one of four modes, chosen by the factory used: a forum list, an
 * ordered forum list, a search, or favourites. BaseListFragment drives paging and calls loadPage
 * with an offset and limit. loadPage builds the request parameters for the mode and gives the
 * result page to dataLoader. Top posts can be supplied before the adapter exists; they are kept as
 * pending and applied in createAdapter. EventBus events trigger a refresh or a redraw of the list.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.event.PlaceholderAd;
import com.gm88.game.event.TokenHolder;
import com.gm88.game.event.TabCornerRefreshEvent;
import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.bean.PageList;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PostsListAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentPostsList extends BaseListFragment<Posts> {

    private String forumId;
    /**
     * A value of 0 means no tab filter, so the tab is left out of the request.
     */
    private int tab;
    /**
     * A value of 99 means no type filter, so the type is left out of the request.
     */
    private int type;
    private String orderBy;
    public static final String FAV_TYPE = "fav";
    public final String className = getClass().getName();


    public static final String SEARCH_TYPE = "search";
    /**
     * Empty for forum lists; the search and favourites factories set it to the type passed in.
     */
    private String listType = "";
    /**
     * Together with pendingTopPosts, holds top posts set before the adapter existed, until
     * createAdapter applies them.
     */
    private boolean hasPendingTop;
    private ArrayList<Posts> pendingTopPosts;
    private String keywords;


    /**
     * 创建版块帖子列表
     *
     * @param forumId   版块id
     * @param tab       帖子分类
     * @param type      帖子类型
     */
    public static FragmentPostsList createForumList(String forumId, int tab, int type) {
        FragmentPostsList fragment = new FragmentPostsList();
        fragment.forumId = forumId;
        fragment.tab = tab;
        fragment.type = type;
        return fragment;
    }

    /**
     * tab 0 and type 99 make loadPage send neither filter, so only the keywords narrow the search.
     */
    public static FragmentPostsList createSearchList(String type, String keywords){
        FragmentPostsList fragment = new FragmentPostsList();
        fragment.listType = type;
        fragment.keywords = keywords;
        fragment.tab = 0;
        fragment.type = 99;
        return fragment;
    }

    public static FragmentPostsList createOrderedList(String forumId, int tab, int type, String orderedBy) {
        FragmentPostsList fragment = new FragmentPostsList();
        fragment.forumId = forumId;
        fragment.tab = tab;
        fragment.type = type;
        fragment.orderBy = orderedBy;
        return fragment;
    }

    /**
     * Leaves forumId, tab and type at their defaults; in favourites mode loadPage skips tab and
     * type anyway and sends type=post.
     */
    public static FragmentPostsList createFavList(String type) {
        FragmentPostsList fragment = new FragmentPostsList();
        fragment.listType = type;
        return fragment;
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        RecyclerView list = recyclerView;
        list.addItemDecoration(new RecycleViewDivider(getActivity(), RecyclerView.VERTICAL,DensityUtils.dpToPx(getActivity(),6), getResources().getColor(R.color.v2_bg_gray), listType == SEARCH_TYPE ? 0 : -1));

    }

    @Override
    public BaseRecycleViewAdapter<Posts> createAdapter() {
        // Created only once, so later calls reuse the same adapter and its data.
        if (adapter == null){
            adapter = new PostsListAdapter(getActivity(),new ArrayList<Posts>(),false,false);

        }
        // Pending top posts are applied a single time and then cleared, so a later createAdapter
        // call does not set them again.
        if (hasPendingTop && !CollectionUtils.isEmpty(pendingTopPosts)){
            adapter.setHeaderLayout(R.layout.header_top_post_list);
            ((PostsListAdapter) adapter).setPostList(pendingTopPosts);
            pendingTopPosts = null;
            hasPendingTop = false;
        }

        if (listType == SEARCH_TYPE){
            adapter.setHeaderLayout(R.layout.header_search_result);
        }

        return adapter;
    }

    @Override
    public void onRefresh() {
        // Refresh can be called, for example by events, before the base class has created
        // dataLoader.
        if (dataLoader == null){
            return;
        }

        // A search with empty keywords only turns off load-more and sends no request.
        if (listType.equals(SEARCH_TYPE) && dataLoader != null){
            if (TextUtils.isEmpty(keywords)){
                dataLoader.setLoadMoreEnabled(false);
            }else {
                super.onRefresh();
            }
        }else {
            super.onRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("LifeCircle",this.getClass().getSimpleName() + "|" + "onPause");
        // Each pause posts a TokenHolder with an empty string.
        EventBus.getDefault().post(new TokenHolder(""));
    }



    @Override
    public void loadPage(int offset, int limit) {
        // For this forum id no request is sent and dataLoader is not updated.
        if ("-2".equals(forumId)){
            return;
        }
        // Favourites use a different API method and always send type=post, with no tab or type
        // filter. For a forum list with forumId "5", tab 2, type 99, offset 0 and limit 20, the
        // request carries forum_id=5, tab=2, offset=0 and limitsize=20, but no type.
        Map<String, String> params = AppUtils.buildAuthParams(listType.equals(FAV_TYPE)?"user.my_favorite_list":"forum.post_list");
        if (!TextUtils.isEmpty(forumId)){
            params.put("forum_id", "" + forumId);
        }
        if (tab != 0 && !listType.equals(FAV_TYPE)) {
            params.put("tab", "" + tab);
        }
        if (type != 99 && !listType.equals(FAV_TYPE)) {
            params.put("type", "" + type);
        }
        if (listType.equals(FAV_TYPE)){
            params.put("type","post");
        }

        params.put("offset", "" + offset);
        params.put("limitsize", "" + limit);
        if (!TextUtils.isEmpty(orderBy)){
            params.put("order_by", orderBy);
        }
        if (!TextUtils.isEmpty(keywords)){
            params.put("keywords", keywords);
        }

        // Checked after the parameters are built; an empty search turns off load-more instead of
        // calling the API.
        if (listType.equals(SEARCH_TYPE) && TextUtils.isEmpty(keywords)){
            //空关键字直接返回
            dataLoader.setLoadMoreEnabled(false);
            return;
        }
        ApiClient2.getInstance().getPostsPage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
               onPageLoaded((PageList<Posts>) o);
            }

            public void onPageLoaded(PageList<Posts> page) {
                // The page goes to dataLoader first, then post content is cleaned in the same
                // result list. Then an event with the page's row count is posted for this
                // fragment.
                dataLoader.setPageData(page);
                if (page != null) {
                    ViewUtils.cleanPostContent(page.getResult());
                }
                if (page != null) {
                    EventBus.getDefault().post(new TabCornerRefreshEvent(getActivity(),FragmentPostsList.this,page.getRows()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Tells the loader the page failed so it can show its error state.
                dataLoader.loadFailed(true);
            }
        }, params);

    }

    /**
     * This event reloads the list from the start.
     */
    @Subscribe
    public void onEvent(PlaceholderAd ad) {
        onRefresh();
    }

    /**
     * Changing the sort order reloads at once, so the new order_by applies from the first page.
     */
    public void setOrderBy(String orderBy){
        this.orderBy = orderBy;
        onRefresh();
    }

    /**
     * Applies top posts as a header at once if the adapter exists; otherwise keeps them for
     * createAdapter. An empty or null list is ignored.
     */
    public void setTopPosts(ArrayList<Posts> topPostList) {
        if (!CollectionUtils.isEmpty(topPostList)){
            if (adapter != null){
                adapter.setHeaderLayout(R.layout.header_top_post_list);
                ((PostsListAdapter) adapter).setPostList(topPostList);
            }else {
                pendingTopPosts = topPostList;
                hasPendingTop = true;
            }
        }
    }

    @Subscribe
    public void onEvent(ProfileFieldFilter event){
        // Only changes to name, title or avatar redraw the list, since the rows show those fields.
        if (event.fields.contains("name") || event.fields.contains("title") || event.fields.contains("avatar") ){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stores the keywords; the caller must call onRefresh to run the search.
     */
    public void setKeywords(String keywords){
        this.keywords = keywords;
    }

    /**
     * Favourites get their own empty page with a link back to the home tab; every other mode shows
     * a plain "no records" page.
     */
    @Override
    public EmptyPageConfig createEmptyPageConfig(int errorType) {
        if (listType == FAV_TYPE){
            return new EmptyPageConfig(R.drawable.bg_empty_favtory, "收藏列表空空的", "去首页逛逛", EmptyPageConfig.getHomeRunnable(0));
        }else {
            return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
        }
    }
}
