/*
 * A BaseView that receives the loaded list of tabs, and separately the games loaded for one tab,
 * keyed by that tab's id.
 */
package com.gm88.v2.callback;

import com.gm88.game.BaseView;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.TabBean;

import java.util.ArrayList;
import java.util.List;

public interface GameTabCallback extends BaseView {
    void onTabsLoaded(List<TabBean> tabs);
    void onGamesLoaded(ArrayList<GameV2> games, String tabId);
}
