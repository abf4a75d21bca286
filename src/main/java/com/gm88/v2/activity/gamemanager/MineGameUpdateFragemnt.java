/*
 * Shows the games that have updates as one unpaged list whose rows come from outside through
 * setGames, not from a request of its own. loadPage wraps the held list in a PageList for the data
 * loader and posts a TabCornerRefreshEvent with the count. When the list is empty, it ends the
 * load and shows an empty state chosen from sortType. Pull to refresh starts an app update check
 * instead of reloading, while an UpdateFlagsChangedEvent reloads the held list.
 */
package com.gm88.v2.activity.gamemanager;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.TabCornerRefreshEvent;
import com.gm88.game.event.UpdateGameChangedEvent;
import com.gm88.game.event.UpdateFlagsChangedEvent;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.UpdateGameAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.AppUpdateManager;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Describe 待更新游戏
 */
public class MineGameUpdateFragemnt extends BaseListFragment<GameV2> {
    /**
     * Rows owned by the caller of setGames and handed to the page as they are; a null or empty
     * list leads loadPage to the empty state.
     */
    private ArrayList<GameV2> games;
    private boolean hasLoaded;
    /**
     * Empty-state code stored by setSortType; setGames puts it back to 0.
     */
    private int sortType;

    public static MineGameUpdateFragemnt newInstance() {
        return new MineGameUpdateFragemnt();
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
        adapter = new UpdateGameAdapter(getActivity(), new ArrayList<GameV2>());
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object bean, int position) {
                ActivityNavigator.startGameInfo(getActivity(), ((GameV2) bean).getGame_id());
            }
        });
        return adapter;
    }

    @Override
    public void onRefresh() {
        // Does not call loadPage; the rows change only when setGames or an UpdateFlagsChangedEvent
        // reloads them.
        AppUpdateManager.checkAppsUpdate(getActivity(), true);
    }

    @Override
    public void loadPage(int offset, int limit) {
        if (CollectionUtils.isEmpty(games)) {
            dataLoader.loadFailed(false);
            // Codes 0 and 2 both show state 1, the plain empty message. Any other code is shown as
            // it is, so sortType 4 shows the permission prompt built in createEmptyPageConfig.
            if (sortType == 0 || sortType == 2)
                showState(1);
            else
                showState(sortType);
        } else {
            PageList<GameV2> pageList = new PageList<>();
            pageList.setRows(games.size());
            pageList.setResult(games);
            dataLoader.setPageData(pageList);
            EventBus.getDefault().post(new TabCornerRefreshEvent(getActivity(), this, games.size
                    ()));
        }
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        // Only state 4 gets the prompt whose button requests a permission with request code 102;
        // every other state gets the plain empty message.
        if (state == 4)
            return new EmptyPageConfig(R.drawable.bg_empty_favtory, "检测到您未授予\"读取已安装应信息\"权限，\r\n请授权后重试", "去授权", new Runnable() {
                @Override
                public void run() {
                    requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 102);
                }
            });
        return new EmptyPageConfig(R.drawable.bg_empty_favtory, "您还没有游戏需要更新");
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // The whole held list arrives in a single page, so loading more is turned off.
        return false;
    }

    @Subscribe
    public void onEvent(UpdateGameChangedEvent event) {
        // Counts the adapter's current rows rather than games, so the tab badge follows rows
        // changed inside the adapter.
        EventBus.getDefault().post(new TabCornerRefreshEvent(getActivity(), this, adapter
                .getData2().size()));
    }

    @Subscribe
    public void onEvent(UpdateFlagsChangedEvent event) {
        dataLoader.refresh();
    }

    public void setGames(ArrayList<GameV2> games) {
        this.games = games;
        // New data clears any empty-state code chosen earlier, so an empty new list shows state 1.
        sortType = 0;
        // Before the view exists there is no loader; the games are kept and read by the first
        // loadPage.
        if (dataLoader != null)
            dataLoader.refresh();
    }

    public void setSortType(int sortType) {
        // With a loader, the load is ended and the chosen state shown at once. Without one, the
        // code only waits for loadPage, which uses it only when the list is empty.
        if (dataLoader != null) {
            dataLoader.loadFailed(false);
            this.sortType = sortType;
            showState(sortType);
        } else {
            this.sortType = sortType;
        }
    }


}
