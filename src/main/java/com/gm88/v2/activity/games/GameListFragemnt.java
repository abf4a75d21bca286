/*
 * Backs one game list screen that is reused for favorites, reservations, search and category
 * browsing, with the type chosen by a newInstance factory. The base list class drives paging
 * through loadPage, which builds the API parameters from the type and the current filters, and it
 * shows each page through dataLoader. The filter setters and resetFilters store their value and
 * then reload from the top, but only once the view exists. When a selectionListener is supplied,
 * the list runs in a selection mode. In that mode load-more is off, a page holds up to 50 items,
 * and tapping an item toggles its isSelected flag instead of opening the game's detail page.
 */
package com.gm88.v2.activity.games;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.event.GameListRefreshEvent;
import com.gm88.game.event.TabCornerRefreshEvent;
import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.CanChooseBean;
import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 游戏列表页
 * 收藏 预约 搜索 分类中使用
 */
public class GameListFragemnt extends BaseListFragment<GameV2> {


    /**
     * Holds the runtime class name of this instance.
     */
    public final String className = getClass().getName();
    // 1: 收藏, 5: 搜索, 6: 预约, 7: 分类
    private int type;
    /**
     * An empty sort order means loadPage sends no "sort" parameter.
     */
    private String sortOrder = "";
    private String userId;
    private String keywords;
    /**
     * A chosen subcategory whose id is "0" is treated as no filter and is not sent.
     */
    private CanChooseBean subCategory;
    /**
     * A chosen size whose id is "-1" is treated as no filter and is not sent.
     */
    private CanChooseBean sizeFilter;
    /**
     * getLayoutId returns this value as the layout resource when it is nonzero, so zero keeps the
     * base layout.
     */
    private int pageSize;
    /**
     * When non-null, this switches on selection mode, which affects paging, page size, item clicks
     * and the isSelected flags.
     */
    private GameActionListener selectionListener;
    /**
     * Passed to the adapter's setShowRecommend when the adapter is created.
     */
    private boolean selectable;
    private Category category;

    public static GameListFragemnt newInstance() {
        GameListFragemnt gameListFragemnt = new GameListFragemnt();
        gameListFragemnt.type = 1;
        return gameListFragemnt;
    }

    /**
     * 创建实例，指定type
     */
    public static GameListFragemnt newInstance(int type) {
        GameListFragemnt gameListFragemnt = new GameListFragemnt();
        gameListFragemnt.type = type;
        return gameListFragemnt;
    }

    /**
     * This is the factory for selection mode; the other factories leave selectionListener null.
     */
    public static GameListFragemnt newInstance(int type, int pageSize, GameActionListener selectionListener) {
        GameListFragemnt gameListFragemnt = new GameListFragemnt();
        gameListFragemnt.type = type;
        gameListFragemnt.pageSize = pageSize;
        gameListFragemnt.selectionListener = selectionListener;
        return gameListFragemnt;
    }

    /**
     * A non-empty userId is sent as "user_id" on every page request.
     */
    public static GameListFragemnt newInstance(String userId, int type) {
        GameListFragemnt gameListFragemnt = new GameListFragemnt();
        gameListFragemnt.type = type;
        gameListFragemnt.userId = userId;
        return gameListFragemnt;
    }

    //创建指定分类和排序的列表
    public static GameListFragemnt newInstance(Category category, String sorOrder) {
        return newInstance(category, sorOrder, false);
    }

    /**
     * Category lists always use type 7, and the category's id is sent as "cate_id".
     */
    public static GameListFragemnt newInstance(Category category, String sorOrder, boolean selectable) {
        GameListFragemnt gameListFragemnt = new GameListFragemnt();
        gameListFragemnt.category = category;
        gameListFragemnt.sortOrder = sorOrder;
        gameListFragemnt.type = 7;
        gameListFragemnt.selectable = selectable;
        return gameListFragemnt;
    }

    /**
     * This only stores the keywords and does not reload; a later refresh of a search list with
     * empty keywords fails without making a request.
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }


    @Override
    public int getLayoutId() {
        // For example, pageSize 0 gives super.getLayoutId(), while any other value is returned as
        // it is.
        if (pageSize != 0) {
            return pageSize;
        } else {
            return super.getLayoutId();
        }

    }

    @Override
    protected void initView(View view, Bundle args) {
        super.initView(view, args);
        // The pool is a static field and is created lazily, so every game list fragment shares one
        // set of recycled view holders.
        if (SampleApplicationLike.recycledViewPoolWithGames == null) {
            SampleApplicationLike.recycledViewPoolWithGames = new RecyclerView.RecycledViewPool();
        }
        recyclerView.setRecycledViewPool(SampleApplicationLike.recycledViewPoolWithGames);

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Selection mode loads a single page only.
        return selectionListener == null;
    }

    @Override
    public void onRefresh() {
        // Refreshing before the base class has set up dataLoader does nothing.
        if (dataLoader == null) {
            return;
        }
        // A search with no keywords reports a failed load instead of calling the API.
        if (this.type == 5) {
            if (TextUtils.isEmpty(keywords)) {
                dataLoader.loadFailed(false);
                return;
            }
        }
        super.onRefresh();
    }

    @Override
    protected int getPageSize() {
        // In selection mode the one page that loads can hold up to 50 games.
        return selectionListener != null ? 50 : super.getPageSize();
    }

    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {

        // The null check makes this idempotent, so the divider and the click listener are attached
        // only once.
        if (adapter == null) {
            recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 1, 1, getResources().getColor(R.color.v2_list_divider)));
            GameAdapter gameAdapter = new GameAdapter(getActivity(), new ArrayList<>());
            gameAdapter.setShowRecommend(selectable);
            gameAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, Object item, int position) {
                    onItemSelected(v, (GameV2) item, position);
                }

                public void onItemSelected(View view, GameV2 item, int position) {
                    if (selectionListener != null) {
                        // Tapping a selected item clears it and reports it through
                        // onActionClicked. Tapping an unselected item selects it only if
                        // canDownload allows it, and the listener is not told about the selection.
                        if (item.isSelected) {//isSelected 为true 则表示移除
                            item.isSelected = false;
                            selectionListener.onActionClicked(item);
                        } else {
                            if (selectionListener.canDownload(item)) {
                                item.isSelected = true;
                            }
                        }
                        // Redraws only the tapped row so its new selection state shows.
                        adapter.notifyItemChanged(position);
                    } else {
                        // Outside selection mode, a tap opens the game's detail page.
                        ActivityNavigator.startGameInfo(getActivity(), item.getGame_id());
                    }
                }
            });
            // The adapter receives the list type, for example 6 for reservations.
            gameAdapter.setMode(type);
            adapter = gameAdapter;
        }
        return adapter;
    }


    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * Before the view exists the value is only stored and takes effect on the first load; after
     * that, it triggers a reload from the top.
     */
    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
        if (recyclerView == null) {
            return;
        }
        scrollToTopAndRefresh();
    }

    public void setSubCategory(CanChooseBean subCategory) {
        this.subCategory = subCategory;
        if (recyclerView == null) {
            return;
        }
        scrollToTopAndRefresh();
    }

    public void setSize(CanChooseBean size) {
        this.sizeFilter = size;
        if (recyclerView == null) {
            return;
        }
        scrollToTopAndRefresh();
    }


    /**
     * Coming back to this screen recomputes every loaded item's selection from canOpen, because
     * the state may have changed while the screen was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (selectionListener != null) {
            if (adapter != null) {
                for (GameV2 gameV2 : adapter.getData2()) {
                    gameV2.isSelected = selectionListener.canOpen(gameV2);
                }
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void loadPage(final int offset, final int limitSize) {
        // Type 1 reads the followed list and type 6 the reserved games; every other type, search
        // and category included, uses the general game list.
        String action;
        if (type == 1) {
            action = "user.my_follow_list";
        } else if (type == 6) {
            action = "user.my_book_game";
        } else {
            action = "game.get_list";
        }
        Map map = AppUtils.buildAuthParams(action);

        map.put("offset", offset + "");
        map.put("limitsize", limitSize + "");
        // The followed list is narrowed to games by this extra parameter.
        if (type == 1) {
            map.put("type", "game");
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(keywords)) {
            map.put("keywords", keywords);
        }
        if (!TextUtils.isEmpty(sortOrder)) {
            map.put("sort", sortOrder);
        }
        if (category != null) {
            map.put("cate_id", category.getCate_id());
        }

        // For example, a subcategory with id "12" sends sub_cate_id=12, while id "0" sends
        // nothing.
        if (subCategory != null && !"0".equals(subCategory.getId())) {
            map.put("sub_cate_id", subCategory.getId());
        }

        if (sizeFilter != null && !"-1".equals(sizeFilter.getId())) {
            map.put("size", sizeFilter.getId());
        }


        // This repeats the onRefresh check so that any paging call for a search with no keywords
        // also fails without a request.
        if (type == 5) {
            if (TextUtils.isEmpty(keywords)) {
                dataLoader.loadFailed(false);
                return;
            }
        }


        // The anonymous subscriber needs an effectively final copy of action.
        final String finalAction = action;
        ApiClient2.getInstance().getGamePage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object obj) {
                PageList<GameV2> data = (PageList<GameV2>) obj;
                handlePageList(data);
            }

            private void handlePageList(PageList<GameV2> list) {
                // Every game on the reservations list is marked as reserved, and the row count is
                // posted on EventBus so a tab corner badge can update.
                if (finalAction.equals("user.my_book_game")) {
                    //返回的是 bookGames
                    for (GameV2 bookGame : list.getResult()) {
                        bookGame.setReserved(true);
                    }
                    TabCornerRefreshEvent refreshEvent = new TabCornerRefreshEvent(GameListFragemnt.this.getActivity(), GameListFragemnt.this, list.getRows());
                    EventBus.getDefault().post(refreshEvent);

                }

                if (selectionListener != null) {
                    for (GameV2 gameV2 : list.getResult()) {
                        gameV2.isSelected = selectionListener.canOpen(gameV2);
                    }
                    // The rows value is clamped to one page; for example, 120 rows with a page
                    // size of 50 becomes 50.
                    if (list.getRows() >= GameListFragemnt.this.getPageSize()) {
                        list.setRows(GameListFragemnt.this.getPageSize());
                    }

                }

                dataLoader.setPageData(list);
                // The search header is set after setPageData, on every page of a search.
                if (type == 5) {
                    // Set after setPageData, and again on every page of a search.
                    adapter.setHeaderLayout(R.layout.header_search_result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Network or parsing errors go through the subscriber's default handling first,
                // then mark the load as failed with true.
                dataLoader.loadFailed(true);
            }

        }, map);
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int mode) {
        // Only the favorites list offers a button that leads to the home page when it is empty.
        if (type == 1) {
            return new EmptyPageConfig(R.drawable.bg_empty_favtory, "收藏列表空空的", "去首页逛逛", EmptyPageConfig.getHomeRunnable(0));
        }
        return new EmptyPageConfig(R.drawable.bg_empty_favtory, "暂无记录");
    }

    /**
     * Any GameListRefreshEvent reloads the list through dataLoader.
     */
    @Subscribe
    public void onEvent(GameListRefreshEvent event) {
        dataLoader.refresh();
    }


    public void resetFilters() {
        // Unlike the empty default, "hot" is a non-empty value, so it is sent as the "sort"
        // parameter; the subcategory and size filters are cleared so they are no longer sent.
        sortOrder = "hot";
        subCategory = null;
        sizeFilter = null;
        if (recyclerView == null) {
            return;
        }
        scrollToTopAndRefresh();
    }
}
