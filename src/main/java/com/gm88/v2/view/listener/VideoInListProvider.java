package com.gm88.v2.view.listener;

import com.gm88.v2.view.VideoViewInList;

/**
 * Implemented by list holders that show a video, so RecycleVideoListScrollListener can find it.
 */
public interface VideoInListProvider {
    VideoViewInList getVideoView();
}
