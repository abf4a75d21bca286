/*
 * Shows a paged list of daily recommendations and opens the detail screen for a tapped item.
 * loadPage asks the game.recommend request for one slice, by offset and limit, and passes the
 * result to the base class's dataLoader. initData styles the list and attaches the click handler.
 */
package com.gm88.v2.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.DayRecommendAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.DayRecommend;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

public class DayRecommedActivity extends BaseListActivity<DayRecommend> {

    @Override
    public BaseRecycleViewAdapter<DayRecommend> createAdapter() {
        // The adapter is created once and reused, so the listener set in initData stays on the
        // same instance.
        if (adapter == null) {
            adapter = new DayRecommendAdapter(activity, new ArrayList<>());
        }

        return adapter;
    }

    @Override
    protected void initData() {
        // The base initData runs first. adapter is used below, so it must already be assigned when
        // this call returns.
        super.initData();
        setTitleText("更多推荐");
        recyclerView.setBackgroundResource(R.color.white);
        // Adds a divider of height 1, in the list-divider colour, between the vertical rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(
                activity, LinearLayoutManager.VERTICAL, 1
                , getResources().getColor(R.color.v2_list_divider)));

        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<DayRecommend>() {
            @Override
            public void onItemClick(View view, DayRecommend bean, int position) {
                openRecommend(view,bean,position);
            }

            public void openRecommend(View view, DayRecommend bean, int position) {
                // Only the tapped item's recommend id is passed to the detail screen.
                ActivityNavigator.startGameSuggestDaysDetail(activity,bean.getRecommend_id());
            }
        });
    }

    @Override
    public void loadPage(int offset, int limit) {
        // For example, offset 20 and limit 10 send offset=20 and limitsize=10 as strings,
        // alongside the auth fields from buildAuthParams.
        Map<String,String> params = AppUtils.buildAuthParams("game.recommend");
        params.put("offset",offset+"");
        params.put("limitsize",limit+"");

        ApiClient2.getInstance().recommendList(new ActivitySubscriber(activity) {

            @Override
            public void onNext(Object o) {
                PageList<DayRecommend> list = (PageList<DayRecommend>) o;
                onPageLoaded(list);

            }

            public void onPageLoaded(PageList<DayRecommend> list) {
                dataLoader.setPageData(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dataLoader.loadFailed(true);
            }
        },params);
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int type) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }
}
