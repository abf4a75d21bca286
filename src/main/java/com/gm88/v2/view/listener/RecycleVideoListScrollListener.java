/*
 * Plays the list video whose on-screen middle is closest to the vertical middle of the display
 * once scrolling comes to rest, and stops the video that played before. It also reports scroll
 * direction, every scroll tick, idle, and a first-visible-position threshold to an optional
 * ScrollCallback. onScrolled records the first and last visible positions, but only for a
 * LinearLayoutManager. At idle, onScrollStateChanged scans that range, so the choice of video
 * depends on the latest onScrolled. Nothing plays until setPaused(false) has been called, and
 * setPaused(true) stops the current video.
 */
package com.gm88.v2.view.listener;

import android.graphics.Rect;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.view.VideoViewInList;

public class RecycleVideoListScrollListener extends RecyclerView.OnScrollListener {

    private VideoViewInList currentVideo;
    /**
     * Stays -1 until a video has been chosen. onScrolled compares it with the visible range to
     * find when the playing item leaves the screen.
     */
    private int currentPosition = -1;
    /**
     * Starts true, so updateCenterVideo returns early until setPaused(false) is called.
     */
    private boolean paused = true;

    /**
     * Half the display height in pixels, read once in the constructor. Distances are measured
     * against the display, not the RecyclerView; on a 1920-pixel-tall display this is 960.
     */
    private int screenCenterY;
    /**
     * Written only in onScrolled with a LinearLayoutManager and read at idle by updateCenterVideo.
     * Both stay 0 until the first such scroll event, so until then the scan covers position 0
     * only.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    private int visibleCount;

    ScrollCallback callback;

    private boolean autoPlayEnabled;

    public RecycleVideoListScrollListener() {
        screenCenterY = SampleApplicationLike.getApplicationContent().getResources().getDisplayMetrics().heightPixels/2;
    }

    public RecycleVideoListScrollListener(boolean autoPlayEnabled) {
        this();
        this.autoPlayEnabled = autoPlayEnabled;
    }

    public void setCallback(ScrollCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // With a staggered grid, once item 0 is fully visible in the first or second span, span
        // assignments are invalidated so the columns are laid out again at the top. Index 1 is
        // read directly, so this needs at least two spans.
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int[] firstVisibleItemPositions = new int[lm.getSpanCount()];
            lm.findFirstCompletelyVisibleItemPositions(firstVisibleItemPositions);
            if (firstVisibleItemPositions[0] == 0 || firstVisibleItemPositions[1] == 0) {
                lm.invalidateSpanAssignments();
            }
        }

        // The centered video is chosen only when scrolling stops, so videos are not switched
        // during a drag or fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            updateCenterVideo(recyclerView);

            if(callback != null){
                callback.onIdle();
            }
        }

    }

    /**
     * 播放最靠近屏幕中心的视频
     */
    private void updateCenterVideo(RecyclerView recyclerView) {
        if(paused){
            return;
        }
        // Keeps the candidate with the smallest distance, and the strict comparison keeps the
        // lower position on a tie. Example: a center of 960 and a visible rect from 700 to 1100
        // give a midpoint of 900 and a distance of 60.
        int minDistance = Integer.MAX_VALUE;
        VideoViewInList newVideo = null;
        int newPosition = -1;
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForLayoutPosition(i);
            // Only holders that provide a video view with a non-empty URL are candidates.
            // getGlobalVisibleRect fills only the visible part, so a partly clipped video is
            // measured by the middle of what shows.
            if (vh != null && vh instanceof VideoInListProvider) {
                VideoViewInList videoViewInList = ((VideoInListProvider) vh).getVideoView();
                if(videoViewInList!=null && !TextUtils.isEmpty(videoViewInList.getVideoUrl())){
                    Rect rect = new Rect();
                    videoViewInList.getGlobalVisibleRect(rect);
                    int distance = Math.abs(screenCenterY-(rect.top+(rect.bottom-rect.top)/2));
                    if(distance<minDistance){
                        minDistance = distance;
                        newVideo = videoViewInList;
                        newPosition = i;
                    }
                }
            }
        }



        // With no candidate, the current video is left as it is.
        if(newVideo!=null){
            // Switching to another view stops the old one first. When the same view wins again it
            // is not restarted; it is started only if its player is absent or not playing.
            if(newVideo != currentVideo){
                if(currentVideo!=null){
                    currentVideo.stopPlayback();
                }
            }
            if(newVideo.player==null || !newVideo.player.isPlaying()){
                newVideo.startPlayback(true);
            }
            currentVideo = newVideo;
            currentPosition = newPosition;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);


        // dy above 0 while dragging or settling reports scrolling down. dy below 0 reports
        // scrolling up only when not dragging, so an upward drag reports no direction here.
        if(dy>0 && recyclerView.getScrollState()==RecyclerView.SCROLL_STATE_DRAGGING){
            if(callback != null){
                callback.onScrollingDown();
            }
        }else if(dy>0 && recyclerView.getScrollState()==RecyclerView.SCROLL_STATE_SETTLING){
            if(callback != null){
                callback.onScrollingDown();
            }
        }else if(dy<0 && recyclerView.getScrollState()!=RecyclerView.SCROLL_STATE_DRAGGING){
            if(callback != null){
                callback.onScrollingUp();
            }
        }

        if(callback != null){
            callback.onScrollTick();
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;

            // At the top of the list onScrollingUp is reported again, after any onScrollingDown
            // from above in the same event.
            firstVisiblePosition = llm.findFirstVisibleItemPosition();
            if(firstVisiblePosition==0 && callback != null){
                callback.onScrollingUp();
            }

            lastVisiblePosition = llm.findLastVisibleItemPosition();

            visibleCount = lastVisiblePosition - firstVisiblePosition + 1;

            // currentVideo is cleared but currentPosition keeps its old value; the null check
            // keeps this from stopping the same video twice.
            if((currentPosition<firstVisiblePosition || currentPosition>lastVisiblePosition) && currentVideo!=null){
                //当前播放项已不在可见范围内
                currentVideo.stopPlayback();
                currentVideo = null;
            }

            if(callback != null){
                // A first visible position of 6 or more counts as past the threshold. Positions 0
                // to 5, and -1 for an empty list, count as within.
                if(firstVisiblePosition > 5){
                    callback.onPastThreshold();
                }else{
                    callback.onWithinThreshold();
                }
            }
        }else  if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) layoutManager;

            // For a staggered grid only the top-of-list case is reported; the visible positions
            // and the playing video are not updated here.
            int[] firstVisibleItems = new int[sglm.getSpanCount()];
            sglm.findFirstVisibleItemPositions(firstVisibleItems);
            if (firstVisibleItems[0] == 0 || firstVisibleItems[1] == 0) {
                if(callback != null){
                    callback.onScrollingUp();
                }
            }
        }

    }

    /**
     * Pausing stops and forgets the current video at once. Resuming only clears the flag, and a
     * video starts at the next idle scroll state.
     */
    public void setPaused(boolean paused) {
        if(paused){
            if(currentVideo!=null){
                currentVideo.stopPlayback();
                currentVideo = null;
            }
        }

        this.paused = paused;
    }



    /**
     * onIdle fires when the scroll state becomes idle and onScrollTick on every onScrolled. The
     * threshold pair fires on each onScrolled with a LinearLayoutManager.
     */
    public interface ScrollCallback {
        void onPastThreshold();
        void onWithinThreshold();

        void onIdle();

        void onScrollTick();

        void onScrollingDown();

        void onScrollingUp();
    }


}
