/*
 * Keeps the signed-in user's profile as one cached BnUserInfo and keeps it in step with the server
 * and with local storage. The object is loaded lazily through AppUtils on first read. Each merge
 * or parse path that changes it writes it back with AppUtils.saveUserInfo; these paths merge a
 * string map, a JSONObject reply or a BnUserInfoV2 reply. Server calls go through ApiClient2 with
 * an ActivitySubscriber, and on success the reply or the submitted map is merged into the cache
 * before the caller's ResultCallback runs. clearUser drops both the in-memory copy and the stored
 * one.
 */
package com.gm88.game.ui.user;

import android.text.TextUtils;

import com.gm88.game.SampleApplication;
import com.gm88.game.SampleApplicationLike;
import com.gm88.game.bean.BnUserInfo;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.core.ChannelReader;
import com.gm88.game.ui.ResultCallback;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.ConfigPrefs;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.jalravex.utils.DeviceUtils;
import com.jalravex.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class UserInfoStore {

    private static final String TAG = "com.gm88.game.ui.user.b";
    /**
     * Cached profile, null until first read or set and reset to null by clearUser; UserManager
     * treats null as logged out.
     */
    private BnUserInfo userInfo;

    /**
     * If the stored load yields null, the field stays null and every later call retries the load.
     */
    public BnUserInfo getUserInfo() {
        if (userInfo == null) {
            /* load from cache */
            userInfo = AppUtils.loadUserInfo(SampleApplication.getAppContext());
        }
        return userInfo;
    }

    /**
     * Mutates the caller's map by adding action and token, then reuses that same map as the local
     * update source once the server accepts it. The token comes from the current user, so a user
     * must already be loaded.
     */
    public void submitEdit(final Map<String, String> params, final ResultCallback callback) {
        params.put("action", "user.edit");
        params.put("token", UserManager.getInstance().getUserInfo().getToken());
        ApiClient2.getInstance().postObject(new ActivitySubscriber() {
            @Override
            public void onNext(Object o) {
                // Keys that mergeFromMap does not read, such as action, are ignored, so only the
                // edited profile fields and the unchanged token are applied and saved.
                mergeFromMap(params);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The superclass keeps its default error handling, and the caller is told only
                // onFinish, not onError.
                super.onError(e);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }, params);
    }

    /**
     * This and the three hooks below have empty bodies, so calling them does nothing.
     */
    public void onEditStarted(Map<String, String> params, ResultCallback callback) {
    }

    public void onEditCancelled(Map<String, String> params, ResultCallback callback) {
    }

    public void onEditFailed(Map<String, String> params, ResultCallback callback) {
    }

    public void onEditFinished(Map<String, String> params, ResultCallback callback) {
    }

    /**
     * Partial update: each field takes the map's value when its key is present and otherwise keeps
     * its current value, so a map holding only avatar changes just the avatar before the whole
     * profile is saved. Server key names differ from the setters, for example user_name to name,
     * intro to describe, growth to vipScore, linkman and tel to the contact fields. A null map
     * returns without saving, and the cached profile must already exist.
     */
    public void mergeFromMap(Map<String, String> params) {
        if (params == null) {
            return;
        }

        userInfo.setToken(params.containsKey("token") ? params.get("token") : userInfo.getToken());
        userInfo.setAvatar(params.containsKey("avatar") ? params.get("avatar") : userInfo.getAvatar());
        userInfo.setUid(params.containsKey("user_id") ? params.get("user_id") : userInfo.getUid());
        userInfo.setName(params.containsKey("user_name") ? params.get("user_name") : userInfo.getName());
        userInfo.setCoupon(params.containsKey("coupon") ? params.get("coupon") : userInfo.getCoupon());
        userInfo.setPoint(params.containsKey("user_point") ? params.get("user_point") : userInfo.getPoint());
        userInfo.setPhoneMob(params.containsKey("phone_mob") ? params.get("phone_mob") : userInfo.getPhoneMob());
        userInfo.setSex(params.containsKey("sex") ? params.get("sex") : userInfo.getSex());
        userInfo.setBirthday(params.containsKey("birthday") ? params.get("birthday") : userInfo.getBirthday());
        userInfo.setAddress(params.containsKey("address") ? params.get("address") : userInfo.getAddress());
        userInfo.setDescribe(params.containsKey("intro") ? params.get("intro") : userInfo.getDescribe());
        // vip, growth, new_coupon and coupon_cnt go through Integer.valueOf, so their values must
        // be decimal integer strings such as "3" or a NumberFormatException is thrown before
        // anything is saved.
        userInfo.setVipLevel(params.containsKey("vip") ? Integer.valueOf(params.get("vip")) : userInfo.getVipLevel());
        userInfo.setVipScore(params.containsKey("growth") ? Integer.valueOf(params.get("growth")) : userInfo
                .getVipScore());
        userInfo.setRegions(params.containsKey("regions") ? params.get("regions") : userInfo.getRegions());
        userInfo.setContactPerson(params.containsKey("linkman") ? params.get("linkman") : userInfo.getContactPerson());
        userInfo.setContactPhone(params.containsKey("tel") ? params.get("tel") : userInfo.getContactPhone());
        userInfo.setIdName(params.containsKey("idName") ? params.get("idName") : userInfo.getIdName());
        userInfo.setIdNumber(params.containsKey("idNo") ? params.get("idNo") : userInfo.getIdNumber());
        // Boolean.valueOf yields true only for "true" in any letter case; any other string, such
        // as "1", becomes false.
        userInfo.setSigned(params.containsKey("signed") ? Boolean.valueOf(params.get("signed")) : userInfo.isSigned());
        userInfo.setCouponUnreceive(params.containsKey("new_coupon") ? Integer.valueOf(params.get("new_coupon")) :
                userInfo.getCouponUnreceive());
        // Like the other fields, coupon_cnt keeps its current value when the key is absent.
        userInfo.setCoupon_cnt(params.containsKey("coupon_cnt") ? Integer.valueOf(params.get("coupon_cnt")) :
                userInfo.getCoupon_cnt());
        // When the key is absent, the current flag is turned into "true" or "false" and parsed
        // back, so it stays unchanged. A supplied "TRUE" becomes true.
        userInfo.setBind_qq(Boolean.parseBoolean(params.containsKey("bind_qq") ? params.get("bind_qq") : "" + userInfo
                .isBind_qq()));
        userInfo.setBind_wechat(Boolean.parseBoolean(params.containsKey("bind_wechat") ? params.get("bind_wechat") :
                "" + userInfo.isBind_wechat()));
        userInfo.setPersonal_title(params.containsKey("personal_title") ? params.get("personal_title") : userInfo
                .getPersonal_title());
        userInfo.setPersonal_icon(params.containsKey("personal_icon") ? params.get("personal_icon") : userInfo
                .getPersonal_icon());
        // deductGold passes its computed balance through this key as a decimal string.
        userInfo.setUser_gold(params.containsKey("user_gold") ? Integer.parseInt(params.get("user_gold")) : userInfo
                .getUser_gold());
        AppUtils.saveUserInfo(userInfo);
    }

    /**
     * Requests user.center with auth params plus device ids, parses the reply into the cache, then
     * hands the raw BnUserInfoV2 to onSuccess. On failure only the exception message reaches the
     * callback.
     */
    public void loadUserCenter(final ResultCallback callback) {
        Map<String, String> params = AppUtils.buildAuthParams("user.center");
        DeviceUtils.addDeviceIds(SampleApplicationLike.getApplicationContent(), params);
        ApiClient2.getInstance().postUserInfo(new ActivitySubscriber<BnUserInfoV2>() {
            @Override
            public void onNext(BnUserInfoV2 user) {
                parseUserInfo(user);
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }
        }, params);
    }

    /**
     * Unlike loadUserCenter, this uses action params plus the channel sid instead of auth params
     * and device ids, and has no callback; errors fall to the subscriber's default handling.
     */
    public void syncUser() {
        Map<String, String> params = AppUtils.buildActionParams("user.center");
        final String sid = ChannelReader.getSid(SampleApplication.getAppContext());
        params.put("sid", sid);
        ApiClient2.getInstance().postUserInfo(new ActivitySubscriber<BnUserInfoV2>() {

            @Override
            public void onNext(BnUserInfoV2 bnUser) {
                UserInfoStore.this.parseUserInfo(bnUser);
                // After a successful sync the stored bind-sid flag is switched off.
                ConfigPrefs.setBindSidUseful(SampleApplication.getAppContext(), false);
            }
        }, params);
    }

    /**
     * Accepts either a JSONObject or a BnUserInfoV2. Any other input, null included, leaves the
     * cache untouched and returns it as is, possibly null. A new BnUserInfo is created when none
     * is cached.
     */
    public BnUserInfo parseUserInfo(Object jsonResult) {
        if (jsonResult != null && jsonResult instanceof JSONObject) {
            try {
                JSONObject jUser = (JSONObject) jsonResult;

                if (userInfo == null) {
                    userInfo = new BnUserInfo();
                }
                // Up to the intro key, absent keys keep the cached value. From vip on, absent keys
                // reset the field to 0, "" or false, so a reply without tel clears the contact
                // phone.
                userInfo.setToken(jUser.has("token") ? jUser.getString("token") : userInfo.getToken());
                userInfo.setAvatar(jUser.has("avatar") ? jUser.getString("avatar") : userInfo.getAvatar());
                userInfo.setUid(jUser.has("user_id") ? jUser.getString("user_id") : userInfo.getUid());
                userInfo.setName(jUser.has("user_name") ? jUser.getString("user_name") : userInfo.getName());
                userInfo.setCoupon(jUser.has("coupon") ? jUser.getString("coupon") : userInfo.getCoupon());
                userInfo.setCouponUnreceive(jUser.has("new_coupon") ? jUser.getInt("new_coupon") : userInfo
                        .getCouponUnreceive());
                userInfo.setPoint(jUser.has("user_point") ? jUser.getString("user_point") : userInfo.getPoint());
                userInfo.setPhoneMob(jUser.has("phone_mob") ? jUser.getString("phone_mob") : userInfo.getPhoneMob());
                userInfo.setSex(jUser.has("sex") ? jUser.getString("sex") : userInfo.getSex());
                userInfo.setBirthday(jUser.has("birthday") ? jUser.getString("birthday") : userInfo.getBirthday());
                userInfo.setAddress(jUser.has("address") ? jUser.getString("address") : userInfo.getAddress());
                userInfo.setDescribe(jUser.has("intro") ? jUser.getString("intro") : userInfo.getDescribe());
                userInfo.setVipLevel(jUser.has("vip") ? jUser.getInt("vip") : 0);
                userInfo.setVipScore(jUser.has("growth") ? jUser.getInt("growth") : 0);
                userInfo.setRegions(jUser.has("regions") ? jUser.getString("regions") : "");
                userInfo.setContactPerson(jUser.has("linkman") ? jUser.getString("linkman") : "");
                userInfo.setContactPhone(jUser.has("tel") ? jUser.getString("tel") : "");
                userInfo.setIdName(jUser.has("idName") ? jUser.getString("idName") : "");
                userInfo.setIdNumber(jUser.has("idNo") ? jUser.getString("idNo") : "");
                userInfo.setSigned(jUser.has("signed") ? jUser.getBoolean("signed") : false);
                userInfo.setInvite_code(jUser.has("invite_code") ? jUser.getString("invite_code") : "");
                userInfo.setBind_qq(jUser.has("bind_qq") ? jUser.getBoolean("bind_qq") : false);
                userInfo.setBind_wechat(jUser.has("bind_wechat") ? jUser.getBoolean("bind_wechat") : false);
                // optString and optInt give "" and 0 when the key is absent instead of throwing.
                userInfo.setLogin_type(jUser.optString("login_type"));
                userInfo.setUser_gold(jUser.optInt("user_gold"));
                AppUtils.saveUserInfo(userInfo);
            } catch (Exception e) {
                LogUtils.logError(TAG, "dispose user info from server error,", e);
            }
        } else if (jsonResult != null && jsonResult instanceof BnUserInfoV2) {
            // Each mapped getter's value replaces the cached one unconditionally, null included,
            // and signed is always reset to false in this branch.
            BnUserInfoV2 userInfoV2 = (BnUserInfoV2) jsonResult;
            if (userInfo == null) {
                userInfo = new BnUserInfo();
            }
            userInfo.setAvatar(userInfoV2.getAvatar());
            userInfo.setUid(userInfoV2.getUser_id());
            userInfo.setCouponUnreceive(userInfoV2.getNew_coupon());
            userInfo.setPoint(userInfoV2.getUser_point());
            userInfo.setSex(userInfoV2.getSex());
            userInfo.setBirthday(userInfoV2.getBirthday());
            userInfo.setAddress(userInfoV2.getAddress());
            userInfo.setDescribe(userInfoV2.getIntro());
            userInfo.setVipLevel(userInfoV2.getVip());
            userInfo.setVipScore(userInfoV2.getGrowth());
            userInfo.setRegions(userInfoV2.getRegions());
            userInfo.setContactPerson(userInfoV2.getLinkman());
            userInfo.setContactPhone(userInfoV2.getTel());
            userInfo.setIdName(userInfoV2.getIdName());
            userInfo.setIdNumber(userInfoV2.getIdNo());
            userInfo.setSigned(false);
            userInfo.setPhoneMob(userInfoV2.getPhone_mob());
            userInfo.setInvite_code(userInfoV2.getInvite_code());
            userInfo.setLogin_type(userInfoV2.getLogin_type());
            userInfo.setPersonal_title(userInfoV2.getPersonal_title());
            userInfo.setPersonal_icon(userInfoV2.getPersonal_icon());
            userInfo.setBind_qq(userInfoV2.isBind_qq());
            userInfo.setBind_wechat(userInfoV2.isBind_wechat());
            userInfo.setReg_time(userInfoV2.getReg_time());
            userInfo.setUser_gold(userInfoV2.getUser_gold());
            // with a token, name and coupon come from user_name and coupon; otherwise from name and coupon_cnt
            if (!TextUtils.isEmpty(userInfoV2.getToken())) {
                userInfo.setToken(userInfoV2.getToken());
                userInfo.setName(userInfoV2.getUser_name());
                userInfo.setCoupon(userInfoV2.getCoupon());
                userInfo.setPhoneMob(userInfoV2.getPhone_mob());
            } else {
                userInfo.setName(userInfoV2.getName());
                userInfo.setCoupon(userInfoV2.getCoupon_cnt());
                // This sets the phone to its own value, so in both branches it ends as the
                // phone_mob copied above.
                userInfo.setPhoneMob(userInfo.getPhoneMob());
            }
            AppUtils.saveUserInfo(userInfo);
        }

        return userInfo;
    }

    /**
     * Clears memory first, then storage, so a later getUserInfo finds nothing to reload.
     */
    public void clearUser() {
        userInfo = null;
        AppUtils.clearUserInfo(SampleApplication.getAppContext());
    }

    /**
     * Replaces the cache without persisting it; the next merge or parse saves it.
     */
    public void setUserInfo(BnUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
