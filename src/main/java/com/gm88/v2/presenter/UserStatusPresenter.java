/*
 * Pushes the current user's info to a UserInfoCallback. refresh sends the logged-in user's info,
 * or null when nobody is logged in. The ResultCallback field maps each status outcome to a view
 * method: success and finish also push user info first, while errors report only the error.
 */
package com.gm88.v2.presenter;

import com.gm88.game.ActionHandler;
import com.gm88.game.ui.ResultCallback;
import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.callback.UserInfoCallback;

public class UserStatusPresenter implements ActionHandler {

    UserInfoCallback view;

    public UserStatusPresenter(UserInfoCallback view) {
        this.view = view;
    }

    @Override
    public void refresh(Object... objects) {
        // Each refresh asks UserManager for the login state again, so the view always gets the
        // latest info or an explicit null.
        if (UserManager.getInstance().isLoggedIn()) {
            view.onUserInfo(UserManager.getInstance().getUserInfo());
        } else {
            view.onUserInfo(null);
        }
    }

    @Override
    public void clear(Object... objects) {
    }

    private ResultCallback statusListener = new ResultCallback() {
        @Override
        public void onSuccess(Object o, Object... objects) {
            // The view gets the fresh user info before onStatusSuccess, so it can read that info
            // when the success call runs.
            view.onUserInfo(UserManager.getInstance().getUserInfo());
            view.onStatusSuccess();
        }

        @Override
        public void onFinish() {
            // Finishing clears the view's user info to null before onStatusFinish.
            view.onUserInfo(null);
            view.onStatusFinish();
        }

        @Override
        public void onError(String msg) {
            view.onStatusError();
        }

        @Override
        public void onNetworkError() {
            view.onStatusNetworkError();
        }
    };
}
