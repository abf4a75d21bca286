/*
 * Registers a new account for a phone number passed in the bundle, using an SMS captcha and a
 * password. A "reg" captcha is requested when data is initialised and again from the enabled hint.
 * A 60-second countdown keeps the hint disabled. Submit is enabled once both fields are non-empty.
 * Clicks are also filtered by ClickUtil. The password is checked locally before "user.reg" is sent
 * with the package name and device and game parameters. On success the user is logged in and the
 * registration is tracked. If UserManager then reports a login, a broadcast goes out, the screen
 * closes, and LoginStateChangedEvent and a statistics event are posted.
 */
package com.gm88.v2.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.LoginStateChangedEvent;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.ActivityTracker;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.api.callback.SwipeRefreshSubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.TickTimer2;
import com.gm88.v2.view.Kate4EditText;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.DeviceUtils;
import com.jalravex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserRegisterActivity extends BaseActivityV2 implements TickTimer2.TimerListener {

    private String phone;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_captcha)
    Kate4EditText userCaptcha;
    @BindView(R.id.user_password)
    Kate4EditText userPassword;
    @BindView(R.id.user_login)
    TextView userLogin;
    private TickTimer2 captchaTimer;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_register;
    }

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // The phone number from "STRING" is used both in the text and in each request.
        phone = bundle.getString("STRING");
        return super.checkBundle(bundle);
    }

    @Override
    public void initView() {

    }




    @Override
    protected void initData() {
        super.initData();
        userPhone.setText("验证码已通过短信发送至+86 " + phone + "，");
        sendCaptcha();
        userCaptcha.captchaHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCaptcha();
            }
        });
        userCaptcha.setHandlerTextListener(new Kate4EditText.TextChangedListener() {
            @Override
            public void onTextUpdated(String text2) {
                updateLoginButton();
            }
        });
        userPassword.setHandlerTextListener(new Kate4EditText.TextChangedListener() {
            @Override
            public void onTextUpdated(String text2) {
                updateLoginButton();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the password field already has focus, its keyboard is restored. Otherwise focus goes
        // to the captcha field.
        Kate4EditText editText = userPassword.editText.hasFocus() ? userPassword : userCaptcha;
        showKeyboardDelayed(editText.editText,100);
    }

    private void updateLoginButton(){
        // Any non-empty captcha and password enable the button. Length and format are checked only
        // later, in register for the password.
        userLogin.setEnabled(userPassword.getText().length()>0 && userCaptcha.getText().length()>0);
    }

    private void sendCaptcha(){
        // Disabled before the request, so repeated taps cannot send another captcha while one is
        // pending.
        userCaptcha.captchaHint.setEnabled(false);
        Map<String,String> map = new HashMap<>();
        map.put("action","user.send_captcha");
        map.put("type","reg");
        map.put("phone_mob",phone);
        // The request carries no token, only action, type "reg" and the phone. The second argument
        // is the failure message.
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity,"验证码获取失败，请重试！") {
            @Override
            public void onNext(Object value) {
                userCaptcha.captchaHint.setEnabled(false);
                startCountDown();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error the hint becomes tappable again at once, with its finish text restored.
                userCaptcha.captchaHint.setEnabled(true);
                HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish),userCaptcha.captchaHint);
            }
        }, map);
    }

    private void startCountDown(){
        // Any running countdown is cancelled first, so only one timer updates the hint.
        if(captchaTimer != null){
            captchaTimer.cancel();
        }
        // Runs 60000 ms in total with one tick every 1000 ms.
        captchaTimer = new TickTimer2(60*1000,1000,this);
        captchaTimer.start();
    }

    @OnClick({R.id.back_iv, R.id.user_login})
    public void onViewClicked(View view) {

        // This second fast-click check runs on top of the binding's debouncing listener. Its drops
        // both back and submit clicks.
        if(ClickUtil.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.user_login:
                register();
                break;
        }
    }

    private void register(){
        hideKeyboard();
        // An invalid password shows a toast and reopens the keyboard on the password field after
        // 1500 ms. No request is sent.
        if(!CommonUtils.isValidPassword(userPassword.getText())){
            ToastUtils.showToast("密码设置有误，请重试！");
            showKeyboardDelayed(userPassword.editText,1500);
        }
        else{
            Map<String,String> map = new HashMap<>();
            map.put("action","user.reg");
            map.put("phone_mob",phone);
            map.put("captcha",userCaptcha.getText());
            map.put("password",userPassword.getText());
            // pn carries this app's package name.
            map.put("pn",getPackageName());
            DeviceUtils.addDeviceIds(SampleApplication.getAppContext(),map);
            DeviceUtils.addGameParams(SampleApplication.getAppContext(), map);
            ApiClient2.getInstance().postUserInfo(new SwipeRefreshSubscriber(activity,"登录失败，请重试！") {
                @Override
                public void onNext(Object value) {
                    onLoginSuccess((BnUserInfoV2) value);
                }

                public void onLoginSuccess(BnUserInfoV2 userInfo){
                    UserManager.getInstance().onLogin(userInfo);
                    ActivityTracker.track(ActivityTracker.TYPE_REGISTER);
                    // The broadcast, finish, event and statistics run only if onLogin left a
                    // logged-in user. Otherwise the screen stays open.
                    if(UserManager.getInstance().isLoggedIn()){
                        UserRegisterActivity.this.sendBroadcast(new Intent("com.gm88.game.login.succ"));
                        UserRegisterActivity.this.activity.finish();
                        EventBus.getDefault().post(new LoginStateChangedEvent());
                        UStatisticsUtil.onEvent("USER_REGISTER");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }
            },map);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled on destroy, so no tick touches the hint after the activity is gone.
        if(captchaTimer != null){
            captchaTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onTick2(TickTimer2 tickTimer2, long millisUntilFinished) {
        // millisUntilFinished / 1000 truncates to whole seconds, for example 30999 ms shows as 30.
        HtmlUtils.setHtmlText(String.format(getResources().getString(R.string.get_sms_code_tick),millisUntilFinished/1000),userCaptcha.captchaHint);
    }

    @Override
    public void onFinished(TickTimer2 tickTimer2) {
        HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish),userCaptcha.captchaHint);
        userCaptcha.captchaHint.setEnabled(true);
    }
}
