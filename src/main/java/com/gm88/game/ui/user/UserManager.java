/*
 * Process-wide facade over one UserInfoStore that screens use to read login state, push local
 * profile changes and trigger server refreshes. Its local update methods build a one- or two-entry
 * string map and pass it to mergeFromMap, which changes and persists only those fields without
 * contacting the server. Login and logout also report profile sign-in and sign-off to Umeng
 * analytics through MobclickAgent. fetchUserInfo fetches a profile for a given token as an
 * Observable without touching the cache.
 */
package com.gm88.game.ui.user;

import android.text.TextUtils;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.BnUserInfo;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.ui.ResultCallback;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.bean.PersonalTitle;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.jalravex.utils.DeviceUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public class UserManager {
    private static UserManager instance;
    private UserInfoStore store = new UserInfoStore();
    private static String TAG = UserManager.class.toString();

    /**
     * Double-checked creation takes the class lock only while no instance exists yet.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    private UserManager() {
    }

    /**
     * The store adds action and token to this map, so callers see it changed.
     */
    public void editUser(Map<String, String> params, final ResultCallback callback) {
        store.submitEdit(params, callback);
    }

    public void refreshUser(ResultCallback callback) {
        store.loadUserCenter(callback);
    }

    /**
     * Reloads the user information from the server by the channel sid and
     * updates the local user information with it.
     */
    public void reloadUser() {
        store.syncUser();
    }

    /**
     * Update but not commit the latest user information to service
     *
     * @param params the latest user information in a bundle
     */
    public void updateUser(Map<String, String> params) {
        store.mergeFromMap(params);
    }

    public void updateAvatar(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("avatar", url);
        store.mergeFromMap(params);
    }

    public void updatePhone(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone_mob", phone);
        store.mergeFromMap(params);
    }

    /**
     * A null title clears both title and icon to empty strings.
     */
    public void updateTitle(PersonalTitle title) {
        Map<String, String> params = new HashMap<>();
        params.put("personal_title", title == null ? "" : title.getTitle());
        params.put("personal_icon", title == null ? "" : title.getIcon());
        store.mergeFromMap(params);
    }

    /**
     * The new balance is derived from the current one, e.g. gold 50 and value 20 store "30"; the
     * value is subtracted as given, so a negative value raises the balance.
     */
    public void deductGold(int value) {
        Map<String, String> params = new HashMap<>();
        params.put("user_gold", "" + (getUserInfo().getUser_gold() - value));
        store.mergeFromMap(params);
    }

    public void updateWechatBind(boolean bind) {
        Map<String, String> params = new HashMap<>();
        params.put("bind_wechat", "" + bind);
        store.mergeFromMap(params);
    }

    public void updateQqBind(boolean bind) {
        Map<String, String> params = new HashMap<>();
        params.put("bind_qq", "" + bind);
        store.mergeFromMap(params);
    }

    /**
     * Replaces the profile without saving it; null is stored as well and logs nothing.
     */
    public void setUserInfo(BnUserInfo bnUserInfo) {
        if (bnUserInfo != null) {
            LogUtil.debugMessage(bnUserInfo.toString());
        }
        store.setUserInfo(bnUserInfo);
    }

    /**
     * parseUserInfo returns the cached object it filled, so storing it again only matters when it
     * was newly created; for null input it returns the current cache unchanged.
     */
    public void onLogin(BnUserInfoV2 bnUserInfo) {
        if (bnUserInfo != null) {
            LogUtil.debugMessage(bnUserInfo.toString());
            MobclickAgent.onProfileSignIn(bnUserInfo.getUser_id());
        }
        store.setUserInfo(store.parseUserInfo(bnUserInfo));
    }

    public BnUserInfo getUserInfo() {
        return store.getUserInfo();
    }

    /**
     * Reading may trigger the lazy load from storage, so a stored profile counts as logged in.
     */
    public boolean isLoggedIn() {
        return store.getUserInfo() != null;
    }

    /**
     * Both the ID name and the ID number must be non-empty.
     */
    public boolean hasIdentity(){
        return store.getUserInfo() != null && !TextUtils.isEmpty(store.getUserInfo().getIdNumber()) && !TextUtils
                .isEmpty(store.getUserInfo().getIdName());
    }

    /**
     * The cached uid must be non-null whenever a profile exists.
     */
    public boolean isSameUser(String uid) {
        return store.getUserInfo() != null && store.getUserInfo().getUid().equals(uid);
    }

    /**
     * Clear the user information
     */
    public void logout() {
        MobclickAgent.onProfileSignOff();
        store.clearUser();
    }

    /**
     * Emits one item per subscription: null for an empty token or on any request error, otherwise
     * the server reply. Errors never reach the subscriber as error signals, and the cached profile
     * is not updated.
     */
    public Observable<BnUserInfoV2> fetchUserInfo(String token) {
        return Observable.create(callback -> {
            if (TextUtils.isEmpty(token)) {
                callback.onNext(null);
            } else {
                Map<String, String> params = AppUtils.buildAuthParams("user.center");
                params.put("token", token);
                DeviceUtils.addDeviceIds(SampleApplication.getAppContext(), params);
                ApiClient2.getInstance().postUserInfo(new ActivitySubscriber<BnUserInfoV2>() {
                    @Override
                    public void onNext(BnUserInfoV2 user) {
                        callback.onNext(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onNext(null);
                    }
                }, params);
            }
        });
    }

    /**
     * Empty body; calling it has no effect.
     */
    public void onUserUpdated(Map<String, String> info) {
    }

}
