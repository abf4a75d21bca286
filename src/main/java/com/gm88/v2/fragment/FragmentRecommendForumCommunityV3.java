/*
 * Shows a paged list of community index blocks in a recycler view, with pull-to-refresh switched
 * off. BaseListFragment drives the paging: it asks createAdapter for the adapter, getPageSize for
 * the page size and loadPage for each page. loadPage answers through the shared dataLoader with
 * either setPageData or loadFailed. Each loaded page also replaces the list's first item
 * decoration with a divider that is given the position of an empty liked_forum block. Refresh,
 * label-toggle and community-change events from EventBus all reload the list through onRefresh.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.LabelledToggle;
import com.gm88.game.event.CommunityChangeEvent;
import com.gm88.game.event.CommunityRefreshEvent;
import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MainCommunityItemAdapter2;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;
import com.jalravex.utils.DeviceUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class FragmentRecommendForumCommunityV3 extends BaseListFragment<IndexBlock> {

    public static FragmentRecommendForumCommunityV3 newInstance() {
        FragmentRecommendForumCommunityV3 fragment = new FragmentRecommendForumCommunityV3();
        return fragment;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        // Runs after the base setup, so the swipe gesture stays off and reloads here come only
        // from the three event handlers.
        swipeRefreLayout.setEnabled(false);
    }

    public void reset() {

    }

    @Override
    public BaseRecycleViewAdapter<IndexBlock> createAdapter() {
        // The adapter is built once and then reused. Exposure starts off and is switched later
        // through setLikeEnabled.
        if(adapter == null) {
            adapter = new MainCommunityItemAdapter2(getActivity(), new ArrayList<IndexBlock>(), 319);
            ((MainCommunityItemAdapter2) adapter).setExposureEnabled(false);
        }
        return adapter;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    public void loadPage(int offset, int limit) {
        // Example: offset 0 and limit 10 are sent as offset "0" and limitsize "10", alongside the
        // auth and device parameters.
        Map<String, String> map = AppUtils.buildAuthParams("index.topic");
        map.put("offset",offset+ "");
        map.put("limitsize",limit + "");
        DeviceUtils.addDeviceIds(SampleApplication.getAppContext(), map);
        ApiClient2.getInstance().getIndexBlockPage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object pageList) {
                showPageList((PageList<IndexBlock>) pageList);
            }

            public void showPageList(PageList<IndexBlock> pageList) {
                // Ends as the index of the last liked_forum block whose data is empty, or -1 if
                // there is none. For a page whose second block is such an empty liked_forum block,
                // it is 1.
                int likePostPosition = -1;
                for (int i = 0; i < pageList.getResult().size(); i++) {
                    if (pageList.getResult().get(i).getType().equals("liked_forum") && CollectionUtils.isEmpty((Collection) pageList.getResult().get(i).getData())) {
                        likePostPosition = i;
                    }
                }

                // Removing the first decoration before adding the new divider keeps each page load
                // from stacking another divider onto the list.
                if (recyclerView.getItemDecorationCount() > 0) {
                    recyclerView.removeItemDecorationAt(0);
                }
                recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DensityUtils.dpToPx(getActivity(), 6), getActivity().getResources().getColor(R.color.v2_bg_gray), likePostPosition));

                // The page reaches dataLoader only after the divider has been replaced.
                dataLoader.setPageData(pageList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Reports the failure to dataLoader after the subscriber's own error handling.
                dataLoader.loadFailed(true);
            }
        }, map);
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int dataSize) {
        EmptyPageConfig config = new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
        return config;
    }

    /**
     * Each of the three event handlers reloads the list the same way, through onRefresh.
     */
    @Subscribe
    public void onEvent(CommunityRefreshEvent event){
        onRefresh();
    }

    @Subscribe
    public void onEvent(LabelledToggle event){
        onRefresh();
    }

    @Subscribe
    public void onEvent(CommunityChangeEvent event){
        onRefresh();
    }

    /**
     * Only affects an adapter that already exists. Before createAdapter runs this does nothing,
     * and a later createAdapter starts with exposure off.
     */
    public void setLikeEnabled(boolean likeEnabled) {
        if (adapter != null) {
            ((MainCommunityItemAdapter2) adapter).setExposureEnabled(likeEnabled);
        }
    }
}
