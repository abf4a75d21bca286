/*
 * Home feed list that loads IndexBlock pages ten at a time from the "index.home" request. It
 * appends a "list_end" block once the server's row count is reached. Scroll callbacks show or hide
 * a back-to-top button, which needs a second tap within a second to act, and move a draggable
 * floating ball configured from SystemConfig. Lifecycle and show/hide changes both go through
 * onPause/onResume, and the paused and resumed flags stop the work from running twice. The scroll
 * listener is paused during a refresh and unpaused when a page arrives or fails.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.event.IndexListEvent;
import com.gm88.game.event.TokenHolder;
import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.UriRouter;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MainIndexItemAdapter2;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.FloatBall;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.SystemConfig;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.TickTimer;
import com.gm88.v2.util.ViewFader;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.DragFrameLayout;
import com.gm88.v2.view.listener.RecycleVideoListScrollListener;
import com.kate4.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentIndexV2New extends BaseListFragment<IndexBlock> {
    @BindView(R.id.ic_xuanfu)
    ImageView icXuanfu;
    @BindView(R.id.floatView)
    DragFrameLayout floatView;


    /**
     * These flags are mutually exclusive once either handler has run, so repeated pause or resume
     * calls, from the lifecycle and from onHiddenChanged, do their work only once.
     */
    protected boolean paused;
    protected boolean resumed;
    
    private RecycleVideoListScrollListener scrollListener;
    private FloatBall floatBall;

    /**
     * Both values are sent with every page request; templateId is overwritten by each response's
     * template id, so the next request sends back the last one received.
     */
    boolean reload = false;
    int templateId = 0;

    @Override
    public BaseRecycleViewAdapter<IndexBlock> createAdapter() {
        // The adapter is created once and reused, so repeated calls return the same instance
        // holding the loaded data.
        if (adapter == null) {
            adapter = new MainIndexItemAdapter2(getActivity(), new ArrayList<>());
        }
        return adapter;
    }

    /**
     * Must be called before initView, which attaches the click listener only when backToTopView is
     * non-null; a later call leaves the button without a listener.
     */
    public void setBackToTopView(ImageView backToTopView) {
        this.backToTopView = backToTopView;
    }

    ImageView backToTopView;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView.setBackgroundResource(R.color.v2_bg_grayf4f5f7);
        scrollListener = new RecycleVideoListScrollListener();
        scrollListener.setCallback(new RecycleVideoListScrollListener.ScrollCallback() {
            @Override
            public void onScrollingUp() {

            }

            @Override
            public void onScrollingDown() {

            }

            @Override
            public void onWithinThreshold() {
                if (backToTopView != null && backToTopView.getVisibility() == View.VISIBLE) {
                    backToTopView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPastThreshold() {
                // The GONE check keeps the fade-in from replaying on every past-threshold
                // callback, and isHidden() stops a hidden fragment from showing the button.
                if (backToTopView != null && backToTopView.getVisibility() == View.GONE && !isHidden()) {
                    backToTopView.setVisibility(View.VISIBLE);
                    ViewFader.fadeIn(backToTopView);
                }
            }

            @Override
            public void onIdle() {
                // When scrolling stops, a visible float ball returns to its start position after
                // 1500 ms; during scrolling, onScrollTick settles it instead.
                if(floatView.getVisibility() == View.VISIBLE){
                    floatView.returnToStartDelayed(1500);
                }
            }

            @Override
            public void onScrollTick() {
                if(floatView.getVisibility() == View.VISIBLE){
                    floatView.settle();
                }
            }
        });
        recyclerView.addOnScrollListener(scrollListener);
        if (backToTopView != null) {
            backToTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.markUserActive();
                    // First tap, or a tap more than 1000 ms after the last recorded one, only
                    // shows a hint and records the time. For example, a tap at 5000 ms shows the
                    // toast, and a tap at 5600 ms (600 ≤ 1000) scrolls to the top and resets to 0.
                    // A tap at 6500 ms instead (1500 > 1000) would show the toast again.
                    if (lastBackTapTime == 0 || (lastBackTapTime != 0 && System.currentTimeMillis() - lastBackTapTime > 1000)) {
                        lastBackTapTime = System.currentTimeMillis();
                        Toast.makeText(getActivity(), "再点击一次回到顶部", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (System.currentTimeMillis() - lastBackTapTime <= 1000) {
                            recyclerView.scrollToPosition(0);
                            lastBackTapTime = 0;
                        }
                    }

                }
            });
        }
        // floatBall may still be null here, which hides the float view until updateFloatBall
        // supplies a config.
        refreshFloatView();
    }

    /**
     * 0 means no first tap is pending.
     */
    long lastBackTapTime = 0;

    @Override
    public void onRefresh() {
        // Scroll callbacks stay off while reloading; onPageLoaded and onError in loadPage turn
        // them back on.
        if (scrollListener != null) {
            scrollListener.setPaused(true);
        }
        super.onRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.debug("LifeCircle", getClass().getSimpleName()+"|onHiddenChanged|hidden="+hidden);
        // Showing or hiding the fragment does not drive its lifecycle, so hidden changes are
        // mapped onto the same pause/resume logic.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onDestroy() {
        if(recyclerView!=null) recyclerView.removeOnScrollListener(scrollListener);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // super.onPause() always runs; the early return only skips this class's own pause work
        // when it has already been done.
        if(paused) return;
        paused = true;
        resumed = false;
        LogUtil.debug("LifeCircle", getClass().getSimpleName()+"|onPause");
        EventBus.getDefault().post(new TokenHolder(""));
        ViewUtils.refreshVisibleItems(recyclerView, R.id.index_item_vp);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("LifeCircle", getClass().getSimpleName()+"|onResume|isHidden="+isHidden()+"|aleardyResume="+resumed);
        // A hidden fragment stays logically paused even though super.onResume() ran; it is resumed
        // later through onHiddenChanged(false).
        if (isHidden()) return;
        
        if (resumed) return;
        resumed = true;
        paused = false;
        
        LogUtil.debug("LifeCircle", getClass().getSimpleName()+"|onResume");
        ViewUtils.refreshVisibleItemsPager(recyclerView, R.id.index_item_vp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.v2_fragemnt_index;
    }


    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    public void loadPage(final int offset, final int limitsize) {
        // Auth params for "index.home" carry the paging window and template state, all sent as
        // strings.
        Map params = AppUtils.buildAuthParams("index.home");
        params.put("offset", offset + "");
        params.put("limitsize", limitsize + "");
        params.put("template_id", templateId + "");
        params.put("reload", reload + "");
        ApiClient2.getInstance().getIndexBlockPage(new ActivitySubscriber(getActivity()) {
            public void onPageLoaded(PageList<IndexBlock> pageList) {
                templateId = pageList.getTemplate_id();
                // On the first page targetCount is this page's size. Otherwise it is the loaded count plus this
                // page, e.g. 20 + 10 = 30. When rows equals it, a list_end block is appended.
                int targetCount = (offset == 0 ? 0 : adapter.getData2().size()) + pageList.getResult().size();
                // An empty page never gets the marker, so the end block is added only alongside
                // real items.
                if (!pageList.getResult().isEmpty() && pageList.getRows() == targetCount) {
                    IndexBlock block = new IndexBlock();
                    block.setBlock_id("list_end");
                    block.setTitle("");
                    block.setType("list_end");
                    pageList.getResult().add(block);
                }
                // The page reaches the data loader before scroll callbacks are re-enabled.
                dataLoader.setPageData(pageList);
                if (scrollListener != null)
                    scrollListener.setPaused(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The flag tells the loader whether the failure was on the first page (offset 0)
                // or on a later one.
                dataLoader.loadFailed(offset == 0);
                if (scrollListener != null)
                    scrollListener.setPaused(false);
            }

            @Override
            public void onNext(Object o) {
                // The unchecked cast throws ClassCastException if the subscriber ever receives
                // something other than a PageList.
                onPageLoaded((PageList<IndexBlock>) o);
            }
        }, params);

    }

    @Override
    public void scrollToTopAndRefresh() {
        LogUtil.debugMessage("onTabReselected|goTopAndRefresh");
        recyclerView.smoothScrollToPosition(0);
        // The refresh waits 300 ms after the smooth scroll begins, and the loader is given a 1000
        // ms delay before it reloads.
        new TickTimer().scheduleOnce(300, new TickTimer.TickListener() {
            @Override
            public void action(long num) {
                dataLoader.setDelay(1000);
                FragmentIndexV2New.this.onRefresh();
            }
        });
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int status) {
        // Every status gets the same empty-page image and text.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @OnClick(R.id.ic_xuanfu)
    public void onViewClicked() {
        // Clicks rejected by ClickUtil as too fast are dropped; a click with no floatBall loaded
        // does nothing.
        if(ClickUtil.isFastClick()) return;
        ViewUtils.markUserActive();
        if (floatBall != null) UriRouter.routeUrl(getActivity(), floatBall.getLink());
    }
    
    public void refreshFloatView(){
        // The ball shows only when if_show is exactly 1; a null floatBall or any other value hides
        // it.
        if(floatBall != null && floatBall.getIf_show() == 1){
            floatView.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(getActivity(), icXuanfu, floatBall.getPic(), 0, 0, 0);
        }else{
            floatView.setVisibility(View.GONE);
        }
    }
    
    public void updateFloatBall(SystemConfig config) {
        if (config == null) return;
        floatBall = config.getFloating_ball();
        // Before the views are bound, floatView is null; the config is still stored, and
        // initView's refreshFloatView applies it.
        if (floatView == null) return;
        refreshFloatView();
    }

    @Subscribe
    public void onEvent(IndexListEvent event) {
        dataLoader.refresh();
    }
}
