/*
 * A paged list fragment that shows the evaluations of one game, loading pages through the
 * "game.comment_list" API and showing the user's own evaluation in the adapter's header.
 * newInstance stores the game id. setGameDetail supplies the game detail; loadPage fails until it
 * is set and then refreshes. The adapter is created once and gets like and dislike presenters that
 * call back into this fragment. onSelect/onDeselect set and clear the liked flag, onAdd/onRemove
 * the dissed flag, each adjusting the string counters in place and redrawing only the affected
 * row. EvaluateRefreshEvent reloads the list and ProfileFieldFilter redraws it.
 */
package com.gm88.v2.activity.games;

import android.os.Bundle;
import android.view.View;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.EvaluateRefreshEvent;
import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.event.TabCornerRefreshEvent;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameEvaluateAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.callback.PairCallback;
import com.gm88.v2.callback.RouteCallback;
import com.gm88.v2.presenter.DislikePresenter;
import com.gm88.v2.presenter.LikePresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.kate4.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Map;

public class GameEvaluateListFragemnt extends BaseListFragment<GameEvaluate> implements RouteCallback,PairCallback{
    /**
     * Sent as game_id in each page request and also handed to the adapter through setKeyword.
     */
    private String gameId;
    /**
     * Null until setGameDetail is called; while null, loadPage reports failure instead of
     * requesting data.
     */
    private GameDetail gameDetail;
    /**
     * The runtime class name, fixed when the instance is constructed.
     */
    public final String className = getClass().getName();

    public static GameEvaluateListFragemnt newInstance(String gameId){
        GameEvaluateListFragemnt fragemnt = new GameEvaluateListFragemnt();
        // Assigned straight on the new instance; nothing else in this file sets it.
        fragemnt.gameId = gameId;
        return fragemnt;
    }

    /**
     * Once the adapter exists, pushes the detail to it and refreshes, because earlier loads failed
     * without it; before that, initView hands the stored detail to the adapter.
     */
    public void setGameDetail(GameDetail gameDetail){
        this.gameDetail = gameDetail;
        if (adapter != null){
            ((GameEvaluateAdapter)adapter).setGameDetail(gameDetail);
            dataLoader.refresh();
        }
    }

    @Override
    public BaseRecycleViewAdapter<GameEvaluate> createAdapter() {
        // Creates the adapter only on the first call, so the header layout is attached once and
        // later calls return the same instance.
        if (adapter == null) {
            adapter = new GameEvaluateAdapter(getActivity(),new ArrayList<GameEvaluate>());
            adapter.setHeaderLayout(R.layout.header_in_game_evaluate_list);
        }
        return adapter;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Removes the padding the list view would otherwise keep.
        recyclerView.setPadding(0,0,0,0);
        // After base setup, the adapter receives this click handler, the game id, the current
        // detail (possibly still null) and like/dislike presenters that report back to this
        // fragment.
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                openEvaluateDetail(v,(GameEvaluate) item,position);
            }
            public void openEvaluateDetail(View v, GameEvaluate g, int position) {
                // Opens the evaluation by comment id; the flag is true only when the host activity
                // is GameInfoActivityV2.
                ActivityNavigator.loadGameEvaluateAndOpen(getActivity(), g.getComment_id(),getActivity() instanceof GameInfoActivityV2);
            }
        });


        ((GameEvaluateAdapter)adapter).setKeyword(gameId);
        ((GameEvaluateAdapter)adapter).setGameDetail(gameDetail);
        ((GameEvaluateAdapter) adapter).setLikeHelper(new LikePresenter(getActivity(),this));
        ((GameEvaluateAdapter) adapter).setDissHelper(new DislikePresenter(getActivity(),this));

    }

    @Override
    public void loadPage(final int offset,int limitSize) {
        // Failing here without a request leaves the list waiting until setGameDetail triggers a
        // refresh.
        if (gameDetail == null){
            dataLoader.loadFailed(true);
            return;
        }

        Map<String,String> params = AppUtils.buildAuthParams("game.comment_list");
        params.put("game_id", "" + gameId);
        // Offset and page size come from the data loader and are sent as strings.
        params.put("offset",""+offset);
        params.put("limitsize",""+limitSize);
        ApiClient2.getInstance().getGameEvaluatePage(new ActivitySubscriber(getActivity()) {
            @Override
            public void onNext(Object pageList) {
                // The subscriber delivers an untyped value, which is cast to a page of
                // evaluations.
                handlePage((PageList<GameEvaluate>)pageList);
            }

            // Sets the adapter's total from the row count, updates the header on the first page,
            // passes the page to the loader, then posts the row count in a TabCornerRefreshEvent.
            public void handlePage(PageList<GameEvaluate> pageList) {
                ((GameEvaluateAdapter)adapter).setTotalCount(pageList.getRows());

                // Only the first page updates the header; with no own evaluation it is set to
                // null, and later pages leave it as it is.
                if (offset==0){
                    if (pageList.getMy_comment() != null){
                        // Each reload shows the user's own evaluation collapsed.
                        pageList.getMy_comment().isExpand = false;
                    }
                    ((GameEvaluateAdapter) adapter).setHotEvaluate(pageList.getMy_comment());
                }

                dataLoader.setPageData(pageList);
                EventBus.getDefault().post(new TabCornerRefreshEvent(getActivity(),GameEvaluateListFragemnt.this,pageList.getRows()));

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Runs after the base error handling so the loader records the failure.
                dataLoader.loadFailed(true);
            }
        },params);
    }

    @Subscribe
    public void onEvent(EvaluateRefreshEvent event) {
        // Any evaluation refresh event reloads the list through the data loader.
        dataLoader.refresh();
    }

    @Override
    public void onSelect(String key, String extra, int position) {
        // position -1 stands for the user's own evaluation shown in the header
        if (position==-1){
            GameEvaluateAdapter gameEvaluateAdapter = (GameEvaluateAdapter)adapter;
            if (gameEvaluateAdapter.getHotEvaluate() != null) {
                gameEvaluateAdapter.getHotEvaluate().setLiked(true);
                // Counts are strings: parsed, changed, then turned back into text, e.g. "5"
                // becomes "6".
                gameEvaluateAdapter.getHotEvaluate().setLike_cnt("" + (Integer.parseInt(gameEvaluateAdapter.getHotEvaluate().getLike_cnt()) + 1));
                // A like replaces a dislike: with like 5 and diss 2 dissed, the result is like 6,
                // liked, diss 1, not dissed.
                if (gameEvaluateAdapter.getHotEvaluate().isDissed()) {
                    gameEvaluateAdapter.getHotEvaluate().setDissed(false);
                    gameEvaluateAdapter.getHotEvaluate().setDiss_cnt("" + (Integer.parseInt(gameEvaluateAdapter.getHotEvaluate().getDiss_cnt()) -1));
                }
                // The header row sits at adapter position 0.
                adapter.notifyItemChanged(0);
            }
        }else {
            adapter.getData2().get(position).setLiked(true);
            adapter.getData2().get(position).setLike_cnt("" + (Integer.parseInt(adapter.getData2().get(position).getLike_cnt()) + 1));
            if (adapter.getData2().get(position).isDissed()) {
                adapter.getData2().get(position).setDissed(false);
                adapter.getData2().get(position).setDiss_cnt("" + (Integer.parseInt(adapter.getData2().get(position).getDiss_cnt()) - 1));
            }
            // List rows sit after the header rows; with one header, data index 3 is adapter
            // position 4.
            adapter.notifyItemChanged(position + adapter.getHeaderCount());
        }
    }

    @Subscribe
    public void onEvent(ProfileFieldFilter event){
        // Redraws every row only when the name, title or avatar changed; any other profile fields
        // are ignored.
        if (event.fields.contains("name")||event.fields.contains("title")||event.fields.contains("avatar")) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removing a like lowers only the like count, e.g. "6" to "5"; the dislike state is left
     * alone.
     */
    @Override
    public void onDeselect(String key, String extra, int position) {
        if (position==-1){
            GameEvaluateAdapter gameEvaluateAdapter = (GameEvaluateAdapter)adapter;
            if (gameEvaluateAdapter.getHotEvaluate() != null) {
                gameEvaluateAdapter.getHotEvaluate().setLiked(false);
                gameEvaluateAdapter.getHotEvaluate().setLike_cnt("" + (Integer.parseInt(gameEvaluateAdapter.getHotEvaluate().getLike_cnt()) - 1));
                adapter.notifyItemChanged(0);
            }
        }else {
            adapter.getData2().get(position).setLiked(false);
            adapter.getData2().get(position).setLike_cnt("" + (Integer.parseInt(adapter.getData2().get(position).getLike_cnt()) - 1));
            adapter.notifyItemChanged(position + adapter.getHeaderCount());
        }
    }

    /**
     * Mirror of onSelect for dislikes: like 4 liked and diss 1 become diss 2, dissed, like 3, not
     * liked.
     */
    @Override
    public void onAdd(String key, String extra, int position) {
        if (position==-1){
            GameEvaluateAdapter gameEvaluateAdapter = (GameEvaluateAdapter)adapter;
            if (gameEvaluateAdapter.getHotEvaluate() != null) {
                gameEvaluateAdapter.getHotEvaluate().setDissed(true);
                gameEvaluateAdapter.getHotEvaluate().setDiss_cnt("" + (Integer.parseInt(gameEvaluateAdapter.getHotEvaluate().getDiss_cnt()) + 1));
                if (gameEvaluateAdapter.getHotEvaluate().isLiked()) {
                    gameEvaluateAdapter.getHotEvaluate().setLiked(false);
                    gameEvaluateAdapter.getHotEvaluate().setLike_cnt("" + (Integer.parseInt(gameEvaluateAdapter.getHotEvaluate().getLike_cnt()) -1));
                }
                adapter.notifyItemChanged(0);
            }
        }else {
            adapter.getData2().get(position).setDissed(true);
            adapter.getData2().get(position).setDiss_cnt("" + (Integer.parseInt(adapter.getData2().get(position).getDiss_cnt()) + 1));
            if (adapter.getData2().get(position).isLiked()) {
                adapter.getData2().get(position).setLiked(false);
                adapter.getData2().get(position).setLike_cnt("" + (Integer.parseInt(adapter.getData2().get(position).getLike_cnt()) - 1));
            }
            adapter.notifyItemChanged(position + adapter.getHeaderCount());
        }
    }

    /**
     * Removing a dislike lowers only the diss count and leaves likes untouched.
     */
    @Override
    public void onRemove(String key, String extra, int position) {
        if (position==-1){
            GameEvaluateAdapter gameEvaluateAdapter = (GameEvaluateAdapter)adapter;
            if (gameEvaluateAdapter.getHotEvaluate() != null) {
                gameEvaluateAdapter.getHotEvaluate().setDissed(false);
                gameEvaluateAdapter.getHotEvaluate().setDiss_cnt("" + (Integer.parseInt(gameEvaluateAdapter.getHotEvaluate().getDiss_cnt()) - 1));
                adapter.notifyItemChanged(0);
            }
        }else {
            adapter.getData2().get(position).setDissed(false);
            adapter.getData2().get(position).setDiss_cnt("" + (Integer.parseInt(adapter.getData2().get(position).getDiss_cnt()) - 1));
            adapter.notifyItemChanged(position + adapter.getHeaderCount());
        }
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        // The same empty page, with text meaning "no records yet", is used for every state.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    /**
     * Overridden with an empty body, so nothing here responds to state changes.
     */
    @Override
    public void showState(int state) {

    }


    @Override
    public void hideState() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_evaluate;
    }
}
