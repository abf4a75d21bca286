/*
 * Likes or unlikes an object such as news, a post, a comment, a post comment or a game sheet by
 * posting "user.like" or "user.unlike" with its id and type. Each request carries the user's auth
 * parameters and goes through a subscriber tied to the activity and the tapped button. A
 * successful reply calls onSelect or onDeselect on the PairCallback with the same id, type and
 * position, so the caller can update that row.
 */
package com.gm88.v2.presenter;

import android.app.Activity;
import android.view.View;

import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.callback.PairCallback;

import java.util.Map;

public class LikePresenter {
    /**
     * These type strings are passed through as the "type" parameter and echoed to the callback.
     */
    public static final String NEWS = "news";
    public static final String POST = "post";
    public static final String COMMENT = "comment";
    public static final String POST_COMMENT = "postcomment";
    public static final String GAME_SHEET = "game_sheet";
    String TAG = LikePresenter.class.getName();

    private Activity activity;
    private PairCallback callback;
    private com.google.gson.Gson gson;

    public LikePresenter(Activity activity, PairCallback callback) {
        this.activity = activity;
        this.gson = new com.google.gson.Gson();
        this.callback = callback;
    }

    /**
     * The caller's like state should change only in onSelect, because a failed request never calls
     * the callback.
     */
    public void like(final String objectId, final String type, final int position, View button) {
        Map<String, String> params = AppUtils.buildAuthParams("user.like");
        params.put("objectid", objectId);
        params.put("type", type);
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity, button) {
            @Override
            public void onNext(Object o) {
                callback.onSelect(objectId, type, position);
            }
        }, params);
    }

    /**
     * DislikePresenter.removeLike sends this same action but reports through a different callback.
     */
    public void unlike(final String objectId, final String type, final int position, View button) {
        Map<String, String> params = AppUtils.buildAuthParams("user.unlike");
        params.put("objectid", objectId);
        params.put("type", type);
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity, button) {
            @Override
            public void onNext(Object o) {
                callback.onDeselect(objectId, type, position);
            }
        }, params);
    }

}
