/*
 * Shows a community feed made of a vertical header list of forum index blocks above a two-column
 * staggered grid of posts, with paging handled by the inherited dataLoader. For the first page,
 * loadPage runs an RxJava chain that fetches the header first and fetches posts only after the
 * header callback emits. For later pages the posts request starts at once. A scroll listener
 * slides the publish button in and out; onRefresh pauses it, and the posts success or error
 * callback resumes it. EventBus events trigger a refresh, a reload, a redraw after profile
 * changes, or a reorder of the "history_forum" header block.
 */
package com.gm88.v2.fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.PageList;
import com.gm88.game.behavior.PostListInCommunityBhavior;
import com.gm88.game.event.BbsHolder;
import com.gm88.game.event.CommunityRefreshEvent;
import com.gm88.game.event.LoadMoreEvent;
import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MainCommunityItemAdapter2;
import com.gm88.v2.adapter.PostsListAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ViewFader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.gm88.v2.view.RecycleViewDivider;
import com.gm88.v2.view.RecycleViewStageredGridDivider;
import com.gm88.v2.view.listener.RecycleVideoListScrollListener;
import com.kate4.game.R;
import com.jalravex.utils.DeviceUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class FragmentPostsListInCommunityV3 extends BaseListFragment<Posts> {


    /**
     * Slid by the scroll callbacks and reset by onRefresh; taps go to onViewClicked through the
     * view binding.
     */
    @BindView(R.id.publish_btn)
    ImageView publishBtn;
    /**
     * Holds the IndexBlock sections shown above the posts; it is filled only when page offset 0 is
     * loaded.
     */
    @BindView(R.id.headerRecycleView)
    RecyclerView headerRecycleView;
    /**
     * Hidden when the header request fails and shown once header data arrives.
     */
    @BindView(R.id.header)
    LinearLayout header;
    /**
     * Its CoordinatorLayout params receive the custom behavior in initView.
     */
    @BindView(R.id.content)
    RelativeLayout content;

    /**
     * Built around the inherited swipeRefreLayout and attached to content's layout params.
     */
    private PostListInCommunityBhavior behavior;
    /**
     * Adapter of the header list; the BbsHolder handler reaches the same instance through
     * headerRecycleView.getAdapter().
     */
    private MainCommunityItemAdapter2 communityAdapter;

    public static FragmentPostsListInCommunityV3 newInstance() {
        FragmentPostsListInCommunityV3 fragment = new FragmentPostsListInCommunityV3();
        return fragment;
    }

    /**
     * Created in initView and removed in onDestroyView; onRefresh sets its paused flag and
     * loadPosts clears it.
     */
    private RecycleVideoListScrollListener scrollListener;


    @Override
    protected void initView(final View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        scrollListener = new RecycleVideoListScrollListener();
        scrollListener.setCallback(new RecycleVideoListScrollListener.ScrollCallback() {
            @Override
            public void onScrollTick() {

            }

            @Override
            public void onScrollingUp() {
                // Brings the publish button back from its 100dp offset to its resting position.
                ViewFader.translateY(publishBtn, DensityUtils.dpToPx(getActivity(), 100), 0, 300, 0);
            }

            @Override
            public void onScrollingDown() {
                // The reverse move, from the resting position to the 100dp offset.
                ViewFader.translateY(publishBtn, 0, DensityUtils.dpToPx(getActivity(), 100), 300, 0);
            }

            @Override
            public void onPastThreshold() {

            }

            @Override
            public void onWithinThreshold() {

            }

            @Override
            public void onIdle() {
            }
        });
        // Tells RecyclerView that changes to the adapter contents do not change the list's own
        // size.
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);
        // Spacing of 8dp in both directions between the cells of the two-column grid.
        recyclerView.addItemDecoration(new RecycleViewStageredGridDivider(
                DensityUtils.dpToPx(getActivity(), 8),
                DensityUtils.dpToPx(getActivity(), 8)));

        // The pull gesture starts disabled; the swipe layout is then handed to
        // PostListInCommunityBhavior.
        swipeRefreLayout.setEnabled(false);


        // Casting to CoordinatorLayout.LayoutParams requires content to be a direct child of a
        // CoordinatorLayout; otherwise it throws ClassCastException.
        behavior = new PostListInCommunityBhavior(swipeRefreLayout);
        ((CoordinatorLayout.LayoutParams)content.getLayoutParams()).setBehavior(behavior);

        // The header list sends no nested scroll events to its parent, so only the posts list
        // drives the coordinated scrolling.
        headerRecycleView.setNestedScrollingEnabled(false);
        // Separates the header blocks with 6dp gray dividers.
        headerRecycleView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DensityUtils.dpToPx(getActivity(),6) , getActivity().getResources().getColor(R.color.v2_bg_gray)));
        headerRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; showHeader later fills it through addData.
        communityAdapter = new MainCommunityItemAdapter2(getActivity(),new ArrayList<>(), 318);
        communityAdapter.setExposureEnabled(true);
        headerRecycleView.setAdapter(communityAdapter);

    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving items between
        // spans to close gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // Sets the item animator as a side step of building the layout manager, so recyclerView
        // must already exist when the base class calls this.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return layoutManager;
    }
    @Override
    public BaseRecycleViewAdapter<Posts> createAdapter() {
        // An existing adapter is reused, so the click listener is attached only once.
        if (adapter == null) {
            adapter = new PostsListAdapter(getActivity(),new ArrayList<Posts>(),false,false, R.layout.v2_item_posts_recommend);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, Object item, int position) {

                    openPost(v,(Posts) item,position);
                }

                private void openPost(View v, Posts item, int position) {
                    // The detail screen is opened by the post's id only.
                    ActivityNavigator.openPostDetailById(getActivity(),item.getPosts_id());
                }
            });
        }
        return adapter;
    }

    @Override
    public void onRefresh() {
        // Scroll callbacks stay paused for the reload and resume only in loadPosts' success or
        // error callback.
        if (scrollListener != null){
            scrollListener.setPaused(true);
        }
        // Makes sure the publish button is in view while the list reloads.
        ViewFader.translateY(publishBtn, DensityUtils.dpToPx(getActivity(), 100), 0, 300, 0);
        super.onRefresh();
    }

    @Override
    public void loadPage(final int offset, final int limit) {
        // The forum header is only fetched for the first page; the post list follows it.
        Observable.just(1).flatMap(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return fetchHeader((Integer)o);
            }

            public ObservableSource<Boolean> fetchHeader(Integer integer) {
                return new ObservableSource<Boolean>() {
                    @Override
                    public void subscribe(final Observer<? super Boolean> observer) {
                        // A later page, for example offset 20, skips the header request and emits
                        // at once, so posts load directly.
                        if (offset != 0){
                            observer.onNext(true);
                        }else {
                            // The header request always asks for offset 0 with a limit of 100,
                            // plus the device ids.
                            Map<String, String> params = AppUtils.buildAuthParams("index.forum");
                            params.put("offset", "0");
                            params.put("limitsize", "100");
                            DeviceUtils.addDeviceIds(SampleApplication.getAppContext(), params);
                            ApiClient2.getInstance().getIndexBlockPage(new ActivitySubscriber(getActivity()) {
                                @Override
                                public void onNext(Object o) {
                                    showHeader((PageList<IndexBlock>) o);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A header failure hides the header but still emits, so the
                                    // posts request goes ahead anyway.
                                    header.setVisibility(View.GONE);
                                    observer.onNext(true);
                                }

                                private void showHeader(PageList<IndexBlock> o) {
                                    ArrayList<IndexBlock> data = new ArrayList<>();
                                    // Only "hot_activity" blocks with empty data are dropped;
                                    // blocks of other types are kept even when empty. For example,
                                    // [history_forum, hot_activity(empty), X] becomes
                                    // [history_forum, X].
                                    for (IndexBlock indexBlock : o.getResult()) {
                                        if (indexBlock.getType().equals("hot_activity")){
                                            if (CollectionUtils.isEmpty((Collection<?>) indexBlock.getData())){
                                                continue;
                                            }
                                        }
                                        data.add(indexBlock);
                                    }

                                    header.setVisibility(View.VISIBLE);
                                    communityAdapter.addData(data,true);
                                    // Emitting only after the header adapter is filled makes the
                                    // posts request start after the header is on screen.
                                    observer.onNext(true);
                                }
                            },params);
                        }
                    }
                };
            }
        }).flatMap(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return loadPostsAfterHeader((Boolean)o);
            }

            public ObservableSource<String> loadPostsAfterHeader(final Boolean b) throws Exception {
                return new ObservableSource<String>() {
                    @Override
                    public void subscribe(Observer observer) {
                        loadPosts(offset,limit,observer);
                    }
                };
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }


            public void onPostsLoaded(String result) {

            }


            @Override
            public void onNext(Object o) {
                onPostsLoaded((String) o);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Requests one page of posts, strips markup from each post's content, and passes the page to
     * dataLoader. It then emits on the Rx observer and resumes the scroll listener. The error path
     * also emits and resumes, so neither outcome leaves the listener paused.
     */
    private void loadPosts(final int offset, int limit, final Observer observer) {
        Map<String, String> paramPosts = AppUtils.buildAuthParams("forum.post_list");
        paramPosts.put("offset", offset + "");
        paramPosts.put("limitsize", limit + "");
        // Posts are ordered by post time.
        paramPosts.put("order_by", "post_time");
        ApiClient2.getInstance().getPostsPage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
                showPosts((PageList<Posts>) o);
            }

            private void showPosts(PageList<Posts> o) {
                for (Posts posts : o.getResult()) {
                    // Strips HTML tags, the literal marker text and entity-like runs. For example,
                    // "a&amp;nbsp;b" becomes "ab" and "x&lt;y" becomes "xy".
                    posts.setContent(HtmlUtils
                            .stripTags(posts.getContent())
                            .replaceAll("修改封面","")
                            .replaceAll("&amp;.*?;|&.*?;",""));
                }
                // The cleaning runs before setPageData, so the adapter only ever receives stripped
                // text.
                dataLoader.setPageData(o);
                observer.onNext("");
                if (scrollListener != null){
                    scrollListener.setPaused(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The subscriber's default error handling runs first; after that, dataLoader is
                // told the load failed.
                super.onError(e);
                observer.onNext("");
                dataLoader.loadFailed(true);
                if (scrollListener != null){
                    scrollListener.setPaused(false);
                }
            }
        }, paramPosts);
    }

    @Override
    protected int getPageSize() {
        // Number of posts per page for the base list fragment.
        return 20;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener added in initView; when the view reference is already null, this
        // step is skipped.
        if (recyclerView != null){
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }


    @Subscribe
    public void onEvent(CommunityRefreshEvent event){
        // Uses the full refresh path, including the button reset and the listener pause.
        onRefresh();
    }

    @Subscribe
    public void onEvent(LoadMoreEvent event){
        // Resets the adapter's bottom layout to 0 before dataLoader reloads.
        adapter.setBottomLayout(0);
        dataLoader.refresh();
    }

    @Subscribe
    public void onEvent(ProfileFieldFilter filter){
        // Only a change to the name, title or avatar fields redraws the posts; other profile
        // fields are ignored.
        if (filter.fields.contains("name") ||filter.fields.contains("title") ||filter.fields.contains("avatar")){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int status) {
        // The same empty page is returned for every status value.
        EmptyPageConfig emptyPageConfig = new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
        return emptyPageConfig;
    }
    @OnClick(R.id.publish_btn)
    public void onViewClicked() {
        UStatisticsUtil.onEvent("COMMUNITY_PUBLISH_CLICK");
        // Logged-out users are sent to the login-state flow; logged-in users open the rich editor
        // with no post or forum preselected.
        if (!UserManager.getInstance().isLoggedIn()) {
            ActivityNavigator.refreshLoginState(getActivity());
        } else {
            ActivityNavigator.startRichEditorPublish((Activity) getActivity(), (Posts) null, (Bbs) null);
        }
    }

    /**
     * Switches exposure tracking of the header adapter; nothing happens before initView has
     * created that adapter.
     */
    public void setAdapterEditable(boolean enable){
        if (communityAdapter != null){
            communityAdapter.setExposureEnabled( enable);
        }
    }

    // Moves the visited forum to the front of the "history_forum" block, keeping at most 10 entries.
    @Subscribe
    public void onEvent(BbsHolder resp) {
        // Returns early while the posts adapter has not been created yet.
        if (adapter ==  null){
            return ;
        }
        Bbs forum = resp.bbs;
        // This local shadows the inherited recyclerView field and refers to the header list.
        RecyclerView recyclerView = headerRecycleView;
        if (recyclerView == null || recyclerView.getAdapter() == null){
            return;
        }
        MainCommunityItemAdapter2 adapter1 = (MainCommunityItemAdapter2)  recyclerView.getAdapter();
        IndexBlock block = null;
        // Takes the first "history_forum" block; without one, the visit is not recorded.
        for (IndexBlock  ib: adapter1.getData2()) {
            if (ib.getType().equals("history_forum")){
                block = ib;
                break;
            }
        }
        if (block == null){
            return ;
        }
        IndexItem item = null;
        // Entries are matched by forum id using equals.
        for (IndexItem item2 : block.getData()){
            if (item2.getForum_id().equals(forum.getForum_id())){
                item = item2;
                break;
            }
        }
        if (item == null){
            // An unseen forum gets a new entry copied from the Bbs, with both post counts turned
            // into strings.
            item = new IndexItem();
            item.setForum_id(forum.getForum_id());
            item.setForum_name(forum.getForum_name());
            item.setIcon(forum.getIcon());
            item.setPost_cnt(forum.getPost_cnt()+"");
            item.setPost_cnt_today(forum.getPost_cnt_today() + "");
            item.setFollowed(forum.isFollowed());
            item.setGame_id(forum.getGame_id());
            block.getData().add(0,item);
        }else {
            // An existing entry is moved to the front. For example, visiting C in [A,B,C] gives
            // [C,A,B], while visiting a new D gives [D,A,B,C].
            block.getData().remove(item);
            block.getData().add(0,item);
        }
        // With 11 entries, the first 10 are copied into a new list, dropping the last one. The
        // copy avoids keeping a subList view of the old list.
        if (block.getData().size() > 10){
            ArrayList<IndexItem> temp = new ArrayList<>();
            temp.addAll(block.getData().subList(0,10));
            block.setData(temp);
        }
        // Redraws the whole header list, not just the changed block.
        adapter1.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain publish_btn, headerRecycleView, header and content for the view
        // binding.
        return R.layout.fragment_v2_community_reco;
    }
}
