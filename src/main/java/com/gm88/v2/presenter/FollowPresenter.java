/*
 * Follows or unfollows a user, game or forum by posting "user.followed" or "user.unfollow" with
 * the object id and a type of "user", "game" or "forum". Four toggle methods choose the request
 * from the current follow state. followObject and unfollowObject send it and, on success, report
 * to the FlagCallback method for that type. For users started from toggleFollow, a success also
 * flips the IndexItem's own followed flag. Forum changes are also broadcast on EventBus.
 */
package com.gm88.v2.presenter;

import android.app.Activity;
import android.view.View;

import com.gm88.game.event.LabelledToggle;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.callback.FlagCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class FollowPresenter {
    String TAG = FollowPresenter.class.getName();

    private Activity activity;
    private FlagCallback presenterView;
    private com.google.gson.Gson gson;
    /**
     * This is shared state set by the toggle methods. It holds the bean from the latest
     * toggleFollow, or null after toggleUserFollow.
     */
    private IndexItem followedItem;

    public FollowPresenter(Activity activity, FlagCallback presenterView) {
        this.activity = activity;
        this.gson = new com.google.gson.Gson();
        this.presenterView = presenterView;
    }

    /**
     * The bean's current flag picks unfollow or follow. The flag itself changes only after the
     * server succeeds. This path has no list position, so position 0 is passed on to
     * onUserFollowChanged.
     */
    public void toggleFollow(IndexItem bean, View button) {
        followedItem = bean;
        if (bean.isFollowed()) {
            // 取消关注的逻辑
            unfollowObject(bean.getUser_id(), 0, "user", button);
        } else {
            followObject(bean.getUser_id(), 0, "user", button);
        }
    }

    public void toggleUserFollow(String userId, boolean isFollowed, int position, View button) {
        // Cleared so that a reply to this call cannot flip the flag on a bean left over from an
        // earlier toggleFollow.
        followedItem = null;
        if (isFollowed) {
            // 取消关注的逻辑
            unfollowObject(userId, position, "user", button);
        } else {
            followObject(userId, position, "user", button);
        }
    }

    public void toggleGameFollow(String gameId, boolean isFollowed, int position, View button) {
        // Game and forum toggles leave followedItem as it is. That does no harm, because only the
        // "user" branch of a reply reads the captured item.
        if (isFollowed) {
            // 取消关注的逻辑
            unfollowObject(gameId, position, "game", button);
        } else {
            followObject(gameId, position, "game", button);
        }
    }

    public void toggleForumFollow(String forumId, boolean isFollowed, int position, View button) {
        if (isFollowed) {
            // 取消关注的逻辑
            unfollowObject(forumId, position, "forum", button);
        } else {
            followObject(forumId, position, "forum", button);
        }
    }

    private void followObject(final String objectId, final int position, final String type, View button) {
        final IndexItem item = followedItem;
        // The server tells the kinds apart by the type string. For example, toggleForumFollow("7",
        // false, 3, b) sends objectid=7 and type=forum, then calls onForumFollowChanged("7", true,
        // 3).
        Map<String, String> params = AppUtils.buildAuthParams("user.followed");
        params.put("objectid", objectId);
        params.put("type", type);
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity, button) {
            @Override
            public void onNext(Object o) {
                if (type.equals("user")) {
                    presenterView.onUserFollowChanged(objectId, true, position);
                    // Only toggleFollow sets followedItem; toggleUserFollow clears it. Each request
                    // keeps the bean that was set when it was sent, or null.
                    if(item != null) {
                        item.setFollowed(true);
                    }
                } else if (type.equals("forum")) {
                    presenterView.onForumFollowChanged(objectId, true, position);
                    // Forum follow changes are also broadcast as a LabelledToggle, so listeners
                    // other than presenterView can update. User and game changes are not
                    // broadcast.
                    EventBus.getDefault().post(new LabelledToggle(objectId, type, true));
                } else {
                    presenterView.onGameFollowChanged(objectId, true, position);
                }
            }
        }, params);
    }

    private void unfollowObject(final String objectId, final int position, final String type, View button) {
        final IndexItem item = followedItem;
        Map<String, String> params = AppUtils.buildAuthParams("user.unfollow");
        params.put("objectid", objectId);
        params.put("type", type);
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity, button) {
            @Override
            public void onNext(Object o) {
                if (type.equals("user")) {
                    presenterView.onUserFollowChanged(objectId, false, position);
                    if(item != null) {
                        item.setFollowed(false);
                    }
                } else if(type.equals("forum")){
                    presenterView.onForumFollowChanged(objectId, false, position);
                    // Unfollowing a forum broadcasts false, matching the true broadcast on follow.
                    EventBus.getDefault().post(new LabelledToggle(objectId, type, false));
                } else {
                    presenterView.onGameFollowChanged(objectId, false, position);
                }
            }
        }, params);
    }
}
