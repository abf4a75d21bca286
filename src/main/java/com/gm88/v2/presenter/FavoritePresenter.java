/*
 * Favorites or unfavorites an object such as a game sheet or a post by posting "user.favorite" or
 * "user.unfavorite" with its id and type. Each request carries the user's auth parameters and is
 * sent through a subscriber tied to the activity and the tapped button. Only a successful reply
 * reaches the ActionCallback: onOpen after favoriting and onClose after unfavoriting, each with
 * the same id, type and position the caller passed in.
 */
package com.gm88.v2.presenter;

import android.app.Activity;
import android.view.View;

import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.callback.ActionCallback;
import com.jalravex.utils.ToastUtils;

import java.util.Map;

public class FavoritePresenter {
    /**
     * These are the type values the server accepts for favorites. They are echoed back to the
     * callback unchanged.
     */
    public static final String GAME_SHEET = "game_sheet";
    public static final String POST = "post";
    String TAG = FavoritePresenter.class.getName();

    private Activity activity;
    private ActionCallback callback;
    private com.google.gson.Gson gson;

    public FavoritePresenter(Activity activity, ActionCallback callback) {
        this.activity = activity;
        this.gson = new com.google.gson.Gson();
        this.callback = callback;
    }

    /**
     * The callback is not called on failure, so the caller keeps the old favorite state until the
     * server confirms.
     */
    public void favorite(final String objectId, final String type, final int position, View button) {
        Map<String, String> params = AppUtils.buildAuthParams("user.favorite");
        params.put("objectid", objectId);
        params.put("type", type);
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity, button) {
            @Override
            public void onNext(Object o) {
                callback.onOpen(objectId, type, position);
            }
        }, params);
    }

    /**
     * This mirrors favorite, with only the action name and the callback method changed.
     */
    public void unfavorite(final String objectId, final String type, final int position, View button) {
        Map<String, String> params = AppUtils.buildAuthParams("user.unfavorite");
        params.put("objectid", objectId);
        params.put("type", type);
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity, button) {
            @Override
            public void onNext(Object o) {
                callback.onClose(objectId, type, position);
            }
        }, params);
    }

    private void showToast(final String org) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(org);
            }
        });
    }
}
