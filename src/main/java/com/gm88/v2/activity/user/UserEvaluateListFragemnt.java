/*
 * Lists the game evaluations written by one user, for the evaluations tab of the profile screen.
 * The base list calls loadPage with an offset and a page size. The user.my_comment_list request
 * feeds the page to dataLoader and posts the rows in a TabCornerRefreshEvent. EvaluateRefreshEvent
 * reloads the list. Profile changes to name, title or avatar redraw the rows. A deletion reported
 * through onCount removes that row locally.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.TabCornerRefreshEvent;
import com.gm88.game.event.EvaluateRefreshEvent;
import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.UserEvaluateAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.callback.CountCallback;
import com.gm88.v2.callback.PairCallback;
import com.gm88.v2.presenter.CommentDeletePresenter;
import com.gm88.v2.presenter.LikePresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserEvaluateListFragemnt extends BaseListFragment<GameEvaluate> implements CountCallback, PairCallback {
    public final String tag = getClass().getName();
    /**
     * Set by newInstance and restored from the arguments in onCreate. It is sent as the user_id of
     * each request.
     */
    private String userId;

    /**
     * userId is kept in this field and also in the fragment arguments.
     */
    public static UserEvaluateListFragemnt newInstance(String userId) {
        UserEvaluateListFragemnt fragemnt = new UserEvaluateListFragemnt();
        fragemnt.userId = userId;
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        fragemnt.setArguments(args);
        return fragemnt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment can be rebuilt from its arguments alone, so userId is read back from them
        // before the base class runs its own setup.
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public BaseRecycleViewAdapter<GameEvaluate> createAdapter() {
        // Built once; later calls return the same adapter. setSource gets the listed user's id.
        if (adapter == null) {
            adapter = new UserEvaluateAdapter(getActivity(), new ArrayList<GameEvaluate>());
            ((UserEvaluateAdapter)adapter).setSource(userId);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameEvaluate>() {
                @Override
                public void onItemClick(View view, GameEvaluate item, int position) {
                    openEvaluate(view, item, position);
                }

                public void openEvaluate(View view,GameEvaluate item,int position){
                    ActivityNavigator.loadGameEvaluateAndOpen(getActivity(),item.getComment_id(),false);
                }
            });
        }
        return adapter;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        // Runs after super.initView, when the adapter is expected to exist. The casts hold because
        // createAdapter builds a UserEvaluateAdapter. The delete presenter and the like presenter
        // receive this fragment as their callback.
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.v2_bg_gray),-1));

        ((UserEvaluateAdapter)adapter).setDeleteListener(new CommentDeletePresenter(getActivity(),this));
        ((UserEvaluateAdapter)adapter).setLikeListener(new LikePresenter(getActivity(),this));
    }

    @Override
    public void loadPage(int offset, int limitSize) {
        // Every value is sent as a string. offset and limitsize come from the base list's paging.
        Map<String, String> params = AppUtils.buildAuthParams("user.my_comment_list");
        params.put("user_id", "" + userId);
        params.put("offset", "" + offset);
        params.put("limitsize", "" + limitSize);

        ApiClient2.getInstance().getGameEvaluatePage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
                handlePage((PageList<GameEvaluate>)o);
            }

            public void handlePage(PageList<GameEvaluate> gameEvaluatePageList){
                // A null page still goes to dataLoader. Only a non-null page posts its rows for
                // the tab's corner mark.
                dataLoader.setPageData(gameEvaluatePageList);
                if (gameEvaluatePageList != null) {
                    EventBus.getDefault().post(new TabCornerRefreshEvent(UserEvaluateListFragemnt.this.getActivity(),UserEvaluateListFragemnt.this,
                            gameEvaluatePageList.getRows()));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // A failed request is reported to dataLoader after the subscriber's own error
                // handling.
                dataLoader.loadFailed(true);
            }
        }, params);
    }

    @Subscribe
    public void onEvent(EvaluateRefreshEvent event) {
        dataLoader.refresh();
    }

    @Subscribe
    public void onEvent(ProfileFieldFilter event) {
        // Only these three fields trigger a redraw. Changes to intro or sex leave the rows as they
        // are.
        if(event.fields.contains("name") ||event.fields.contains("title") ||event.fields.contains("avatar")){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int type) {
        return new EmptyPageConfig(R.drawable.bg_empty_ge,"暂无游戏评价");
    }

    @Override
    public void onCount(String id, int viewType) {
        // viewType is used as the index of the deleted row. For example, with 3 rows, deleting
        // index 1 leaves 2, and the reported total drops by one. Deleting the last remaining row
        // empties the list, and a refresh then reloads it.
        dataLoader.removeRows(1);
        adapter.getData2().remove(viewType);
        adapter.notifyDataSetChanged();
        if(CollectionUtils.isEmpty(adapter.getData2())){
            dataLoader.refresh();
        }
    }

    /**
     * Selection callbacks from PairCallback are not used by this list.
     */
    @Override
    public void onSelect(String id, String uniqueId, int viewType) {

    }

    @Override
    public void onDeselect(String id, String uniqueId, int viewType) {

    }
}
