/*
 * Lazily created singleton that caches a WechatHintConfig fetched from the server. getConfig
 * starts an asynchronous fetch when nothing is cached and the user is logged in, but returns the
 * cached value, which stays null until the response arrives.
 */
package com.gm88.v2.util;

import android.text.TextUtils;

import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.WechatHintConfig;

import java.util.Map;

public class WechatHintManager {

    WechatHintConfig config;

    private WechatHintManager(){

    }

    static WechatHintManager instance;

    public static WechatHintManager getInstance(){
        if(instance == null){
            instance = new WechatHintManager();
        }
        return instance;
    }

    public WechatHintConfig getConfig(){
        if(config == null && UserManager.getInstance().isLoggedIn()) {
            // Each call made while config is still null sends another request.
            fetchConfig();
        }
        return config;
    }

    public void fetchConfig(){
        Map<String,String> wechatApiParams = AppUtils.buildAuthParams("wechat.get_account");
        ApiClient2.getInstance().loadWechatHint(new ActivitySubscriber<WechatHintConfig>() {
            @Override
            public void onNext(WechatHintConfig wechatHintConfig) {
                // The response replaces the cached config.
                applyConfig(wechatHintConfig);
            }

            public void applyConfig(WechatHintConfig wechatHintConfig) {
                setConfig(wechatHintConfig);
            }
        },wechatApiParams);
    }


    public void setConfig(WechatHintConfig config) {
        this.config = config;
    }

    public boolean shouldShowHint(){
        // True only when config exists, the nickname is non-empty, and both reminder and subscribe
        // pass NumberUtils.isValueOne.
        return !(config == null
        || TextUtils.isEmpty(config.getNickname())
        || !NumberUtils.isValueOne(config.getReminder()))
                &&
                NumberUtils.isValueOne(config.getSubscribe());
    }


}
