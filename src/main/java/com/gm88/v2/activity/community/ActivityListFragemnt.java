/*
 * Shows one tab's paged list of activity entries in a gray-backed RecyclerView. The base list
 * fragment calls createAdapter and loadPage. loadPage sends an authenticated activity.get_list
 * request with offset, limitsize and tab_id, and its subscriber hands either the page or the
 * failure to dataLoader. Tapping a row opens that entry's detail screen through ActivityNavigator.
 * Instances are meant to be made with newInstance, so the tab id is stored in the arguments.
 */
package com.gm88.v2.activity.community;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.adapter.ActivityAdapter;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.ActivityBean;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

public class ActivityListFragemnt extends BaseListFragment<ActivityBean> {


    /**
     * Tab id set by newInstance. loadPage reads it only when the fragment has no arguments.
     */
    private String tabId;

    public static ActivityListFragemnt newInstance(String tabId) {

        ActivityListFragemnt fragemnt = new ActivityListFragemnt();
        // The id is kept in the field and in the arguments. loadPage sends it as tab_id.
        fragemnt.tabId = tabId;
        Bundle args = new Bundle();
        args.putString("tab_id", tabId);
        fragemnt.setArguments(args);
        return fragemnt;
    }

    @Override
    public BaseRecycleViewAdapter<ActivityBean> createAdapter() {
        // 设置颜色背景
        recyclerView.setBackgroundColor(getResources().getColor(R.color.v2_bg_gray));
        // The 10dp top and bottom padding is converted to pixels for the current screen density.
        // The background and padding are set on every call, even when the adapter already exists.
        recyclerView.setPadding(0, DensityUtils.dpToPx(getActivity(), 10), 0, DensityUtils.dpToPx(getActivity(), 10));

        // The adapter is built once and then reused, so later calls return the same list and click
        // listener.
        if (adapter == null) {
            adapter = new ActivityAdapter(getActivity(), new ArrayList<ActivityBean>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    openActivityDetail(view, (ActivityBean) item, position);
                }

                public void openActivityDetail(View view, ActivityBean avItem, int position) {
                    ActivityNavigator.openActivityDetail(ActivityListFragemnt.this.getActivity(), avItem, view);
                }
            });
        }
        return adapter;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Draws a 6dp divider between vertical rows in the same gray as the list background, so
        // the gaps match it.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DensityUtils.dpToPx(getActivity(), 6), getResources().getColor(R.color.v2_bg_gray)));
    }

    @Override
    public void loadPage(int offset, int limit) {
        Map<String, String> map = AppUtils.buildAuthParams("activity.get_list");
        // Offset and limit come from the base class's paging and are sent as decimal strings, with
        // the page size under the key limitsize.
        map.put("offset", "" + offset);
        map.put("limitsize", "" + limit);
        // The value in the arguments is used first. When there are no arguments, the field set by
        // newInstance is used.
        map.put("tab_id", getArguments() != null ? getArguments().getString("tab_id") : tabId);
        ApiClient2.getInstance().getActivityPage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object pageList) {
                // The result arrives as a plain Object and is cast to a page of ActivityBean. Any
                // other payload type throws ClassCastException here.
                onPageLoaded((PageList<ActivityBean>) pageList);
            }

            public void onPageLoaded(PageList<ActivityBean> pageList) {
                ActivityListFragemnt.this.dataLoader.setPageData(pageList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the subscriber's own error handling runs, the list's loader is told that
                // this page load failed.
                ActivityListFragemnt.this.dataLoader.loadFailed(true);
            }
        }, map);
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int loadingTypeConfig) {
        // The same empty-page image and text are returned for every loadingTypeConfig.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }
}
