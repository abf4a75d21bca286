/*
 * Shows the locally installed games handed in through setGames as one list, with a count footer
 * under the rows. loadPage wraps the held list for the data loader and posts the count as a
 * TabCornerRefreshEvent. When there are no games, it ends the load and shows an empty state picked
 * from sortType instead. Pull to refresh starts an app update check rather than reloading.
 */
package com.gm88.v2.activity.gamemanager;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.TabCornerRefreshEvent;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MineInstalledGameAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.AppUpdateManager;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * Describe 本地已安装的游戏
 */
public class MineInstalledGameFragemnt extends BaseListFragment<GameV2> {
    private ArrayList<GameV2> games;
    private int sortType;
    private JSONArray installedJson;

    public static MineInstalledGameFragemnt newInstance() {
        return new MineInstalledGameFragemnt();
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
        // Reuses an existing adapter, so a second call keeps the same rows and footer.
        if (adapter == null) {
            adapter = new MineInstalledGameAdapter(getActivity(), new ArrayList<GameV2>());
        }
        return adapter;
    }

    @Override
    public void onRefresh() {
        // Does not call loadPage itself; new rows arrive through setGames.
        AppUpdateManager.checkAppsUpdate(getActivity(), true);
    }

    @Override
    public void loadPage(int offset, int limit) {
        if (CollectionUtils.isEmpty(games)) {
            dataLoader.loadFailed(false);
            // Same mapping as the update list: 0 and 2 show state 1, any other code is shown as it
            // is, and 4 becomes the permission prompt.
            if (sortType == 0 || sortType == 2)
                showState(1);
            else
                showState(sortType);
        } else {
            PageList<GameV2> pageList = new PageList<>();
            pageList.setRows(games.size());
            pageList.setResult(games);
            dataLoader.setPageData(pageList);
            // The count footer is set after setPageData, and the adapter is redrawn so the footer
            // appears.
            if (games.size() > 0)
                adapter.setBottomLayout(R.layout.bottom_game_count);
            else
                adapter.setBottomLayout(0);
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new TabCornerRefreshEvent(getActivity(), this, games.size()));
        }
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        if (state == 4)
            return new EmptyPageConfig(R.drawable.bg_empty_favtory, "检测到您未授予\"读取已安装应信息\"权限，\r\n请授权后重试", "去授权", new Runnable() {
                @Override
                public void run() {
                    requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 102);
                }
            });
        // Every state other than 4 gets an empty message with a button that runs the home runnable
        // for index 0.
        return new EmptyPageConfig(R.drawable.bg_empty_favtory, "您还没有安装过任何游戏", "去首页逛逛", EmptyPageConfig.getHomeRunnable(0));
    }

    public void setGames(ArrayList<GameV2> games) {
        // sortType is not reset here, so a code set earlier still picks the empty state when the
        // new list is empty.
        this.games = games;
        this.installedJson = installedJson;
        // Without a loader the list waits for the first loadPage.
        if (dataLoader != null)
            dataLoader.refresh();
    }

    public void setSortType(int sortType) {
        // When the view is ready, this ends the current load and shows the chosen state at once;
        // otherwise the code is only stored.
        if (dataLoader != null) {
            dataLoader.loadFailed(false);
            this.sortType = sortType;
            showState(sortType);
        } else {
            this.sortType = sortType;
        }
    }
}
