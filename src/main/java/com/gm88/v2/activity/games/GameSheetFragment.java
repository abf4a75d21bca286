/*
 * Shows game sheets in a three-column grid, with paging handled by BaseListFragment. type picks
 * the source: TYPE_FAV loads the user's favorited sheets, and any other value loads the general
 * sheet list, optionally ordered by sort. type also decides the top padding and the empty-page
 * texts. newInstance writes type and sort both to fields and to arguments, and onCreate reloads
 * them from arguments, so they survive when the system recreates the fragment.
 */
package com.gm88.v2.activity.games;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.jalravex.utils.ToastUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameSheetAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameSheet;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.RecycleViewGridSameDivider;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 游戏单页面
 */
public class GameSheetFragment extends BaseListFragment<GameSheet> {
    public static final String TYPE_FAV = "fav";
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_TIME = "time";
    public static final String TYPE_RECOMMEND = "recommend";

    private String type;
    /**
     * Optional; it is sent to the server only when non-empty.
     */
    private String sort;

    /**
     * Values are kept in fields and in arguments. type must be non-null: initView,
     * createEmptyPageConfig and loadPage call type.equals on it.
     */
    public static GameSheetFragment newInstance(String type, String sort) {
        GameSheetFragment fragment = new GameSheetFragment();
        fragment.type = type;
        fragment.sort = sort;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("sort", sort);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so both fields are set before the base class's creation code
        // runs. This restores them when the framework rebuilds the fragment through its
        // no-argument constructor.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            sort = getArguments().getString("sort");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        super.initView(root, savedInstanceState);
        // A 16dp divider spaces the items and the side padding is 8dp. Only the favorites list
        // gets 16dp of top padding.
        recyclerView.addItemDecoration(new RecycleViewGridSameDivider(DensityUtils.dpToPx(getActivity(), 16)));
        recyclerView.setPadding(DensityUtils.dpToPx(getActivity(), 8),type.equals(TYPE_FAV) ? DensityUtils.dpToPx(getActivity(), 16) :0,DensityUtils.dpToPx(getActivity(), 8), 0);

    }

    @Override
    public BaseRecycleViewAdapter<GameSheet> createAdapter() {
        // Built once and reused on later calls.
        if (adapter == null) {
            adapter = new GameSheetAdapter(getActivity(), new ArrayList<GameSheet>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameSheet>() {
                @Override
                public void onItemClick(View v, GameSheet bean, int position) {
                    // Deleted sheets show a toast and do not open the detail page.
                    if(bean.isDeleted()){
                        ToastUtils.showToast("游戏单不存在");
                        return;
                    }
                    ActivityNavigator.startGameSheetDetail(getActivity(), bean);
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int page) {
        // The favorites list and the created list differ only in their texts; the button always
        // opens sheet creation.
        return new EmptyPageConfig(R.drawable.bg_empty_game_sheet, type.equals(TYPE_FAV) ? "还没有收藏过游戏单哦~" : "还没有创建过游戏单哦~", type.equals(TYPE_FAV) ? "自己去创建" : "去创建",
                new Runnable() {
                    @Override
                    public void run() {
                        ActivityNavigator.startGameSheetCreate(getActivity());
                    }
                });
    }

    @Override
    public void loadPage(int offset, int limitsize) {
        // Favorites use user.my_favorite_list with type=game_sheet, and every other type uses
        // game_sheet.list. Offset and limit are sent as decimal strings: offset 40 and limitsize
        // 20 become "40" and "20".
        Map<String, String> params = AppUtils.buildAuthParams(type.equals(TYPE_FAV) ? "user.my_favorite_list" : "game_sheet.list");
        params.put("offset", "" + offset);
        params.put("limitsize", "" + limitsize);
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        if (type.equals(TYPE_FAV)) {
            params.put("type", "game_sheet");
        }
        ApiClient2.getInstance().getGameSheetList(new ActivitySubscriber<PageList<GameSheet>>(getActivity()) {


            @Override
            public void onNext(PageList<GameSheet> pageList) {
                // Results and failures both go through dataLoader. On error, the base subscriber's
                // handling runs first.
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
    protected int getPageSize() {
        // Each request asks for 20 sheets.
        return 20;
    }
}
