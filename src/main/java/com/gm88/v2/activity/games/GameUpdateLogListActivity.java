/*
 * Lists a game's release log page by page. The game id comes from the start bundle, and each page
 * the base list asks for is requested with offset, limit and game id. The reply is handed back to
 * the base class's data loader. A failure marks the load as failed, and an empty result shows a
 * fixed empty-page image and text.
 */
package com.gm88.v2.activity.games;

import android.os.Bundle;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameUpdateLogAdapter;
import com.gm88.v2.api.callback.SwipeRefreshSubscriber;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameUpdateLog;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

public class GameUpdateLogListActivity extends BaseListActivity<GameUpdateLog> {
    private String gameId;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        gameId = bundle.getString("STRING");
        return super.checkBundle(bundle);
    }

    @Override
    public BaseRecycleViewAdapter<GameUpdateLog> createAdapter() {
        // Created once and reused on later calls.
        if (adapter == null)
            adapter = new GameUpdateLogAdapter(activity, new ArrayList<GameUpdateLog>());
        return adapter;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("历史更新");
    }

    @Override
    public void loadPage(final int offset, int limit) {
        Map map = AppUtils.buildAuthParams("game.release_log");
        // Offset and limit are sent as strings. For example, loadPage(20, 10) sends offset "20"
        // and limitsize "10".
        map.put("offset", offset + "");
        map.put("limitsize", limit + "");
        map.put("game_id", this.gameId);
        ApiClient2.getInstance().getGameUpdateLogPage(new SwipeRefreshSubscriber(activity) {
            @Override
            public void onNext(Object obj) {
                showPage((PageList<GameUpdateLog>) obj);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Reported to the loader after the base subscriber's own error handling.
                GameUpdateLogListActivity.this.dataLoader.loadFailed(true);
            }

            public void showPage(PageList<GameUpdateLog> pageInfo) {
                GameUpdateLogListActivity.this.dataLoader.setPageData(pageInfo);
            }
        }, map);
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(final int errRes) {
        // errRes is ignored, so every empty or error state uses the same image and text.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }
}
