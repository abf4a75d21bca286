package com.gm88.v2.callback;

/**
 * Play, pause, stop and error events for one item, each with a flag and index.
 */
public interface FlagCallback {
    void onPlay(String id, boolean flag, int index);
    void onPause2(String id, boolean flag, int index);
    void onStop(String id, boolean flag, int index);
    void onError2(String id, boolean flag, int index);
}
