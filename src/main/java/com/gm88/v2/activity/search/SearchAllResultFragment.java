/*
 * Shows a combined search result page with up to three matching games and up to three matching
 * posts for one keyword. initView builds both RecyclerView adapters and then calls search, which
 * sends the game and post requests independently. Each callback either fills its own section, or
 * hides that section and calls updateUnusualState. That shared empty/error panel appears only when
 * both lists are hidden, and emptyConfig keeps the retry action that the panel's button runs. The
 * success handlers drop a reply whose request keyword no longer matches the current one, and the
 * 'more' links post a CountHolder on the default EventBus instead of loading more here.
 */
package com.gm88.v2.activity.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.CountHolder;
import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.adapter.PostsListAdapter;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.RecycleViewDivider;
import com.kate4.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Map;

public class SearchAllResultFragment extends BaseV4Fragment {


    /**
     * Current search term: set by newInstance or setKeyword, read back from the "keyword" argument
     * in initView, and compared by the callbacks to discard stale results.
     */
    private String keyword;
    @BindView(R.id.tv_hint_game)
    TextView tvHintGame;
    @BindView(R.id.game_list)
    RecyclerView gameList;
    @BindView(R.id.game_list_divider)
    View gameListDivider;
    @BindView(R.id.post_list_divider)
    View postListDivider;
    @BindView(R.id.game_more)
    TextView gameMore;
    @BindView(R.id.tv_hint_posts)
    TextView tvHintPosts;
    @BindView(R.id.posts_list)
    RecyclerView postsList;
    @BindView(R.id.posts_more)
    TextView postsMore;
    @BindView(R.id.layout_unusual_state)
    View layout_unusual_state;
    @BindView(R.id.img_state_unusual)
    ImageView imgStateUnusual;
    @BindView(R.id.tv_state_unusual)
    TextView tvStateUnusual;
    @BindView(R.id.btn_state_unusual)
    TextView btnStateUnusual;
    @BindView(R.id.ll_state_unusual)
    LinearLayout llStateUnusual;


    private GameAdapter gameAdapter;
    private PostsListAdapter postsAdapter;
    /**
     * Config last shown in the unusual-state panel; onViewClicked() runs its action, which for the
     * error config re-runs search.
     */
    private EmptyPageConfig emptyConfig;

    /**
     * The keyword is kept in a field and also put into the fragment arguments.
     */
    public static SearchAllResultFragment newInstance(String keyword) {
        SearchAllResultFragment f = new SearchAllResultFragment();
        f.keyword = keyword;
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        f.setArguments(args);
        return f;
    }


    /**
     * After the fragment is recreated the field is null while the arguments still hold the
     * keyword, so it is read back here before search runs at the end. Item clicks open the game by
     * game_id or the post by posts_id.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (keyword == null && getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }
        gameList.setLayoutManager(new LinearLayoutManager(getActivity()));
        gameAdapter = new GameAdapter(getActivity(), new ArrayList<GameV2>());
        gameAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                openGameDetail(view, (GameV2) item, position);
            }

            public void openGameDetail(View view, GameV2 game, int position) {
                ActivityNavigator.startGameInfo(getActivity(), game.getGame_id());
            }
        });
        gameAdapter.setMode(5);
        gameList.setAdapter(gameAdapter);

        //帖子结果
        postsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Posts are separated by a 6 dp divider in the v2_bg_gray color, converted to pixels for
        // the current screen density.
        postsList.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DensityUtils.dpToPx(getActivity(), 6), getResources().getColor(R.color.v2_bg_gray)));
        postsAdapter = new PostsListAdapter(getActivity(), new ArrayList<Posts>(), false, false);
        postsAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                openPostDetail(view, (Posts) item, position);
            }

            public void openPostDetail(View view, Posts posts, int position) {
                ActivityNavigator.openPostDetailById(getActivity(), posts.getPosts_id());
            }
        });
        postsList.setAdapter(postsAdapter);
        // Requests start only after both adapters exist, since the callbacks write into them.
        search();
    }

    /**
     * Only stores the term and keeps the arguments in sync so a recreated fragment restores it. No
     * request is sent, so the caller must call search afterwards. When no arguments are set, only
     * the field changes.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (getArguments() != null) {
            getArguments().putString("keyword", keyword);
        }
    }

    /**
     * An empty or null keyword returns before any event or request, leaving the sections as they
     * were. Otherwise the game and post requests run side by side, each asking for offset 0 and 3
     * items, and their replies may arrive in either order.
     */
    public void search() {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        UStatisticsUtil.onEvent("SEARCH_KEYWORD", keyword);
        // Snapshot of the term for this request. If setKeyword changes the field before a reply
        // arrives, TextUtils.equals fails and the success handlers ignore the reply.
        final String requestKeyword = keyword;
        //显示游戏搜索结果
        Map<String, String> param = AppUtils.buildAuthParams("game.get_list");
        param.put("offset", "0");
        param.put("limitsize", "3");
        param.put("keywords", keyword);
        ApiClient2.getInstance().getGamePage(new ActivitySubscriber(getActivity()) {


            @Override
            public void onNext(Object data) {
                handleGameList((PageList<GameV2>) data);
            }

            public void handleGameList(PageList<GameV2> list) {
                if (!TextUtils.equals(requestKeyword, keyword)) return;
                if (CollectionUtils.isEmpty(list.getResult())) {
                    showGameEmptyState(false);
                    return;
                }
                showGameResult();
                // showGameResult has just made the link visible, so this line decides it from the
                // total. With rows 10 'more' is shown; with rows 3 or fewer it is hidden, since
                // all of them fit in the three shown.
                gameMore.setVisibility(list.getRows() > 3 ? View.VISIBLE : View.GONE);
                gameAdapter.setKeyword(keyword);
                gameAdapter.addData(list.getResult(), true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request hides the game section and, if posts are hidden too, shows the
                // panel with the retry config.
                showGameEmptyState(true);
            }
        }, param);
        //显示帖子搜索结果
        Map<String, String> postsParam = AppUtils.buildAuthParams("forum.post_list");
        postsParam.put("offset", "0");
        postsParam.put("limitsize", "3");
        if (!TextUtils.isEmpty(keyword))
            postsParam.put("keywords", keyword);
        ApiClient2.getInstance().getPostsPage(new ActivitySubscriber(getActivity()) {


            @Override
            public void onNext(Object data) {
                handlePostsList((PageList<Posts>) data);
            }

            public void handlePostsList(PageList<Posts> list) {
                if (!TextUtils.equals(requestKeyword, keyword)) return;
                if (CollectionUtils.isEmpty(list.getResult())) {
                    showPostsEmptyState(false);
                    return;
                }
                // Post contents go through ViewUtils.cleanPostContent before the adapter displays
                // them.
                if (list != null)
                    ViewUtils.cleanPostContent(list.getResult());
                showPostsResult();
                // Same rule as for games: 'more' stays only when more than the three fetched posts
                // exist.
                postsMore.setVisibility(list.getRows() > 3 ? View.VISIBLE : View.GONE);
                postsAdapter.setKeyword(keyword);
                postsAdapter.addData(list.getResult(), true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showPostsEmptyState(true);
            }
        }, postsParam);
    }

    /**
     * Hides every part of the game section, then lets updateUnusualState decide on the shared
     * panel; isError selects the retry config over the plain empty one.
     */
    public void showGameEmptyState(boolean isError) {
        tvHintGame.setVisibility(View.GONE);
        gameList.setVisibility(View.GONE);
        gameListDivider.setVisibility(View.GONE);
        gameMore.setVisibility(View.GONE);
        updateUnusualState(isError);
    }

    /**
     * Shows the section and hides the shared panel, since at least one list now has content. The
     * caller then sets gameMore from the total.
     */
    public void showGameResult() {
        tvHintGame.setVisibility(View.VISIBLE);
        gameList.setVisibility(View.VISIBLE);
        gameListDivider.setVisibility(View.VISIBLE);
        gameMore.setVisibility(View.VISIBLE);
        hideUnusualState();
    }

    public void showPostsEmptyState(boolean isError) {
        tvHintPosts.setVisibility(View.GONE);
        postsList.setVisibility(View.GONE);
        postsMore.setVisibility(View.GONE);
        postListDivider.setVisibility(View.GONE);
        updateUnusualState(isError);
    }

    public void showPostsResult() {
        tvHintPosts.setVisibility(View.VISIBLE);
        postsList.setVisibility(View.VISIBLE);
        postsMore.setVisibility(View.VISIBLE);
        postListDivider.setVisibility(View.VISIBLE);
        hideUnusualState();
    }

    private void hideUnusualState() {
        layout_unusual_state.setVisibility(View.GONE);
    }

    /**
     * The panel is shown only once both lists are GONE. Example: posts arrive with items and the
     * panel is hidden, then games come back empty; postsList is VISIBLE, so nothing is shown. In
     * the reverse order the panel appears first and showPostsResult hides it again.
     */
    private void updateUnusualState(boolean isError) {
        if (gameList.getVisibility() == View.GONE && postsList.getVisibility() == View.GONE) {
            layout_unusual_state.setVisibility(View.VISIBLE);
            if (isError) {
                emptyConfig = EmptyPageConfig.getErrorDefault(new Runnable() {
                    @Override
                    public void run() {
                        search();
                    }
                });
            } else {
                emptyConfig = new EmptyPageConfig(R.drawable.bg_empty, "暂无相关记录");
            }
            // Image, hint and button are each shown only when the config supplies them, so a
            // config without button text leaves no button.
            if (emptyConfig.getImgResId() > 0) {
                imgStateUnusual.setVisibility(View.VISIBLE);
                imgStateUnusual.setImageResource(emptyConfig.getImgResId());
            } else {
                imgStateUnusual.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(emptyConfig.getHint())) {
                tvStateUnusual.setVisibility(View.VISIBLE);
                tvStateUnusual.setText(emptyConfig.getHint());
            } else {
                tvStateUnusual.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(emptyConfig.getBtnText())) {
                btnStateUnusual.setVisibility(View.VISIBLE);
                btnStateUnusual.setText(emptyConfig.getBtnText());
            } else {
                btnStateUnusual.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The 'more' links post a CountHolder with 1 for games or 2 for posts, for whatever subscribes
     * to it. The retry button also lands here, but the no-argument overload is the one that acts
     * on it.
     */
    @OnClick({R.id.game_more, R.id.posts_more, R.id.btn_state_unusual})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.game_more:
                EventBus.getDefault().post(new CountHolder(1));
                break;
            case R.id.posts_more:
                EventBus.getDefault().post(new CountHolder(2));
                break;
            case R.id.btn_state_unusual:
                break;
        }
    }

    /**
     * When a profile field event names name, title or avatar, the post list is redrawn so its
     * items re-render; the game list is left alone.
     */
    @Subscribe
    public void onEvent(ProfileFieldFilter profileFieldFilter) {
        if (profileFieldFilter.fields.contains("name") || profileFieldFilter.fields.contains("title") || profileFieldFilter.fields.contains("avatar")) {
            postsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs the action of the current panel config; for the error config that repeats search with
     * the current keyword. Before any panel config exists it does nothing.
     */
    @OnClick(R.id.btn_state_unusual)
    public void onViewClicked() {
        if (emptyConfig != null && emptyConfig.getAction() != null) {
            emptyConfig.getAction().run();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_all_result;
    }

}
