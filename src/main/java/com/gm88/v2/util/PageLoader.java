/*
 * Runs paged loading for a RecyclerView adapter: refresh and loadMore ask the LoadListener for
 * rows, and the listener reports back through setPageData or loadFailed. The flags refreshing and
 * loadingMore record which request is in flight and block a second request while one runs. They
 * also decide whether returned rows replace or extend the adapter's data. Results and failures are
 * handled on the main thread, where the swipe spinner, the footer and the end-of-list layout are
 * updated. pageList keeps the last page received, so loadMore can stop once the adapter holds
 * every row.
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gm88.game.bean.PageList;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.kate4.game.R;

public class PageLoader<T> {

    private Activity activity;
    private BaseRecycleViewAdapter<T> adapter;

    private SwipeRefreshLayout refreshLayout;

    private LoadListener listener;

    /**
     * Holds the last page received; its rows value is the total count that loadMore compares with
     * the adapter's size.
     */
    public PageList<T> pageList;
    public int pageSize = 15;

    private RecyclerView recyclerView;

    /**
     * At most one of these two flags is true at a time; each is set when a request starts and
     * cleared when data or a failure arrives.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    private boolean endViewEnabled = true;
    private boolean loadMoreEnabled = true;

    public PageLoader(Activity activity, BaseRecycleViewAdapter<T> adapter, SwipeRefreshLayout refreshLayout, final LoadListener listener,RecyclerView recyclerView) {
        this.activity = activity;
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
        this.listener = listener;
        this.recyclerView = recyclerView;
    }

    public void setEndViewEnabled(boolean endViewEnabled) {
        this.endViewEnabled = endViewEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setPageSize(int size) {
        this.pageSize = size;
    }

    /**
     * Ignored while any request is pending; page is passed straight to the listener as an offset,
     * and refresh passes 0.
     */
    public void loadPage(final int page, final int size) {
        if (refreshing || loadingMore) return;
        loadingMore = false;
        refreshing = true;
        if (refreshLayout != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        // A delay set through setDelay applies to a single load only and is reset to 0 once that
        // load is scheduled.
        if (delay > 0) {
            new TickTimer().scheduleOnce(delay, new TickTimer.TickListener() {
                @Override
                public void action(long ms) {
                    listener.loadPage(page,size);
                }
            });
            delay = 0;
        } else {
            listener.loadPage(page, size);
        }
    }

    public void refresh() {

        loadPage(0, pageSize);
    }

    public void loadMore() {
        if (refreshing || loadingMore || !loadMoreEnabled) return;
        // Once the adapter holds the full total, e.g. 30 of 30 rows, the footer is hidden and no
        // request is made.
        if (pageList != null && adapter.getData2().size() >= pageList.getRows()) {
            adapter.hideFooter(recyclerView);
            return;
        }
        adapter.showFooter(recyclerView);
        refreshing = false;
        loadingMore = true;
        // The offset is the adapter's current data count, so with 15 items loaded the listener
        // gets loadPage(15, pageSize).
        listener.loadPage(adapter.getDataCount(), pageSize);
    }

    /**
     * Ends whichever request is pending without touching the adapter's data.
     */
    public void stopLoading() {
        if (refreshing) {
            refreshing = false;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
        if (loadingMore) {
            loadingMore = false;
            adapter.hideFooter(recyclerView);
        }
    }

    public void setPageData(final PageList<T> pageList) {

        // Handles the data directly when already on the main thread and posts it there otherwise,
        // so views are only changed on that thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            handleData(pageList);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleData(pageList);
                }
            });
        }
    }

    private void handleData(PageList<T> data) {
        // Null data ends the pending request, and state 1 is shown when the list is still empty.
        if (null == data) {
            if (refreshing) {
                refreshing = false;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
            if (loadingMore) {
                loadingMore = false;
                adapter.hideFooter(recyclerView);
            }
            if (adapter.getData2().size() == 0) {
                listener.showState(1);
            }
            return;
        }

        // A refresh clears the old rows before the end check below.
        if (refreshing && adapter.getData2() != null) {
            adapter.getData2().clear();
        }

        pageList = data;
        // Show the list-end footer once every row has been loaded
        if (adapter.getDataCount() == data.getRows()
                || adapter.getDataCount() + data.getResult().size() == data.getRows()
                || (refreshing && data.getResult().size() <= pageSize && data.getRows() <= pageSize)) {
            // Example: 10 rows held, 5 returned, total 15, so 10 + 5 == 15 and the end layout
            // shows; with a total of 0 the bottom layout is set to 0 instead.
            adapter.setBottomLayout(data.getRows() > 0 && endViewEnabled ? R.layout.view_list_end : 0);
        }else {
            adapter.setBottomLayout(0);

        }

        if (refreshing) {
            refreshing = false;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            // An empty refresh shows state 1 and empties the adapter; otherwise the returned rows
            // are added with the replace flag set.
            if (CollectionUtils.isEmpty(data.getResult())) {
                listener.showState(1);
                adapter.clearData(true);
            } else {
                listener.hideState();
                adapter.addData(data.getResult(), true);

            }
        } else if (loadingMore) {
            adapter.hideFooter(recyclerView);
            loadingMore = false;
            // An empty load-more page only ends the request and adds nothing.
            if (!CollectionUtils.isEmpty(data.getResult())) {
                adapter.addData(data.getResult(), false);
            }
        }
    }

    public void reportLoadFailure() {
        loadFailed(true);
    }

    public void loadFailed(final boolean showError) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            handleLoadFailure(showError);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleLoadFailure(showError);
                }
            });
        }
    }

    /**
     * Unlike stopLoading, this turns the spinner off whenever it is showing, even with no refresh
     * pending, and shows state 2 only when asked.
     */
    private void handleLoadFailure(boolean showError) {
        LogUtil.debugMessage("loadFailerImpl");
        if (refreshing) {
            refreshing = false;
        }
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (loadingMore) {
            loadingMore = false;
            adapter.hideFooter(recyclerView);
        }
        if (showError) {
            listener.showState(2);
        }
    }

    /**
     * Implemented by the screen: loadPage fetches rows from the given offset and must later lead
     * to setPageData or loadFailed, or the flags stay set and block every further request.
     * showState receives 1 when there is nothing to show and 2 after a failure.
     */
    public interface LoadListener {
        void loadPage(int page, int size);

        void showState(int type);

        void hideState();
    }

    /**
     * Lowers the stored total so the end checks use the new count; it has no effect before the
     * first page arrives.
     */
    public void removeRows(int count) {
        if (pageList != null) {
            pageList.setRows(pageList.getRows() - count);
        }
    }

    private int delay;

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
