/*
 * Lists games page by page for the game-zone tabs: tabType 1 loads all games with game.get_list,
 * and any other value loads the user's followed games with user.my_follow_list. loadPage reads
 * tabType back from the arguments on each call and hands results to the inherited dataLoader,
 * while a row tap opens the game's detail page.
 */
package com.gm88.v2.activity.community;

import android.os.Bundle;
import android.view.View;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameBBSAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

public class GameBBSFragemnt extends BaseListFragment<GameV2> {


    public final String tag = getClass().getName();

    public static GameBBSFragemnt newInstance(int tabType) {
        GameBBSFragemnt fragemnt = new GameBBSFragemnt();
        fragemnt.tabType = tabType;
        Bundle args = new Bundle();
        args.putInt("tabType", tabType);
        fragemnt.setArguments(args);
        return fragemnt;
    }

    /**
     * Kept in the arguments too, since a fragment rebuilt by the framework starts with this field
     * at 0.
     */
    private int tabType;


    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {
        // A new adapter, and the 20dp bottom list padding, come with every call to this method.
        GameBBSAdapter adapter = new GameBBSAdapter(getActivity(), new ArrayList<GameV2>(), 2);

        recyclerView.setPadding(0, 0, 0, DensityUtils.dpToPx(getActivity(), 20));
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
            @Override
            public void onItemClick(View view, GameV2 bean, int position) {
                ActivityNavigator.startGameInfo(getActivity(), bean.getGame_id());
            }
        });

        return adapter;
    }

    @Override
    public void loadPage(int page, int limit) {
        // The field is the fallback, so a missing key leaves tabType unchanged.
        if (getArguments() != null) tabType = getArguments().getInt("tabType", tabType);
        Map<String, String> params = AppUtils.buildAuthParams(
                tabType == 1 ? "game.get_list" : "user.my_follow_list");
        params.put("offset", page + "");
        params.put("limitsize", limit + "");
        // type=game is added only when tabType is exactly 2; a value such as 3 would still use the
        // follow list but without it.
        if (tabType == 2) params.put("type", "game");

        ApiClient2.getInstance().getGamePage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
                handleGameResult((PageList<GameV2>) o);
            }

            void handleGameResult(PageList<GameV2> pageList) {
                dataLoader.setPageData(pageList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dataLoader.loadFailed(true);
            }
        }, params);
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int position) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }
}
