/*
 * Places a game order ("game.new_game_order") for a logged-in user. When the user is logged out,
 * it sends them through the login flow instead and sends nothing. On success it logs a statistics
 * event chosen by the source given at construction, records the order with ActivityTracker, and
 * posts a NameHolder with the game id on EventBus. The context must be an Activity, because it is
 * cast for both navigation and the subscriber.
 */
package com.gm88.v2.presenter;

import android.app.Activity;
import android.content.Context;

import com.gm88.game.event.NameHolder;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.ActivityTracker;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.util.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class GameOrderPresenter {
    /**
     * A source of 1 logs the in-detail success event and 2 logs the outside event. Any other value
     * logs no statistics event but still tracks the order and posts the event.
     */
    private int source;
    private Context context;

    public GameOrderPresenter(Context context, int source) {
        this.context = context;
        this.source = source;
    }

    public void placeOrder(final String gameId, String phoneNumber, final int size, String sourceType) {
        // Without a login, the login state is refreshed through navigation and no request is made.
        if (!UserManager.getInstance().isLoggedIn()) {
            ActivityNavigator.refreshLoginState((Activity) context);
            return;
        }
        Map<String, String> params = AppUtils.buildAuthParams("game.new_game_order");
        params.put("game_id", gameId);
        // the phone number is only sent for order type 0
        if (size == 0) {
            params.put("phone_mob", phoneNumber);
        }
        // size is also sent as the "type" string. For example, size 0 sends type "0" plus
        // phone_mob, while size 1 sends type "1" and leaves out the phone number.
        params.put("type", "" + size);

        ApiClient2.getInstance().postObject(new ActivitySubscriber((Activity) context) {
            @Override
            public void onNext(Object o) {
                if (source == 1) {
                    UStatisticsUtil.onEvent("GAME_ORDER_SUCCESS_IN_DETAIL", gameId, "game",sourceType);
                } else if(source == 2) {
                    UStatisticsUtil.onEvent("GAME_ORDER_SUCCESS_OUTSIDE", gameId, "game", sourceType);
                }
                // The order is tracked for every source, unlike the statistics event above.
                ActivityTracker.track(ActivityTracker.ORDER, sourceType, gameId);
                NameHolder holder = new NameHolder(gameId);
                // Subscribers learn from the game id which game was just ordered.
                EventBus.getDefault().post(holder);
            }
        }, params);
    }

}
