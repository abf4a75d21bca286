/*
 * Each submit call sends one user.edit request. Only on success are the two submitted values
 * copied into the cached user, and this happens before the event is posted and the view is told.
 * On error the cache is left as it was, and the view gets the error's message.
 */
package com.gm88.game.ui.set.presenter;

import android.app.Activity;
import android.view.View;

import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.ui.set.view.SetRealNameView;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Submits the real name and ID number through user.edit. On success the cached user gets the two
 * values (keys idName / idNo, as UserInfoStore.mergeFromMap reads them) and listeners of
 * ProfileFieldFilter("real_name") are told.
 */
public class RealNamePresenter {

    private SetRealNameView view;

    public RealNamePresenter(SetRealNameView view) {
        this.view = view;
    }

    /**
     * @param button 提交按钮，请求期间不可点击
     */
    public void submit(View button, final String name, final String idNo) {
        // With no button, the subscriber is given a null activity.
        Activity activity = button != null ? ViewUtils.findActivity(button) : null;
        Map<String, String> params = AppUtils.buildAuthParams("user.edit");
        params.put("idName", name);
        params.put("idNo", idNo);
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity, button) {
            @Override
            public void onNext(Object o) {
                // 更新本地缓存的用户信息
                Map<String, String> info = new HashMap<>();
                info.put("idName", name);
                info.put("idNo", idNo);
                // The cache is updated before the event is posted, so receivers that read
                // UserManager already see the new name and ID number.
                UserManager.getInstance().updateUser(info);
                EventBus.getDefault().post(new ProfileFieldFilter(ProfileFieldFilter.FIELD_REAL_NAME));
                view.onRealNameSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // The default error handling in super runs first. getMessage may return null, so
                // onRealNameFailed must accept a null message.
                super.onError(e);
                view.onRealNameFailed(e.getMessage());
            }
        }, params);
    }
}
