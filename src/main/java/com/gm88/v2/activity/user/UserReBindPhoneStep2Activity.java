/*
 * Second step of rebinding a phone number: it receives the phone, the user info and a login type,
 * and verifies the phone by SMS captcha. A captcha is requested as soon as data is initialised and
 * again whenever the enabled hint is tapped. A 60-second TickTimer2 counts down on the hint and
 * re-enables it when done. The submit button is enabled only for a 4–6 character code. A
 * successful "user.bind_phone" call logs the returned user in and records a statistics event. One
 * second later it broadcasts the login, posts LoginStateChangedEvent, and closes both
 * UserBindPhoneActivity and this screen.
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
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.TickTimer;
import com.gm88.v2.util.TickTimer2;
import com.gm88.v2.view.Kate4EditText;
import com.kate4.game.R;
import com.jalravex.utils.DeviceUtils;
import com.jalravex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserReBindPhoneStep2Activity extends BaseActivityV2 implements TickTimer2.TimerListener {

    private String phone;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_captcha)
    Kate4EditText userCaptcha;
    @BindView(R.id.user_login)
    TextView userLogin;
    private TickTimer2 captchaTimer;
    private BnUserInfoV2 userInfo;
    /**
     * Read from "INTEGER". 0 selects the QQ statistics event; any other value selects the WX one.
     */
    private int loginType;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_rebind_phone_step2;
    }

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // userInfo must be present in the bundle, because both sendCaptcha and bindPhone call
        // getToken on it. If "INTEGER" is absent, getInt returns 0, which counts as QQ.
        phone = bundle.getString("STRING");
        userInfo = (BnUserInfoV2) bundle.getSerializable("BEAN");
        loginType = bundle.getInt("INTEGER");
        return super.checkBundle(bundle);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        userPhone.setText("验证码已通过短信发送至+86 " + phone + "，");
        // The first captcha is sent without waiting for a tap, matching the "sent to" text above.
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The short delay lets the window settle before the soft keyboard is shown for the captcha
        // field.
        showKeyboardDelayed(userCaptcha.editText,100);
    }

    private void updateLoginButton(){
        // Length 3 leaves the button disabled, 4 through 6 enable it, and 7 disables it again.
        userLogin.setEnabled(userCaptcha.getText().length() >= 4 && userCaptcha.getText().length() <= 6);
    }

    private void sendCaptcha(){
        // The hint is disabled before the request, so a second tap cannot send another captcha
        // while one is in flight.
        userCaptcha.captchaHint.setEnabled(false);
        Map<String,String> map = new HashMap<>();
        map.put("action","user.send_captcha");
        map.put("type","bind");
        map.put("phone_mob",phone);
        // Unlike the registration request, this one carries the user's token.
        map.put("token",userInfo.getToken());
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object value) {
                // The hint stays disabled on success. Only onFinished re-enables it when the
                // countdown ends.
                userCaptcha.captchaHint.setEnabled(false);
                startCountDown();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the hint is re-enabled at once and its text reset, so the user can
                // retry without waiting.
                userCaptcha.captchaHint.setEnabled(true);
                HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish),userCaptcha.captchaHint);
            }
        }, map);
    }

    private void startCountDown(){
        // Cancels any earlier countdown, so two timers never write to the hint at the same time.
        if(captchaTimer != null){
            captchaTimer.cancel();
        }
        // Runs 60000 ms in total with one tick every 1000 ms.
        captchaTimer = new TickTimer2(60*1000,1000,this);
        captchaTimer.start();
    }

    @OnClick({R.id.back_iv, R.id.user_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.user_login:
                bindPhone();
                break;
        }
    }

    private void bindPhone(){
        hideKeyboard();
        // buildActionParams is used here. The registration screen builds its map by hand instead.
        Map<String,String> map = AppUtils.buildActionParams("user.bind_phone");
        map.put("phone_mob",phone);
        map.put("captcha",userCaptcha.getText());
        map.put("token", userInfo.getToken());
        DeviceUtils.addDeviceIds(SampleApplication.getAppContext(),map);
        ApiClient2.getInstance().postUserInfo(new ActivitySubscriber(activity,userLogin) {
            @Override
            public void onNext(Object value) {
                onBindSuccess((BnUserInfoV2) value);
            }

            public void onBindSuccess(BnUserInfoV2 userInfo){
                UserManager.getInstance().onLogin(userInfo);
                ToastUtils.showToast("登录成功");
                // Chooses between the two statistics event names using loginType, tagged with the
                // bound user's id.
                if(loginType==0){
                    UStatisticsUtil.onEvent("USER_REBIND_PHONE_BYQQ",userInfo.getUser_id());
                }
                else{
                    UStatisticsUtil.onEvent("USER_REBIND_PHONE_BYWX",userInfo.getUser_id());
                }
 
                // Broadcasting, posting the event and closing are delayed by 1000 ms after the
                // toast.
                new TickTimer().scheduleOnce(1000, new TickTimer.TickListener() {
                    @Override
                    public void action(long param) {
                        UserReBindPhoneStep2Activity.this.activity.sendBroadcast(new Intent("com.gm88.game.login.succ"));
                        EventBus.getDefault().post(new LoginStateChangedEvent());
                        //绑定成功后关闭绑定手机页和当前页
                        ActivityStack.finishByClass(UserBindPhoneActivity.class);
                        UserReBindPhoneStep2Activity.this.finish();
                    }
                });
            }
        },map);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before destruction, so no tick or finish callback updates the hint afterwards.
        if(captchaTimer != null){
            captchaTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onTick2(TickTimer2 tickTimer2, long millisUntilFinished) {
        // Integer division gives whole seconds: 59500 ms shows as 59. The number is then formatted
        // into the tick string.
        HtmlUtils.setHtmlText(String.format(getResources().getString(R.string.get_sms_code_tick),millisUntilFinished/1000),userCaptcha.captchaHint);
    }

    @Override
    public void onFinished(TickTimer2 tickTimer2) {
        HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish),userCaptcha.captchaHint);
        userCaptcha.captchaHint.setEnabled(true);
    }
}
