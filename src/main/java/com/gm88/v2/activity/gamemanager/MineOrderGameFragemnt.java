/*
 * Lists the games the user has reserved, paged from the server, and carries out the reserve,
 * cancel and delete actions the adapter reports through OrderActionListener. Reserving opens an
 * OrderGameWindow and remembers the game. The outcome comes back as a NameHolder event, which
 * closes the window and marks the game reserved when its id matches. Cancel and delete both send
 * game.cancel_game_order: on success, cancel keeps the row and clears its reserved flag, while
 * delete removes the row.
 */
package com.gm88.v2.activity.gamemanager;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.NameHolder;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MineOrderGameAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.view.RecycleViewDivider;
import com.gm88.v2.window.CancelOrderGameWindow;
import com.gm88.v2.window.OrderGameWindow;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Describe 预约游戏
 */
public class MineOrderGameFragemnt extends BaseListFragment<GameV2> implements MineOrderGameAdapter.OrderActionListener {
    /**
     * Open reserve dialog; it is dismissed and cleared when a NameHolder event arrives.
     */
    private OrderGameWindow orderWindow;
    /**
     * Game from the last reserve call, matched against the event's name.
     */
    private GameV2 selectedGame;

    public static MineOrderGameFragemnt newInstance() {
        return new MineOrderGameFragemnt();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, 1,
                getResources().getColor(R.color.v2_list_divider)));
    }

    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {
        // Created once, with the fragment itself passed as the action listener.
        if (adapter == null) {
            adapter = new MineOrderGameAdapter(getActivity(), new ArrayList<GameV2>(), this);
        }
        return adapter;
    }

    @Override
    public void loadPage(int offset, int limit) {
        // The loader's paging values are sent as strings; for example, loadPage(20, 20) sends
        // offset "20" and limitsize "20".
        Map<String, String> params = AppUtils.buildAuthParams("user.my_book_game");
        params.put("offset", offset + "");
        params.put("limitsize", limit + "");
        ApiClient2.getInstance().getGamePage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object object) {
                PageList<GameV2> data = (PageList<GameV2>) object;
                dataLoader.setPageData(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Reports the failure to the data loader after the subscriber's own error
                // handling.
                dataLoader.loadFailed(true);
            }
        }, params);
    }

    @Subscribe
    public void onEvent(NameHolder event) {
        // The window is closed for any NameHolder event, whether or not the id matches.
        if (orderWindow != null) {
            orderWindow.dismiss();
            orderWindow = null;
        }
        // Only the game opened last is updated; events for other ids leave the rows alone.
        if (selectedGame != null && selectedGame.getGame_id().equals(event.name)) {
            selectedGame.setReserved(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void reserve(GameV2 game) {
        this.selectedGame = game;
        orderWindow = new OrderGameWindow();
        Bundle bundle = new Bundle();
        bundle.putString("STRING", game.getGame_id());
        bundle.putString("STRING1", game.getGame_name());
        bundle.putInt("INTEGER", 2);
        orderWindow.setArguments(bundle);
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        orderWindow.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "order");
    }

    @Override
    public void cancelReserve(final GameV2 game) {
        // The popup is anchored to the bottom of the host's content root, so the host must be a
        // BaseActivityV2.
        new CancelOrderGameWindow(getActivity(), game.getGame_name(), game.getIcon(), new CancelOrderGameWindow.OnActionListener() {
            @Override
            public void onAction(String selectDetail) {
                Map<String, String> params = AppUtils.buildAuthParams("game.cancel_game_order");
                params.put("game_id", game.getGame_id());
                ApiClient2.getInstance().postObject(new ActivitySubscriber(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showToast("已取消预约");
                        // The row stays in the list with its flag cleared, and the adapter redraws
                        // it.
                        game.setReserved(false);
                        adapter.notifyDataSetChanged();
                    }
                }, params);
            }
        }).getPopupWindow().showAtLocation(
                ((BaseActivityV2) getActivity()).getContentRoot(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void delete(final GameV2 game) {
        Map<String, String> params = AppUtils.buildAuthParams("game.cancel_game_order");
        params.put("game_id", game.getGame_id());
        ApiClient2.getInstance().postObject(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
                // The row is removed only after the server accepts the cancel, so a failed request
                // keeps it.
                adapter.getData2().remove(game);
                adapter.notifyDataSetChanged();
            }
        }, params);
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        // The same empty page is used for every state.
        return new EmptyPageConfig(R.drawable.bg_empty_favtory, "您还没有预约过任何游戏", "去首页逛逛", EmptyPageConfig.getHomeRunnable(0));
    }
}
