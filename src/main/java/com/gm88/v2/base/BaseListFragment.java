/*
 * Provides the same paged-list-with-overlay behaviour as BaseListActivity, but as a fragment.
 * initView builds the list and the PageLoader and triggers the first load. The loader reports back
 * through showState and hideState. Unlike the activity, it lets subclasses turn off load-more, and
 * a null state config hides the overlay. It also adds helpers to decorate the list, recolor it,
 * and scroll to the top before refreshing.
 */
package com.gm88.v2.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.views.DFSwipeRefreshLayout;
import com.gm88.game.views.OnRecyclerLoadMoreScrollListener;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.PageLoader;
import com.gm88.v2.util.TickTimer;
import com.google.gson.Gson;
import com.kate4.game.R;

public abstract class BaseListFragment<T> extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener, PageLoader.LoadListener {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.img_state_unusual)
    protected ImageView imgStateUnusual;
    @BindView(R.id.layout_unusual_state)
    protected View layout_unusual_state;
    @BindView(R.id.swipe_info)
    protected DFSwipeRefreshLayout swipeRefreLayout;
    /**
     * listTitle and editText are optional. They stay null when a subclass layout does not contain
     * those ids, so check them before use.
     */
    @Nullable
    @BindView(R.id.listTitle)
    protected TextView listTitle;
    @Nullable
    @BindView(R.id.editText)
    protected EditText editText;
    protected BaseRecycleViewAdapter<T> adapter;
    protected PageLoader<T> dataLoader;
    protected Gson gson;

    @BindView(R.id.tv_state_unusual)
    TextView tvStateUnusual;
    @BindView(R.id.btn_state_unusual)
    TextView btnStateUnusual;
    @BindView(R.id.btn_state_unusual_rl)
    RelativeLayout btnStateUnusualRl;
    @BindView(R.id.ll_state_unusual)
    LinearLayout llStateUnusual;

    /**
     * This runs from BaseV4Fragment.onCreateView right after the views are bound, so every
     * required view field is set. The loader is created last and refreshed immediately.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        gson = new Gson();
        swipeRefreLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.v2Primary));
        swipeRefreLayout.setDistanceToTriggerSync(300);
        swipeRefreLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefreLayout.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);
        // When a subclass returns false from isLoadMoreEnabled, no scroll listener is added. The
        // loader then only gets refresh requests and never asks for later pages.
        if (isLoadMoreEnabled())
            recyclerView.addOnScrollListener(new OnRecyclerLoadMoreScrollListener(recyclerView.getLayoutManager()) {

                @Override
                public void onLoadMore() {
                    LogUtil.debug("BaseListActivity", "onLoadMore");
                    dataLoader.loadMore();
                }
            });
        dataLoader = new PageLoader<T>(getActivity(), adapter, swipeRefreLayout, this, recyclerView);
        dataLoader.setPageSize(getPageSize());
        dataLoader.refresh();
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    public PageLoader<T> getDataLoader() {
        return dataLoader;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    public void setListBackgroundColor(int color) {
        recyclerView.setBackgroundColor(color);
    }

    @Override
    public void onRefresh() {
        // The null check covers refresh requests that arrive before initView has created the
        // loader.
        if (dataLoader != null)
            dataLoader.refresh();
    }

    public abstract BaseRecycleViewAdapter<T> createAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_v2_list;
    }

    protected int getPageSize() {
        return 15;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    // State 2 shows the default error page with a retry action; other states come from the subclass.
    @Override
    public void showState(int state) {
        if (state == 2) {
            emptyPageConfig = EmptyPageConfig.getErrorDefault(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });
        } else emptyPageConfig = createEmptyPageConfig(state);
        if (emptyPageConfig != null) {
            // Each overlay part appears only when the config supplies it: an image id above 0, a
            // non-empty hint, or non-empty button text.
            if (emptyPageConfig.getImgResId() > 0) {
                imgStateUnusual.setVisibility(View.VISIBLE);
                imgStateUnusual.setImageResource(emptyPageConfig.getImgResId());
            } else {
                imgStateUnusual.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(emptyPageConfig.getHint())) {
                tvStateUnusual.setVisibility(View.VISIBLE);
                tvStateUnusual.setText(emptyPageConfig.getHint());
            } else {
                tvStateUnusual.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(emptyPageConfig.getBtnText())) {
                btnStateUnusualRl.setVisibility(View.VISIBLE);
                btnStateUnusual.setVisibility(View.VISIBLE);
                btnStateUnusual.setText(emptyPageConfig.getBtnText());
            } else {
                btnStateUnusualRl.setVisibility(View.GONE);
                btnStateUnusual.setVisibility(View.GONE);
            }
            // The overlay and the list are shown one at a time. hideState undoes both changes.
            layout_unusual_state.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else layout_unusual_state.setVisibility(View.GONE);
    }

    @Override
    public void hideState() {
        layout_unusual_state.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * This keeps the config shown last, so the button runs that config's action. After a null
     * config the button does nothing.
     */
    private EmptyPageConfig emptyPageConfig;

    @OnClick(R.id.btn_state_unusual)
    public void onbtn_state_unusualViewClicked() {
        if(emptyPageConfig!=null&&emptyPageConfig.getAction()!=null)
            emptyPageConfig.getAction().run();
    }

    public abstract EmptyPageConfig createEmptyPageConfig(int state);

    /**
     * The list starts scrolling to position 0 first. The refresh runs once, 300 ms later, so the
     * scroll has time to move. Before refreshing, the loader's delay is set to 200. Calling this
     * before initView would fail, because recyclerView and dataLoader are still unset.
     */
    public void scrollToTopAndRefresh() {
        recyclerView.smoothScrollToPosition(0);
        TickTimer tickTimer = new TickTimer();
        tickTimer.scheduleOnce(300L, new TickTimer.TickListener() {
            @Override
            public void action(long l) {
                dataLoader.setDelay(200);
                onRefresh();
            }
        });
    }

}
