/*
 * Shows a paged list of ranked games for a single ranking type. Each page request sends the type,
 * offset and limit to "game.rankings" and passes the result or failure to the inherited
 * dataLoader. Tapping a row opens that game's info screen, and a RankingRefreshEvent reloads the
 * list.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.view.View;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.RankingRefreshEvent;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.RangkingAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

public class FragmentRangkingGameList extends BaseListFragment<GameV2> {


    /**
     * Set through newInstance (also kept in the arguments) and sent as the "type" parameter of every page request.
     */
    private String rankingType;



    /**
     * The type is also stored in the arguments, because only the arguments survive when Android
     * recreates the fragment; the field does not.
     */
    public static FragmentRangkingGameList newInstance(String type) {
        FragmentRangkingGameList fragment = new FragmentRangkingGameList();
        Bundle args = new Bundle();
        args.putString("rankingType", type);
        fragment.setArguments(args);
        fragment.rankingType = type;
        return fragment;
    }

    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {
        // An existing adapter is reused, so the click listener is attached only once.
        if (adapter == null){
            adapter = new RangkingAdapter(getActivity(),new ArrayList<GameV2>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, Object item, int position) {
                    openItem(v,(GameV2)item,position);
                }

                private void openItem(View v, GameV2 item, int position) {
                    // The info screen is opened by the game's id.
                    ActivityNavigator.startGameInfo(getActivity(),item.getGame_id());
                }
            });
        }
        return adapter;
    }

    @Override
    public void loadPage(int offset, int limit) {

        Map<String, String> params = AppUtils.buildAuthParams("game.rankings");
        params.put("offset", offset + "");
        params.put("limitsize", limit + "");
        // After recreation the field is null, so it is restored from the arguments. If both are
        // null, the "type" entry is put with a null value.
        if (rankingType == null && getArguments() != null) {
            rankingType = getArguments().getString("rankingType");
        }
        params.put("type",rankingType);

        ApiClient2.getInstance().getGamePage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
                showPage((PageList<GameV2>) o);
            }

            private void showPage(PageList<GameV2> o) {
                // The whole page is handed to dataLoader.
                dataLoader.setPageData(o);
            }

            @Override
            public void onError(Throwable e) {
                // The subscriber's default error handling runs before dataLoader is told the load
                // failed.
                super.onError(e);
                dataLoader.loadFailed(true);
            }
        },params);
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int status) {
        // The same empty page is returned for every status value.
        EmptyPageConfig emptyPageConfig = new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
        return emptyPageConfig;
    }


    @org.greenrobot.eventbus.Subscribe
    public void onEvent(RankingRefreshEvent event){
        // Reloads the list through dataLoader while keeping the current ranking type.
        dataLoader.refresh();
    }
}
