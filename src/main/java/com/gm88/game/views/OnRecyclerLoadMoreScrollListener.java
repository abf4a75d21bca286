/*
 * Asks a subclass to load the next page when a RecyclerView stops scrolling near the end of its
 * items. Only LinearLayoutManager (including subclasses) and StaggeredGridLayoutManager are
 * recognised; with any other manager no trigger check runs. The loading flag blocks further
 * triggers until an idle scroll sees the item count at least as large as the recorded one.
 */
package com.gm88.game.views;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gm88.v2.util.LogUtil;

/**
 * 上拉加载更多监听器
 */
public abstract class OnRecyclerLoadMoreScrollListener  extends RecyclerView.OnScrollListener {
    private static final String TAG = OnRecyclerLoadMoreScrollListener.class.getSimpleName();
    /**
     * 上次获取的总条数
     */
    private int previousTotalCount = 0;
    /**
     * Starts true, so the first idle event only records the item count; it is set back to true
     * after each trigger.
     */
    private boolean loading = true;
    /**
     * When false, idle events are ignored entirely and the recorded count is not updated.
     */
    private boolean enabled = true;

    /**
     * 第一个可见的item的位置
     */
    int firstVisiblePosition;
    /**
     * 屏幕上可见的item的数量
     */
    int visibleItemCount;
    /**
     * 当前已经加载出来的所有的item的数量
     */
    int totalItemCount;


    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private boolean loadingUnused;

    public OnRecyclerLoadMoreScrollListener(RecyclerView.LayoutManager layoutManager) {
        if(layoutManager instanceof LinearLayoutManager){
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        }else if(layoutManager instanceof StaggeredGridLayoutManager){
            staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            if (!enabled) {
                return;
            }
            visibleItemCount = recyclerView.getChildCount();
            if (linearLayoutManager != null) {
                totalItemCount = linearLayoutManager.getItemCount();
            } else if (staggeredLayoutManager != null) {
                totalItemCount = staggeredLayoutManager.getItemCount();
            }
            //只有数据从多变少时，重置总数
            if (previousTotalCount > totalItemCount) {
                previousTotalCount = totalItemCount;
            }
            if (loading) {
                // The pending load counts as finished once the count is at least the recorded one.
                // For example, recorded 20 and now 40 clears loading and records 40. Equality also
                // clears it, so an idle scroll that brought no new items re-enables triggering.
                if (totalItemCount >= previousTotalCount) {
                    loading = false;
                    previousTotalCount = totalItemCount;
                }
            }

            if(linearLayoutManager!=null){
                this.firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Fires when the items from the first visible one onward fit in the current child
                // count. For example, total 40, 10 children and first visible 30 gives 30 ≤ 30, so
                // it fires.
                if (!loading && (totalItemCount - visibleItemCount) <= firstVisiblePosition) {
                    onLoadMore();
                    onLoadMoreTriggered(recyclerView);
                    loading = true;
                }
            }else if (staggeredLayoutManager != null) {
                // Staggered grids take the largest last-visible position across all spans and fire
                // only when that is the final item.
                int[] lastVisiblePositions = new int[staggeredLayoutManager.getSpanCount()];
                int[] last = staggeredLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
                int curPos = findMaxPosition(last);

                LogUtil.debug("lastVisiblePos", "" + last.toString());

                if (curPos == (totalItemCount - 1) && !loading) {
                    onLoadMore();
                    onLoadMoreTriggered(recyclerView);
                    loading = true;
                }
            }
        }
    }


    //通过已创建的瀑布流布局的数组，找到最大的位子返回
    private int findMaxPosition(int[] lastPositions) {
        int max = Integer.MIN_VALUE;
        int size = lastPositions.length;
        for (int i = 0; i < size; i++) {
            if (lastPositions[i] > max) {
                max = lastPositions[i];
            }
        }
        // Returns Integer.MIN_VALUE for an empty array, which never equals a valid last index.
        return max;
    }

    public abstract void onLoadMore();

    /**
     * Extra hook called right after onLoadMore with the RecyclerView, before loading is set again.
     */
    public void onLoadMoreTriggered(RecyclerView recyclerView) {
        // Do nothing
    }
}
