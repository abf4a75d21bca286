/*
 * Wraps a one-key phone-number login SDK behind a static singleton. init stores the application
 * context, creates the instance and starts the SDK; an init callback status of 1022 then runs
 * getPhoneInfo. openLoginAuth passes the page config from buildAuthConfig. When a callback reports
 * 1000 with a token, the token is exchanged for a user session through the user.fastlogin request.
 * Other failure paths open the regular login screen through ActivityNavigator. getInstance stays
 * null until init runs, the other methods return early while initialized is false, and
 * buildAuthConfig reads the static context, so init must come first.
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm88.game.SampleApplication;
import com.gm88.game.SampleApplicationLike;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.event.LoginStateChangedEvent;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.ActivityTracker;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.kate4.game.R;
import com.jalravex.utils.DeviceUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ShanYanLogin {
    /**
     * Set as soon as the SDK init call returns, not when its callback reports a status.
     */
    static boolean initialized;
    private static Context context;
    private static ShanYanLogin instance;
    private static String tag = "l";

    private ShanYanLogin() {
    }

    public static ShanYanLogin getInstance() {
        return instance;
    }

    /**
     * 初始化闪验SDK，初始化成功后预取号
     */
    public static void init(Context c) {
        LogUtil.debug(tag, "init start");
        // A repeated call after a successful init does nothing.
        if (initialized && instance != null) {
            return;
        }
        // Keeps the application context, so the static field never holds on to an Activity.
        if (c instanceof Activity) {
            c = c.getApplicationContext();
        }
        context = c;
        instance = new ShanYanLogin();
        com.chuanglan.shanyan_sdk.a_2.a().a(c, "YOUR_SHANYAN_APP_ID", new com.chuanglan.shanyan_sdk.e.e_2() {
            @Override
            public void a(int i, String s) {
                LogUtil.debug(tag, "init->getInitStatus:" + i + "," + s);
                // Status 1022 starts getPhoneInfo; other codes are only logged. instance is
                // already set at this point, so getInstance() is not null here.
                if (i == 1022) {
                    ShanYanLogin.getInstance().getPhoneInfo();
                }
            }
        });
        initialized = true;
        LogUtil.debug(tag, "init finish");
    }

    //手机号码预取号
    public void getPhoneInfo() {
        if (!initialized) {
            LogUtil.debug(tag, "getPhoneInfo->sdk is not init");
            return;
        }
        // Skips getPhoneInfo when a user is already logged in.
        if (UserManager.getInstance().isLoggedIn()) {
            LogUtil.debug(tag, "getPhoneInfo->app is login");
            return;
        }
        com.chuanglan.shanyan_sdk.a_2.a().a(new com.chuanglan.shanyan_sdk.e.d_2() {
            @Override
            public void a(int i, String s) {
                LogUtil.debug(tag, "getPhoneInfo->getPhoneInfoStatus:" + i + "," + s);
            }
        });
    }


    //一键登录
    public void openLoginAuth() {
        if (!initialized) {
            LogUtil.debug(tag, "openLoginAuth->sdk is not init");
            return;
        }
        com.chuanglan.shanyan_sdk.a_2.a().a(buildAuthConfig(context), null);
        com.chuanglan.shanyan_sdk.a_2.a().a(true, new com.chuanglan.shanyan_sdk.e.h() {
            @Override
            public void a(final int i, String result) {
                LogUtil.debug(tag, "getOpenLoginAuthStatus:" + i + "," + result);
                // Any status other than 1000 or 1031 opens the regular login screen on the top
                // activity.
                if (i != 1000 && i != 1031) {
                    ActivityNavigator.startLoginIfActive(ActivityStack.top());
                }
            }
        }, new com.chuanglan.shanyan_sdk.e.g() {
            @Override
            public void a(final int i, String result) {
                LogUtil.debug(tag, "getOneKeyLoginStatus:" + i + "," + result);
                // Status 1000 carries a JSON result whose token field holds the login token. Bad
                // JSON or a missing token leaves authorize_token null or empty, which falls back
                // to regular login.
                if (i == 1000) {
                    JSONObject jo = null;
                    String authorize_token = null;
                    try {
                        jo = new JSONObject(result);
                        authorize_token = jo.optString("token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(authorize_token)) {
                        ActivityNavigator.startLoginIfActive(ActivityStack.top());
                        return;
                    }
                    // The request uses the base params from AppUtils for user.fastlogin, plus the
                    // token, the package name, the device ids and the game params.
                    Map<String, String> map = AppUtils.buildAuthParams("user.fastlogin");
                    map.put("fast_token", authorize_token);
                    map.put("pn", SampleApplicationLike.getApplicationContent().getPackageName());
                    DeviceUtils.addDeviceIds(SampleApplication.getAppContext(), map);
                    DeviceUtils.addGameParams(SampleApplication.getAppContext(), map);
                    ApiClient2.getInstance().postUserInfo(new ActivitySubscriber() {
                        // Stores the session first, so the login broadcast and
                        // LoginStateChangedEvent listeners see the logged-in state. A new user
                        // counts as a registration; anyone else counts as a login.
                        public void handleLogin(BnUserInfoV2 userInfo) {
                            UserManager.getInstance().onLogin(userInfo);
                            context.sendBroadcast(new Intent("com.gm88.game.login.succ"));
                            EventBus.getDefault().post(new LoginStateChangedEvent());
                            if (!userInfo.isNew_user()) {
                                UStatisticsUtil.onEvent("USER_LOGIN");
                            } else {
                                ActivityTracker.track(ActivityTracker.TYPE_REGISTER);
                                UStatisticsUtil.onEvent("USER_REGISTER");
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // Casts the response to BnUserInfoV2, so postUserInfo must deliver
                            // that type.
                            handleLogin((BnUserInfoV2) o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Error handling is left to ActivitySubscriber; this path does not
                            // open the regular login screen.
                            super.onError(e);
                        }
                    }, map);
                } else {
                    ActivityNavigator.startLoginIfActive(ActivityStack.top());
                }
            }
        });
    }

    //释放授权页面
    public void dismissLoginAuth() {
        // Returns early until init has run, logging the same message as openLoginAuth.
        if (!initialized) {
            LogUtil.debug(tag, "openLoginAuth->sdk is not init");
            return;
        }
        com.chuanglan.shanyan_sdk.a_2.a().c();
    }

    /**
     * Loads the checkbox, logo and button drawables and builds a 其他方式登录 TextView for the page
     * config. The text size unit 2 is sp. -2 is WRAP_CONTENT, and rule 14 is
     * RelativeLayout.CENTER_HORIZONTAL, so the text is centered horizontally, 350 dp from the top
     * of its parent.
     */
    public static com.chuanglan.shanyan_sdk.f.c_2 buildAuthConfig(Context context) {
        Drawable checkbox_bg = context.getDrawable(R.drawable.ic_kate4_checkbox_bg);
        Drawable checkbox_checked = context.getDrawable(R.drawable.ic_kate4_checkbox_checked);
        Drawable dLogo = context.getResources().getDrawable(R.drawable.app_icon);
        Drawable dBtn = context.getResources().getDrawable(R.drawable.selector_orange_c20);
        TextView other = new TextView(context);
        other.setText("其他方式登录");
        // Uses the static context rather than the parameter, so init must have run first.
        other.setTextColor(ShanYanLogin.context.getResources().getColor(R.color.colorPrimary));
        other.setTextSize(2, 13);
        RelativeLayout.LayoutParams dlp = new RelativeLayout.LayoutParams(-2, -2);
        dlp.setMargins(0, DensityUtils.dpToPx(context, 350), 0, 0);
        dlp.addRule(14);
        other.setLayoutParams(dlp);
        return new com.chuanglan.shanyan_sdk.f.c_2.a_2()
                .a("")
                .c(dLogo)
                .t(150)
                .v(20)
                .I(190).y(250)
                .d(dBtn)
                .a(other, false, false, new com.chuanglan.shanyan_sdk.e.i() {
                    @Override
                    public void a(Context context, View view) {
                        // Tapping the other-login text opens the regular login screen and then
                        // calls dismissLoginAuth.
                        ActivityNavigator.startLoginIfActive(ActivityStack.top());
                        ShanYanLogin.getInstance().dismissLoginAuth();
                    }
                })
                .q(false)
                .p(false)
                .b(0, 2)
                .E(13)
                .e(checkbox_bg)
                .f(checkbox_checked)
                .e("请先阅读并同意《用户协议》和《隐私政策》")
                .c(Color.parseColor("#666666"), ShanYanLogin.context.getResources().getColor(R.color.colorPrimary))
                .a("用户隐私协议", "https://m.gamecenter.example/pages/privacy.html")
                .a("同意", "和", "", "", "并授权获取本机号码")
                .a();
    }

}
