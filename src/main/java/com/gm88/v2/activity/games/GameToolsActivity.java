/*
 * Lists the games returned by game.tools_list under a fixed title; tapping an entry opens that
 * game's info page. initData switches off load-more, so the screen depends on the requests that
 * BaseListActivity makes through loadPage.
 */
package com.gm88.v2.activity.games;

import android.view.View;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameToolsAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 游戏工具页面
 */
public class GameToolsActivity extends BaseListActivity<GameV2> {
    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {
        // The adapter is created on the first call only. Taps open the game info page by game id.
        if (adapter == null) {
            adapter = new GameToolsAdapter(activity, new ArrayList<GameV2>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
                @Override
                public void onItemClick(View v, GameV2 bean, int position) {
                    ActivityNavigator.startGameInfo(activity, bean.getGame_id());
                }
            });
        }
        return adapter;
    }

    @Override
    public void initView() {
        super.initView();
        // The download entry is hidden on this screen.
        rlDownload.setVisibility(View.GONE);
        setTitleText("辅助工具");
    }


    @Override
    protected void initData() {
        super.initData();
        // Load-more is switched off on dataLoader, so this list is meant to show one page.
        dataLoader.setLoadMoreEnabled(false);
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int page) {
        // The empty state shows the generic empty image with a "no records" text.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Override
    public void loadPage(int offset, int limitsize) {
        Map<String, String> params = AppUtils.buildAuthParams("game.tools_list");
        params.put("offset", "" + offset);
        params.put("limitsize", "" + limitsize);
        // Offset and limitsize are sent as strings. A failure runs the base subscriber's handling
        // and then marks the load as failed.
        ApiClient2.getInstance().getGamePage(new ActivitySubscriber<PageList<GameV2>>(activity) {

            @Override
            public void onNext(PageList<GameV2> pageList) {
                dataLoader.setPageData(pageList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dataLoader.loadFailed(true);
            }
        }, params);
    }
}
