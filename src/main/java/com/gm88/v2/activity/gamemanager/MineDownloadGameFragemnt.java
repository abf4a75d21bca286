/*
 * Lists the games recorded in the local download database under a header row, and appends games
 * returned by a follow-up list request. loadGames reads the sorted records into downloadTasks.
 * While a preference flag is set, it first asks the server for fresh info on those games, writes
 * that info locally and reloads; the other paths go straight to refreshGameList. refreshGameList
 * hands the records to the GameAdapter and may fetch the extra list. EventBus events from download
 * tasks and from the manager screen's resume trigger reloads. A GameInfoRefreshEvent refetches
 * info for whatever the adapter holds. Paging is off, so skip and limit are never used.
 */
package com.gm88.v2.activity.gamemanager;

import android.os.Bundle;
import android.view.View;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.CodeHolder;
import com.gm88.game.event.DownloadTaskEvent;
import com.gm88.game.event.DownloadTaskHolder;
import com.gm88.game.event.GameInfoRefreshEvent;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.TaskExecutor;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;
import com.jalravex.utils.database.LocalDatabases;
import com.jalravex.utils.download.DownloadInfo;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Map;

public class MineDownloadGameFragemnt extends BaseListFragment<GameV2> {
    /**
     * Latest snapshot from getSortedGames, replaced on each loadGames call and consulted by the
     * DownloadTaskHolder handler.
     */
    private ArrayList<DownloadInfo> downloadTasks;

    public static MineDownloadGameFragemnt newInstance() {
        return new MineDownloadGameFragemnt();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Pull-to-refresh is disabled; the list reloads only through loadPage and the event
        // handlers below.
        swipeRefreLayout.setEnabled(false);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 1, 1, getResources().getColor(R.color.v2_list_divider), 0));
    }

    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {
        adapter = new GameAdapter(getActivity(), new ArrayList<>());
        adapter.setHeaderLayout(R.layout.header_download_game);
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
            @Override
            public void onItemClick(View v, GameV2 data, int position) {
                ActivityNavigator.startGameInfo(getActivity(), data.getGame_id());
            }
        });
        return adapter;
    }

    @Override
    public void loadPage(int skip, int limit) {
        // skip and limit are ignored: loadGames always reads the full sorted list, consistent with
        // isLoadMoreEnabled returning false.
        loadGames(skip, limit, true);
    }

    private void loadGames(int skip, int limit, boolean isSubscriberEnable) {
        downloadTasks = LocalDatabases.GameDao.getSortedGames(getActivity());

        // The flag defaults to true, so a first load requests game info. It is cleared once that
        // request succeeds, or at once when there are no records to ask about.
        boolean isNeedUpdate = PrefsUtil.getBoolean("isNeedUpdateGameInfo", true);
        // No records and flag set: clear the flag and show the empty list without an info request.
        if (CollectionUtils.isEmpty(downloadTasks) && isNeedUpdate) {
            PrefsUtil.putBoolean("isNeedUpdateGameInfo", false);
            refreshGameList(downloadTasks, isSubscriberEnable);
        } else if (!CollectionUtils.isEmpty(downloadTasks) && isNeedUpdate) {
            // Joins the game ids with commas, then strips the trailing one, e.g. ids 12 and 34
            // give "12,34," and then "12,34". This branch only runs with at least one record, so
            // the substring end is never negative.
            StringBuilder gameIds = new StringBuilder();
            for (DownloadInfo g : downloadTasks) {
                gameIds.append(g.getGameId()).append(",");
            }

            Map<String, String> params = AppUtils.buildAuthParams("game.get_games_info");
            params.put("game_ids", gameIds.substring(0, gameIds.length() - 1));
            ApiClient2.getInstance().getGamePage(new ActivitySubscriber<PageList<GameV2>>(getActivity()) {
                @Override
                public void onNext(PageList<GameV2> pageList) {
                    // Database writes run on TaskExecutor. The reload is posted back to the UI
                    // thread only while the host activity is still alive, since getActivity() may
                    // be null or finishing by then.
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            for (GameV2 game : pageList.getResult()) {
                                LocalDatabases.GameDao.updateGameInfo(getActivity(), game);
                            }
                            final android.app.Activity host = getActivity();
                            if (host != null && !host.isFinishing() && !host.isDestroyed()) {
                                host.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadGames(0, 0, true);
                                    }
                                });
                            }
                        }
                    });
                    // Cleared so later loads skip the info request. On error the flag stays true
                    // and the next load tries again.
                    PrefsUtil.putBoolean("isNeedUpdateGameInfo", false);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On failure the stored records are shown as they are, still with the
                    // follow-up list request when enabled.
                    refreshGameList(downloadTasks, isSubscriberEnable);
                }
            }, params);
        } else {
            refreshGameList(downloadTasks, isSubscriberEnable);
        }
    }


    /**
     * When isNeedRequest is true, asks game.favorite_game_list for games to append, passing the
     * first record's game id when there is one; otherwise it only redraws. loadGames passes its
     * isSubscriberEnable flag through as isNeedRequest.
     */
    private void refreshGameList(ArrayList<DownloadInfo> gameList, boolean isNeedRequest) {
        setAdapterGames(gameList);

        if (isNeedRequest) {
            Map<String, String> params = AppUtils.buildAuthParams("game.favorite_game_list");
            if (!CollectionUtils.isEmpty(gameList)) {
                params.put("game_id", gameList.get(0).getGameId());
            }
            ApiClient2.getInstance().getGamePage(new ActivitySubscriber<PageList<GameV2>>(getActivity()) {
                @Override
                public void onNext(PageList<GameV2> pageList) {
                    adapter.addData(pageList.getResult(), true);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Redraws even when the request fails, so the records passed to
                    // setAdapterGames are displayed.
                    adapter.notifyDataSetChanged();
                }
            }, params);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void setAdapterGames(ArrayList<DownloadInfo> downloadTasks) {
        if (downloadTasks == null) {
            ((GameAdapter) adapter).setDownloadGames((ArrayList<DownloadInfo>) (null));
        } else {
            ((GameAdapter) adapter).setDownloadGames(downloadTasks);
        }

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // The whole list arrives in one load, so the base list never asks for further pages.
        return false;
    }

    @Subscribe
    public void onEvent(DownloadTaskHolder e) {
        // Ignored before the first load. It reloads only when the changed task is one of the shown
        // records, found via indexOf and equals, and passes false so no follow-up list request is
        // made.
        if (downloadTasks == null) return;
        int i = downloadTasks.indexOf(e.task);
        if (i != -1) {
            loadGames(0, 0, false);
        }
    }

    @Subscribe
    public void onEvent(DownloadTaskEvent e) {
        // Any download task event reloads everything and repeats the follow-up list request.
        loadGames(0, 0, true);
    }

    @Subscribe
    public void onEvent(CodeHolder h) {
        // MineGameManagerFragment posts a CodeHolder on each real resume, so showing the manager
        // reloads this list.
        loadGames(0, 0, true);
    }

    /**
     * Overridden with empty bodies, so state changes routed through showState and hideState have
     * no visible effect here.
     */
    @Override
    public void showState(int state) {

    }

    @Override
    public void hideState() {

    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    /**
     * 重新获取列表中游戏的信息
     */
    @Subscribe
    public void onEvent(GameInfoRefreshEvent e) {
        // Nothing to refresh: stop the data loader and leave.
        if (adapter == null || CollectionUtils.isEmpty(adapter.getData2())) {
            dataLoader.stopLoading();
            return;
        }

        // Same comma join as in loadGames, using the ids of the games currently held by the
        // adapter.
        StringBuilder gameIds = new StringBuilder();
        for (GameV2 g : adapter.getData2()) {
            gameIds.append(g.getGame_id()).append(",");
        }

        Map<String, String> params = AppUtils.buildAuthParams("game.get_games_info");
        params.put("game_ids", gameIds.substring(0, gameIds.length() - 1));
        ApiClient2.getInstance().getGamePage(new ActivitySubscriber<PageList<GameV2>>(getActivity()) {
            @Override
            public void onNext(PageList<GameV2> pageList) {
                adapter.addData(pageList.getResult(), true);
            }

            // Errors are swallowed without calling super, so the subscriber's default error
            // handling is skipped and the list stays unchanged.
            @Override
            public void onError(Throwable e) {
            }
        }, params);
    }

}
