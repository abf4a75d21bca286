/*
 * Shows a display-only list of games on a layout that includes a search box. Each page request
 * asks for the general game list with only offset and limit, with no filters or keywords. Tapping
 * an item does nothing. The close button is bound through the generated view binding.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 游戏列表，包含搜索框的
 */
public class GameListWithSearchActivity extends BaseListActivity<GameV2> {


    /**
     * Filled by GameListWithSearchActivity_ViewBinding when the view is bound, and cleared again
     * on unbind.
     */
    @BindView(R.id.finish)
    ImageView finish;


    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {

        // The adapter is created only once and then reused on later calls.
        if (adapter == null) {
            adapter = new GameAdapter(activity, new ArrayList<>());
        }
        return adapter;
    }

    @Override
    public void initView() {
        super.initView();
        resetTitleLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        // Adds the divider and a click listener that does nothing, so taps on items do not open
        // anything.
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, 1, 1, getResources().getColor(R.color.v2_list_divider)));
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                onItemSelected(v, (GameV2) item, position);
            }

            public void onItemSelected(View view, GameV2 item, int position) {
                //这个列表，只是展示用，不做跳转，不做选择操作
            }
        });
    }

    @Override
    public void loadPage(final int offset, final int limitSize) {
        String action;
        // This list always uses the general game list action and sends no sort, category or
        // keywords.
        action = "game.get_list";
        Map map = AppUtils.buildAuthParams(action);

        map.put("offset", offset + "");
        map.put("limitsize", limitSize + "");


        ApiClient2.getInstance().getGamePage(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object obj) {
                PageList<GameV2> data = (PageList<GameV2>) obj;
                handlePageList(data);
            }

            private void handlePageList(PageList<GameV2> list) {
                // Each page goes straight to dataLoader with no changes to the items.
                dataLoader.setPageData(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Runs the subscriber's default error handling first, then marks the load as
                // failed with true.
                dataLoader.loadFailed(true);
            }

        }, map);
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int mode) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_game_list_search;
    }

}
