/*
 * Shows the find page as a paged list of IndexBlock items, loaded ten at a time from the
 * index.find call, with each request also carrying the reload flag. The base list fragment calls
 * loadPage and the dataLoader renders the results. A ListRefreshEvent reloads every item already
 * shown in a single request. Hide and show are routed to onPause and onResume, whose paused and
 * resumed flags run each transition once and refresh the index_item_vp views of the visible rows.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.view.View;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.ListRefreshEvent;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MainFindItemAdapter2;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class FragmentFindV2New extends BaseListFragment<IndexBlock> {

    /**
     * Sent as the text true or false in the reload parameter of every page request.
     */
    boolean reload = false;


    protected boolean paused;
    protected boolean resumed;





    @Override
    public BaseRecycleViewAdapter<IndexBlock> createAdapter() {
        if (adapter == null) {
            adapter = new MainFindItemAdapter2(getActivity(), new ArrayList<IndexBlock>());
        }
        return adapter;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView.setBackgroundResource(R.color.white);
        // The divider is drawn with a 6dp size in the v2_bg_gray colour.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),
                1, DensityUtils.dpToPx(getActivity(), 6), getResources().getColor(R.color.v2_bg_gray),0));

    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    public void loadPage(final int offset, int pageSize) {

        Map<String, String> params = AppUtils.buildAuthParams("index.find");

        params.put("offset", "" + offset);
        params.put("limitsize", "" + pageSize);
        params.put("reload", "" + this.reload);

        ApiClient2.getInstance().getIndexBlockPage(new ActivitySubscriber(getActivity()) {

            @Override
            public void onNext(Object o) {
                onPageLoaded((PageList<IndexBlock>) o);
            }

            public void onPageLoaded(PageList<IndexBlock> pageList) {
                dataLoader.setPageData(pageList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Passes true only when the failed request was for offset 0, and false for later
                // pages.
                dataLoader.loadFailed(offset == 0);
            }
        }, params);
    }

    @Subscribe
    public void onEvent(ListRefreshEvent listRefreshEvent) {
        // Requests offset 0 with a page size equal to the number of items loaded. For example,
        // with 30 items shown, one call with limit 30 refetches them all instead of falling back
        // to the first 10.
        dataLoader.loadPage(0, adapter.getData2().size());
    }





    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.debug("LifeCircle", getClass().getSimpleName()+"|onHiddenChanged|hidden="+hidden);

        if(hidden) {
            onPause();
        } else {
            onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // super.onPause always runs; the flag keeps the item refresh from repeating until the next
        // resume.
        if(paused) return;
        paused = true;
        resumed = false;
        LogUtil.debug("LifeCircle", getClass().getSimpleName()+"|onPause");

        ViewUtils.refreshVisibleItems(recyclerView, R.id.index_item_vp);

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("LifeCircle", getClass().getSimpleName()+"|onResume|isHidden="+isHidden());
        // Skipped while hidden, so a hidden fragment stays marked as paused.
        if(isHidden()) return;
        if(resumed) return;
        resumed = true;
        paused = false;
        LogUtil.debug("LifeCircle", getClass().getSimpleName()+"|onResume");


        ViewUtils.refreshVisibleItemsPager(recyclerView, R.id.index_item_vp);

    }



    @Override
    public EmptyPageConfig createEmptyPageConfig(int pageIndex) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Override
    public int getLayoutId() {
        return R.layout.v2_fragemnt_index;
    }

}
