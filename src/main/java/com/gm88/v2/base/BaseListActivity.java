/*
 * Turns a paged list into a screen: a refreshable RecyclerView backed by a PageLoader, plus an
 * overlay that replaces the list when there is nothing to show. Subclasses supply the adapter, and
 * optionally the layout manager and page size; initData wires these together and starts the first
 * load. The PageLoader calls back into showState and hideState to switch between the list and the
 * overlay. Pull-to-refresh, scrolling near the end and the overlay button all lead back to the
 * same dataLoader. The last shown EmptyPageConfig is kept so that the overlay button can run its
 * action.
 */
package com.gm88.v2.base;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.views.OnRecyclerLoadMoreScrollListener;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.PageLoader;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;

public abstract class BaseListActivity<T> extends BaseActivityV2 implements SwipeRefreshLayout.OnRefreshListener, PageLoader.LoadListener {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.swipeRefreLayout)
    protected SwipeRefreshLayout swipeRefreLayout;

    protected BaseRecycleViewAdapter<T> adapter;
    protected PageLoader<T> dataLoader;
    protected Gson gson;

    @BindView(R.id.layout_unusual_state)
    View layout_unusual_state;
    @BindView(R.id.img_state_unusual)
    ImageView imgStateUnusual;
    @BindView(R.id.tv_state_unusual)
    TextView tvStateUnusual;
    @BindView(R.id.btn_state_unusual)
    TextView btnStateUnusual;
    @BindView(R.id.btn_state_unusual_rl)
    RelativeLayout btnStateUnusualRl;
    @BindView(R.id.ll_state_unusual)
    LinearLayout llStateUnusual;

    @Override
    public int getLayoutResId() {
        return  R.layout.activity_v2_list;
    }

    @Override
    public void initView() {
        // Status bar styling is applied only when shouldSetStatusBar allows it, and it returns
        // true here, so subclasses turn it off by overriding that method.
        if (shouldSetStatusBar()) {
            ImmersionBar.with(this)
                    .a(R.color.white)
                    .b(true)
                    .c(true)
                    .init();
        }
        layoutTitle.setBackgroundResource(R.color.v2TitleBar);
    }

    public PageLoader<T> getDataLoader() {
        return dataLoader;
    }

    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }

    /**
     * The steps run in a fixed order. The layout manager is set before the scroll listener reads
     * it back, and the adapter is created before it is handed to both the RecyclerView and the
     * loader. The loader is built last and refreshed at once, so the first page loads as soon as
     * the screen opens.
     */
    @Override
    protected void initData() {
        super.initData();

        recyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        gson = new Gson();

        swipeRefreLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.v2Primary));
        // The user must pull 300 pixels before a refresh starts.
        swipeRefreLayout.setDistanceToTriggerSync(300);
        swipeRefreLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefreLayout.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);
        // The cast requires createLayoutManager to return a LinearLayoutManager or a subclass of
        // it, such as GridLayoutManager. Any other type throws ClassCastException here.
        recyclerView.addOnScrollListener(new OnRecyclerLoadMoreScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                LogUtil.debug("BaseListActivity", "onLoadMore");
                // dataLoader is read when the callback runs rather than when the listener is
                // created, so assigning it a few lines below does not matter.
                dataLoader.loadMore();
            }
        });
        // The loader receives the adapter, the refresh layout and this listener, so it can fill
        // the list, stop the spinner and report the state.
        dataLoader = new PageLoader<T>(activity, adapter, swipeRefreLayout, this, recyclerView);
        dataLoader.setPageSize(getPageSize());
        dataLoader.refresh();
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public void onRefresh() {
        dataLoader.refresh();
    }

    // State 2 shows the default error page with a retry action; other states come from the subclass.
    @Override
    public void showState(int state) {
        if (state == 2) {
            emptyPageConfig =EmptyPageConfig.getErrorDefault(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });
        } else {
            EmptyPageConfig config = createEmptyPageConfig(state);
            if (config == null) return;
            emptyPageConfig = config;
        }
        if (emptyPageConfig != null) {
            // Each part of the overlay is shown only when the config provides it: an image id
            // above 0, a non-empty hint, or non-empty button text. A config with a hint but no
            // image shows only the text.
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
            // The overlay and the list are mutually exclusive. hideState reverses both changes.
            layout_unusual_state.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideState() {
        // The null checks let a late loader callback arrive after the views are unbound without
        // crashing.
        if (layout_unusual_state != null)
            layout_unusual_state.setVisibility(View.GONE);
        if (recyclerView != null)
            recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The button click handler reads this field, so the button always runs the action of the most
     * recently shown state.
     */
    private EmptyPageConfig emptyPageConfig;

    @OnClick(R.id.btn_state_unusual)
    public void onbtn_state_unusualViewClicked() {
        if(emptyPageConfig!=null&&emptyPageConfig.getAction()!=null)
            emptyPageConfig.getAction().run();
    }

    public abstract EmptyPageConfig createEmptyPageConfig(int state);

    public abstract BaseRecycleViewAdapter<T> createAdapter();

    /**
     * This is the page size passed to the loader. Subclasses override it to load more or fewer
     * items per request.
     */
    protected int getPageSize() {
        return 15;
    }
}
