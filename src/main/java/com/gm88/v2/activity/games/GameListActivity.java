/*
 * Shows a paged list of games whose source depends on three optional launch objects: a category,
 * an index block or a game publisher record, with a full list when none is present. checkBundle
 * stores them, initData picks the title and header from them, and each loadPage call reads them
 * again to choose the API method and parameters. For a category, the first page also fills a
 * featured-game header, and the tab bar sets a sort key that triggers a reload. Item taps and the
 * header both open the game detail screen by game id.
 */
package com.gm88.v2.activity.games;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.event.CounterSet;
import com.gm88.game.event.RefreshEvent;
import com.gm88.game.bean.GameCp;
import com.gm88.game.bean.PageList;
import com.gm88.game.behavior.GameListBehavior;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.GMTextTab;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Map;

/**
 * 游戏列表
 */
public class GameListActivity extends BaseListActivity<GameV2> {
    /**
     * Set in checkBundle from the launch extras; each may be null, and initData and loadPage give
     * them different priorities when several are present.
     */
    private Category category;
    private IndexBlock indexBlock;
    private GameCp gameCp;
    /**
     * Sort key sent to the server; null or empty means the parameter is left out.
     */
    private String sort;
    private GameListBehavior behavior;
    @BindView(R.id.cateGameListTopLL)
    LinearLayout cateGameListTopLL;
    @BindView(R.id.rightTitle)
    TextView rightTitle;
    @BindView(R.id.gmTextTab)
    GMTextTab gmTextTab;

    /**
     * Reads the serializable extras under BEAN, BEAN1 and BEAN2, then leaves the accept or reject
     * decision to the base class, so a missing extra just leaves its field null.
     */
    @Override
    protected boolean checkBundle(Bundle bundle) {
        category = (Category) bundle.getSerializable("BEAN");
        indexBlock = (IndexBlock) bundle.getSerializable("BEAN1");
        gameCp = (GameCp) bundle.getSerializable("BEAN2");
        return super.checkBundle(bundle);
    }

    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {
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

        // The pool lives in a static on the application class and is created on first use, so
        // every list that attaches it shares recycled item views across screen instances.
        if (SampleApplicationLike.recycledViewPoolWithGames == null) {
            SampleApplicationLike.recycledViewPoolWithGames = new RecyclerView.RecycledViewPool();
        }
        recyclerView.setRecycledViewPool(SampleApplicationLike.recycledViewPoolWithGames);

        recyclerView.addItemDecoration(
                new RecycleViewDivider(
                        activity,
                        1,
                        1,
                        getResources().getColor(R.color.v2_list_divider)));
        rlMessage.setVisibility(View.VISIBLE);
        // Pull-to-refresh is turned off; reloads come from the sort tabs or a RefreshEvent
        // instead.
        swipeRefreLayout.setEnabled(false);

        // Title priority is category, then index block, then publisher, then the fixed all-games
        // label; a category with an empty name falls back to its title.
        if (category != null) {
            setTitleText(TextUtils.isEmpty(category.getName()) ? category.getTitle() : category.getName());
        } else if (indexBlock != null) {
            setTitleText(indexBlock.getTitle());
        } else if (gameCp != null) {
            setTitleText(gameCp.getCpName());
        } else {
            setTitleText("所有游戏");
        }
        // For the header, a category gets an 84dp minimum height with sort tabs. An index block
        // hides the tabs and may show a banner. Anything else, including a publisher, gets a 52dp
        // header without tabs.
        if (category != null) {
            cateGameListTopRl.setMinimumHeight(DensityUtils.dpToPx(activity, 84));
            cateGameListTopLL.setVisibility(View.VISIBLE);
            // In the listener below, tab 1 maps to hot, 2 to lastupdate and 3 to score; 0 or any
            // other index clears the key. For example, choosing tab 2 refreshes with
            // sort=lastupdate in the next request.
            gmTextTab.setTabs(new String[]{"默认排序", "热门推荐", "最近更新", "最高评分"}, 0);
            gmTextTab.setGmTextCheckedChangeListener(new GMTextTab.OnTabCheckedListener() {

                @Override
                public void onTabChecked(String text, int position) {
                    if (position == 1) {
                        sort = "hot";
                    } else if (position == 2) {
                        sort = "lastupdate";
                    } else if (position == 3) {
                        sort = "score";
                    } else {
                        sort = "";
                    }
                    GameListActivity.this.dataLoader.refresh();
                }
            });
        } else if (indexBlock != null) {
            cateGameListTopLL.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(indexBlock.getImage())) {
                gameListBanner.setVisibility(View.VISIBLE);
                // The banner is requested at full screen width and half that height, for example
                // 1080 by 540 pixels on a 1080-pixel-wide screen.
                ImageUtils.loadImage(activity, gameListBanner,
                        indexBlock.getImage(),
                        R.drawable.default_info_pic_one_big,
                        DensityUtils.getScreenWidth(activity),
                        (int) (DensityUtils.getScreenWidth(activity) * 0.5)
                );
            }
        } else {
            cateGameListTopRl.setMinimumHeight(DensityUtils.dpToPx(activity, 52));
            cateGameListTopLL.setVisibility(View.GONE);
        }
        behavior = new GameListBehavior();
        ((CoordinatorLayout.LayoutParams) swipeRefreLayout.getLayoutParams()).setBehavior(behavior);
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
            @Override
            public void onItemClick(View view, GameV2 data, int position) {
                ActivityNavigator.startGameInfo(activity, data.getGame_id());
            }
        });
    }

    /**
     * Offset of the most recent loadPage call, read by the response callback to decide whether the
     * top game header applies.
     */
    private int offset;

    @Override
    public void loadPage(int offset, int limitSize) {
        this.offset = offset;
        Map<String, String> map;
        if (indexBlock != null && indexBlock.getType().equals("new_game_list")) {
            ((GameAdapter) adapter).setMode(6);
            map = AppUtils.buildAuthParams("game.new_game");
        } else if (gameCp != null) {
            map = AppUtils.buildAuthParams("game.get_list_by_issuer");
        } else {
            map = AppUtils.buildAuthParams("game.get_list");
        }
        // Example: offset 20 with limit 10 sends offset=20 and limitsize=10 as strings.
        map.put("offset", "" + offset);
        map.put("limitsize", "" + limitSize);

        if (category != null) {
            map.put("cate_id", category.getCate_id());
        }
        // 代表CP列表页
        if (gameCp != null) {
            map.put("id", gameCp.getCpId());
        }
        if (indexBlock != null) {
            // 话题下的游戏列表用topic_id传参
            if (indexBlock.getType().equals("topic_cover") && !CollectionUtils.isEmpty(indexBlock.getData())) {
                map.put("topic_id", indexBlock.getData().get(0).getTopic_id());
            } else {
                if (!TextUtils.isEmpty(indexBlock.getBlock_cate_id())) {
                    map.put("block_cate_id", indexBlock.getBlock_cate_id());
                    map.put("block_id", indexBlock.getBlock_id());
                } else {
                    map.put("block_id", indexBlock.getBlock_id());
                }
            }
        }
        if (!TextUtils.isEmpty(sort))
            map.put("sort", sort);
        ApiClient2.getInstance().getGamePage(new ActivitySubscriber<PageList<GameV2>>(
                activity) {
            @Override
            public void onNext(PageList<GameV2> v2PageList) {
                // Only the first page of a category list feeds the header. When the first result
                // is moved into the header, a page of 20 games shows 1 on top and 19 in the list.
                if (GameListActivity.this.offset == 0 && category != null) {
                    // 有置顶游戏时显示到顶部，否则取列表第一个
                    if (v2PageList.getTop_game() != null && !TextUtils.isEmpty(v2PageList.getTop_game().getGame_id())) {
                        showTopGame(v2PageList.getTop_game());
                        GameListActivity.this.dataLoader.setPageData(v2PageList);
                    } else {
                        if (v2PageList.getResult().size() > 0) {
                            GameV2 topGame = v2PageList.getResult().get(0);
                            showTopGame(topGame);
                            v2PageList.getResult().remove(0);
                            GameListActivity.this.dataLoader.setPageData(v2PageList);
                        } else {
                            // With no results the header is hidden and the empty page is still
                            // passed to the loader.
                            hideTopContent();
                            GameListActivity.this.dataLoader.setPageData(v2PageList);
                        }
                    }

                } else {
                    GameListActivity.this.dataLoader.setPageData(v2PageList);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                GameListActivity.this.dataLoader.loadFailed(true);
            }
        }, map);
    }

    /**
     * Visibility changes go through runOnUiThread, which runs at once on the UI thread and posts
     * otherwise, so the network callback can reach these from either thread.
     */
    private void hideTopContent() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cateGameListTopContentLL.setVisibility(View.GONE);
            }
        });
    }

    @BindView(R.id.v2_category_game_name)
    TextView v2CategoryGameName;
    @BindView(R.id.v2_category_game_content)
    TextView v2CategoryGameContent;
    @BindView(R.id.v2_category_game_image)
    ImageView v2CategoryGameImage;

    @BindView(R.id.gameListBanner)
    ImageView gameListBanner;

    @BindView(R.id.cateGameListTopContentLL)
    LinearLayout cateGameListTopContentLL;

    @BindView(R.id.cateGameListTopRl)
    RelativeLayout cateGameListTopRl;

    /**
     * 在顶部显示游戏
     */
    private void showTopGame(GameV2 topGame) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cateGameListTopContentLL.setVisibility(View.VISIBLE);
                cateGameListTopContentLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rapid repeat taps are dropped, so one tap opens a single detail screen.
                        if (ClickUtil.isFastClick())
                            return;
                        ActivityNavigator.startGameInfo(activity, topGame.getGame_id());
                    }
                });
                v2CategoryGameName.setText(topGame.getGame_name());
                v2CategoryGameContent.setText(topGame.getContent());
                ImageUtils.loadImage(activity, v2CategoryGameImage,
                        topGame.getImage(),
                        R.drawable.default_info_pic_one_big,
                        DensityUtils.getScreenWidth(activity),
                        DensityUtils.dpToPx(activity, 214)
                );
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_game_list;
    }

    /**
     * Updates the message badge with the counter total whenever a CounterSet event arrives.
     */
    @Subscribe
    public void onEvent(CounterSet counterSet) {
        ViewUtils.setBadgeCount(rlMessageCount, counterSet.getTotal());
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int offset) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Subscribe
    public void onEvent(RefreshEvent refreshEvent) {
        dataLoader.refresh();
    }

}
