/*
 * Lists gifts in one of two modes, chosen by whether a game id is set. With an id it loads that
 * game's gift list; without one it loads the user's own gifts. The adapter type and the request
 * method follow the same choice. The game id and detail are set by the factory and re-read from
 * the arguments when a page is requested while the id is null. Pages feed the base class's data
 * loader, tapping an unexpired gift opens its detail screen, and a gift-received event reloads the
 * rows already shown.
 */
package com.gm88.v2.activity.games;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gm88.game.event.GiftReceivedEvent;
import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GiftAdapter;
import com.gm88.v2.adapter.MineGiftAdapter;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.Gift;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.DateTimeUtil;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

public class GiftListFragment extends BaseListFragment<Gift> {
    /**
     * Empty or null selects the user's own gift list.
     */
    private String gameId;
    private GameDetail gameDetail;

    @Override
    public BaseRecycleViewAdapter<Gift> createAdapter() {
        if (adapter == null) {
            // The mode is fixed when the adapter is first built. In game mode the adapter gets the
            // game id and the current gameDetail, which may be null.
            if (TextUtils.isEmpty(gameId))
                adapter = new MineGiftAdapter(getActivity(), new ArrayList<Gift>());
            else {
                adapter = new GiftAdapter(getActivity(), new ArrayList<Gift>(), gameId);
                ((GiftAdapter) adapter).setGameDetail(gameDetail);
            }
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object obj, int pos) {
                    onGiftClick(view,(Gift)obj,pos);
                }

                public void onGiftClick(View view, Gift model, int pos) {
                    // expired gifts are not opened
                    if (DateTimeUtil.getServerTime() / 1000L > model.getEnd_time()) return;
                    ActivityNavigator.startGameGiftDetail(GiftListFragment.this.getActivity(), model, GiftListFragment.this.gameDetail);
                }
            });

        }


        return adapter;
    }

    /**
     * Both values are also kept in the arguments, so a fragment the system recreates through the
     * no-arg constructor still shows the game's gifts.
     */
    public static GiftListFragment newInstance(String gameId, GameDetail gameDetail) {
        GiftListFragment fragment = new GiftListFragment();
        Bundle args = new Bundle();
        args.putString("gameId", gameId);
        args.putSerializable("gameDetail", gameDetail);
        fragment.setArguments(args);
        fragment.gameId = gameId;
        fragment.gameDetail = gameDetail;
        return fragment;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
    }

    @Override
    public void loadPage(final int offset, int limit) {
        // Restores the values only when the field is null, as after the system recreates the
        // fragment. A fragment built with a null id also reads null here and stays in own-gift
        // mode.
        if (gameId == null && getArguments() != null) {
            gameId = getArguments().getString("gameId");
            gameDetail = (GameDetail) getArguments().getSerializable("gameDetail");
        }
        // The API method follows the mode: own gifts without a game id, the game's gift list with
        // one.
        Map map = AppUtils.buildAuthParams(TextUtils.isEmpty(gameId) ? "user.my_gift_list" : "game.gift_list");
        map.put("offset", offset + "");
        map.put("limitsize", limit + "");
        // game_id is sent only in game mode.
        if (!TextUtils.isEmpty(gameId))
            map.put("game_id", this.gameId);
        map.put("limitsize", limit + "");
        ApiClient2.getInstance().getGiftPage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object obj) {
                showPage((PageList<Gift>) obj);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                GiftListFragment.this.dataLoader.loadFailed(true);
            }

            public void showPage(PageList<Gift> pageInfo) {
                GiftListFragment.this.dataLoader.setPageData(pageInfo);
                // The list title is set only when the page has items, and it stays hidden in
                // own-gift mode.
                if (!CollectionUtils.isEmpty(pageInfo.getResult())) {
                    GiftListFragment.this.listTitle.setVisibility(TextUtils.isEmpty(GiftListFragment.this.gameId) ? View.GONE : View.VISIBLE);
                    GiftListFragment.this.listTitle.setText("游戏礼包");
                }
            }
        }, map);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(GiftReceivedEvent event) {
        // Reloads from offset 0 with the current item count as the limit, so the same number of
        // rows is refreshed. For example, 40 shown items give loadPage(0, 40), and an empty list
        // gives a limit of 0.
        dataLoader.loadPage(0, adapter.getData2().size());
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int errRes) {
        // errRes is ignored, so every empty or error state shows the same gift image and text.
        return new EmptyPageConfig(R.drawable.bg_empty_gift, "暂无游戏礼包");
    }
}
