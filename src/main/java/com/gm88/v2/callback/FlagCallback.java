package com.gm88.v2.callback;

/**
 * Follow results from FollowPresenter for one user, game or forum: its id, whether it is now followed, and its
 * position in the list. onStop is never called.
 */
public interface FlagCallback {
    void onUserFollowChanged(String id, boolean flag, int index);
    void onGameFollowChanged(String id, boolean flag, int index);
    void onStop(String id, boolean flag, int index);
    void onForumFollowChanged(String id, boolean flag, int index);
}
