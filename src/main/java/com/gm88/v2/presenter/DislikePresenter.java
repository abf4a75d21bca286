/*
 * Sends a "user.diss" or "user.unlike" request for an object named by id and type, each with the
 * user's auth parameters. It reports the outcome to a RouteCallback only when the server call
 * succeeds: onAdd after a dislike, onRemove after the like is removed. Callers use this to switch
 * an item from liked to disliked and keep the list row, by position, in step.
 */
package com.gm88.v2.presenter;

import android.app.Activity;
import android.view.View;

import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.callback.RouteCallback;

import java.util.Map;

public class DislikePresenter {
    /**
     * These are the type strings callers pass as the "type" parameter. The same value is passed
     * back unchanged to the callback.
     */
    public static final String POST = "post";
    public static final String COMMENT = "comment";
    public static final String POST_COMMENT = "postcomment";
    public static final String FORUM_ARTICLE = "forum_article";
    public static final String FORUM_COMMENT = "forum_comment";
    public static final String NEWS = "news";
    String TAG = DislikePresenter.class.getName();

    private Activity activity;
    private RouteCallback callback;
    private com.google.gson.Gson gson;

    public DislikePresenter(Activity activity, RouteCallback callback) {
        this.activity = activity;
        this.gson = new com.google.gson.Gson();
        this.callback = callback;
    }

    /**
     * Sends "user.diss". Only on success does onAdd get the same id, type and position back.
     */
    public void dislike(final String objectId, final String type, final int position, View button) {
        // buildAuthParams starts the map with the action name and the auth fields, and the object
        // fields are added on top.
        Map<String, String> params = AppUtils.buildAuthParams("user.diss");
        params.put("objectid", objectId);
        params.put("type", type);
        // Both the activity and the tapped button are handed to the subscriber, and the callback
        // fires only from onNext.
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity, button) {
            @Override
            public void onNext(Object o) {
                callback.onAdd(objectId, type, position);
            }
        }, params);
    }

    /**
     * Sends the same "user.unlike" action as LikePresenter.unlike, but reports the result through
     * onRemove.
     */
    public void removeLike(final String objectId, final String type, final int position, View button) {
        Map<String, String> params = AppUtils.buildAuthParams("user.unlike");
        params.put("objectid", objectId);
        params.put("type", type);
        // Only a successful reply calls onRemove, so a failed request leaves the caller's state as
        // it was.
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity, button) {
            @Override
            public void onNext(Object o) {
                callback.onRemove(objectId, type, position);
            }
        }, params);
    }
}
