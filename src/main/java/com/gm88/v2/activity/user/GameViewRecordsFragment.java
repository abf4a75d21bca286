/*
 * Lists the user's recorded games page by page. The base list fragment asks loadPage for each
 * range, and the reply is handed back to its data loader; a failure is reported so the loader can
 * show its error state. newInstance sets the record type, keeps it in a field and also saves it in
 * the arguments so it survives re-creation. Tapping a game opens its detail page.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.view.View;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;
import com.jalravex.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 最近浏览的游戏（user.view_records）。type "1" 为下载历史，"2" 为浏览历史，记录由
 * ApiClient2.saveRecord 按同样的 type 写入。
 */
public class GameViewRecordsFragment extends BaseListFragment<GameV2> {

    private String type;

    public static GameViewRecordsFragment newInstance(String type) {
        GameViewRecordsFragment fragment = new GameViewRecordsFragment();
        // The field serves the first load. The argument is what remains when the system re-creates
        // the fragment with the field empty.
        fragment.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 1, 1, getResources().getColor(R.color.v2_list_divider)));
    }

    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {
        // The adapter is built once and reused on later calls.
        if (adapter == null) {
            adapter = new GameAdapter(getActivity(), new ArrayList<GameV2>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
                @Override
                public void onItemClick(View v, GameV2 game, int position) {
                    ActivityNavigator.startGameInfo(getActivity(), game.getGame_id());
                }
            });
        }
        return adapter;
    }

    @Override
    public void loadPage(int offset, int limit) {
        Map<String, String> params = AppUtils.buildAuthParams("user.view_records");
        params.put("offset", "" + offset);
        params.put("limitsize", "" + limit);
        // Restores type from the arguments when the field was lost, for example after the fragment
        // is re-created.
        if (type == null && getArguments() != null) {
            type = getArguments().getString("type");
        }
        params.put("type", type);
        // Device ids are added to the request along with the paging and type values.
        DeviceUtils.addDeviceIds(SampleApplication.getAppContext(), params);
        ApiClient2.getInstance().getGamePage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
                dataLoader.setPageData((PageList<GameV2>) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The loader is told the page failed after the subscriber's own error handling.
                dataLoader.loadFailed(true);
            }
        }, params);
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }
}
