/*
 * Shows two horizontal lists for one user: booked games (user.book_game) and games being played
 * (user.play_game). initView starts both requests, each for the first 10 entries. Each callback
 * shows or hides only its own title and list, then calls updateEmptyState. That method reads both
 * titles' visibility to decide whether to show the empty placeholder. The responses can arrive in
 * either order, so the check runs after every response, and the last one to finish sets the final
 * state.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.UserDetailGameAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.kate4.game.R;

import java.util.Map;

/**
 * 在玩游戏
 */
public class UserGameFragment extends BaseV4Fragment {
    /**
     * Both adapters are created anew on each successful non-empty response rather than updated in
     * place.
     */
    UserDetailGameAdapter orderGameAdapter;//预约游戏
    UserDetailGameAdapter installedGameAdapter;//在玩游戏

    @BindView(R.id.installed_game_title)
    TextView installedGameTitle;
    @BindView(R.id.installed_game_list)
    RecyclerView installedGameList;
    @BindView(R.id.order_game_title)
    TextView orderGameTitle;
    @BindView(R.id.order_game_list)
    RecyclerView orderGameList;
    @BindView(R.id.img_state_unusual)
    ImageView imgStateUnusual;
    @BindView(R.id.tv_state_unusual)
    TextView tvStateUnusual;
    @BindView(R.id.ll_state_unusual)
    LinearLayout llStateUnusual;
    @BindView(R.id.layout_unusual_state)
    View layout_unusual_state;
    /**
     * Set by newInstance and restored from the "user_id" argument in initView. It is sent as
     * user_id in both requests.
     */
    private String userId;

    /**
     * Create the fragment through this factory. userId is kept in a field and in the arguments,
     * and is sent with both requests.
     */
    public static UserGameFragment newInstance(String userId) {
        UserGameFragment fragment = new UserGameFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        fragment.setArguments(args);
        fragment.userId = userId;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_game;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // A fragment that the system recreates goes through the no-argument constructor, so the
        // field is null. The value is then taken back from the arguments bundle that newInstance
        // stored.
        if (userId == null && getArguments() != null) {
            userId = getArguments().getString("user_id");
        }
        loadOrderGames();
        loadInstalledGames();
    }

    /**
     * 在玩游戏
     */
    private void loadInstalledGames() {
        Map<String, String> params = AppUtils.buildAuthParams("user.play_game");
        // Only the first page is fetched (offset 0, up to 10 entries), and nothing here requests
        // further pages.
        params.put("offset","0");
        params.put("limitsize","10");
        params.put("user_id",userId);
        ApiClient2.getInstance().getGamePage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
                bindList((PageList<GameV2>) o);
            }

            public void bindList(PageList<GameV2> data) {
                // A rows value of 0 hides both the title and the list, which makes this section
                // count as empty in updateEmptyState.
                if (data.getRows() == 0) {
                    installedGameTitle.setVisibility(View.GONE);
                    installedGameList.setVisibility(View.GONE);
                } else {
                    installedGameTitle.setVisibility(View.VISIBLE);
                    installedGameList.setVisibility(View.VISIBLE);
                    installedGameAdapter = new UserDetailGameAdapter(getActivity(), data.getResult());
                    // Tapping a game opens its detail screen by game_id; the view and position are
                    // not used.
                    installedGameAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object object, int position) {
                            openGame(view, (GameV2) object, position);
                        }

                        public void openGame(View view, GameV2 gameV2, int position) {
                            ActivityNavigator.startGameInfo(getActivity(), gameV2.getGame_id());
                        }
                    });
                    // Horizontal, not reversed, so the games scroll sideways within the section.
                    installedGameList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                    installedGameList.setAdapter(installedGameAdapter);
                }
                // Runs after both branches, so the placeholder reflects this section's new
                // visibility.
                updateEmptyState();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request is treated like an empty result: the section is hidden so the
                // placeholder can appear.
                installedGameTitle.setVisibility(View.GONE);
                installedGameList.setVisibility(View.GONE);
                updateEmptyState();
            }
        }, params);
    }

    /**
     * 预约
     */
    private void loadOrderGames() {
        // Mirrors loadInstalledGames with action user.book_game and the order title and list. Each
        // callback touches only its own section's views.
        Map<String, String> params = AppUtils.buildAuthParams("user.book_game");
        params.put("offset","0");
        params.put("limitsize","10");
        params.put("user_id",userId);
        ApiClient2.getInstance().getGamePage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
                bindList((PageList<GameV2>) o);
            }

            public void bindList(PageList<GameV2> data) {
                if (data.getRows() == 0) {
                    orderGameTitle.setVisibility(View.GONE);
                    orderGameList.setVisibility(View.GONE);
                } else {
                    orderGameTitle.setVisibility(View.VISIBLE);
                    orderGameList.setVisibility(View.VISIBLE);
                    orderGameAdapter = new UserDetailGameAdapter(getActivity(), data.getResult());
                    orderGameAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object object, int position) {
                            openGame(view, (GameV2) object, position);
                        }

                        public void openGame(View view, GameV2 gameV2, int position) {
                            ActivityNavigator.startGameInfo(getActivity(), gameV2.getGame_id());
                        }
                    });
                    orderGameList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                    orderGameList.setAdapter(orderGameAdapter);
                }
                updateEmptyState();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                orderGameTitle.setVisibility(View.GONE);
                orderGameList.setVisibility(View.GONE);
                updateEmptyState();
            }
        }, params);
    }

    private void updateEmptyState() {
        // The placeholder appears only when both titles are GONE. For example, zero booked rows
        // plus a failed play_game request hide both sections, so it is shown with a 120 dp top
        // padding converted to pixels. If either section has rows, the placeholder is hidden.
        if (orderGameTitle.getVisibility() == View.GONE && installedGameTitle.getVisibility() == View.GONE) {
            layout_unusual_state.setVisibility(View.VISIBLE);
            layout_unusual_state.setPadding(0, DensityUtils.dpToPx(getActivity(), 120), 0, 0);
            imgStateUnusual.setImageResource(R.drawable.bg_empty_favtory);
            tvStateUnusual.setText("暂无在玩游戏");
        } else {
            layout_unusual_state.setVisibility(View.GONE);
        }
    }

}
