/*
 * This is the second step of phone binding. It sends an SMS code as soon as data is initialized,
 * runs a 60-second resend countdown on the code field's hint, and on submit posts the number,
 * code, new password and session token. Submit stays enabled only while the password passes the
 * validity check and the code has 4 to 6 characters. On success, the returned user becomes the
 * logged-in user and analytics are tracked by bind type; one second later, login listeners are
 * notified and both binding screens close. The countdown timer is the one piece of shared state:
 * each successful send replaces it, and onDestroy cancels it.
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
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.event.LoginStateChangedEvent;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.ActivityTracker;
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
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.DeviceUtils;
import com.jalravex.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class UserBindPhoneStep2Activity extends BaseActivityV2 implements TickTimer2.TimerListener{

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
    private String phone;
    private BnUserInfoV2 userInfo;
    private int bindType;
    private TickTimer2 countDownTimer;


    @Override
    protected boolean checkBundle(Bundle bundle) {
        // The number comes from the bundle's "STRING" entry, the user from "BEAN" and the bind
        // type from "INTEGER"; the user's token is read in both requests.
        phone = bundle.getString("STRING");
        userInfo = (BnUserInfoV2) bundle.getSerializable("BEAN");
        bindType = bundle.getInt("INTEGER");
        return super.checkBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        userPhone.setText("验证码已通过短信发送至+86 " + phone + "，");

        // The first code is requested right away, so each time this screen is opened one send
        // request goes out.
        sendCaptcha();

        // Tapping the hint sends a new code; the hint is disabled while a request is pending or
        // the countdown runs, so those taps send nothing.
        userCaptcha.captchaHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCaptcha();
            }
        });
        userCaptcha.setHandlerTextListener(new Kate4EditText.TextChangedListener() {
            @Override
            public void onTextUpdated(String s) {
                updateLoginButton();
            }
        });
        userPassword.setHandlerTextListener(new Kate4EditText.TextChangedListener() {
            @Override
            public void onTextUpdated(String s) {
                updateLoginButton();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the keyboard on the field that had focus: the password field if it holds focus,
        // otherwise the code field.
        showKeyboardDelayed(userPassword.editText.hasFocus() ? userPassword.editText : userCaptcha.editText, 100L);
    }

    private void updateLoginButton() {
        // Example: with a valid password, the code "12345" (length 5) enables the button, while
        // "123" or "1234567" keeps it disabled.
        userLogin.setEnabled(CommonUtils.isValidPassword(userPassword.getText())&&userCaptcha.getText().length()>=4&&userCaptcha.getText().length()<=6 );
    }
    private void sendCaptcha() {
        // The hint is disabled before the request, so a second tap cannot send a duplicate while
        // the first is in flight.
        userCaptcha.captchaHint.setEnabled(false);

        Map<String, String> params = new HashMap<>();
        params.put("action", "user.send_captcha");
        params.put("type", "reg");
        params.put("phone_mob", phone);
        params.put("token", userInfo.getToken());
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                userCaptcha.captchaHint.setEnabled(false);
                startCountDown();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // On failure the hint becomes tappable again and shows the finished-state text, so
                // the user can retry at once.
                userCaptcha.captchaHint.setEnabled(true);
                HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish), userCaptcha.captchaHint);
            }
        }, params);
    }

    private void startCountDown() {
        // Any running countdown is cancelled first, so at most one timer ever writes to the hint.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        // Created with 60 000 and 1 000, which onTick2 treats as milliseconds when it divides
        // millisLeft by 1000.
        countDownTimer = new TickTimer2(60 * 1000, 1000, this);
        countDownTimer.start();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_bind_phone_step2;
    }

    @Override
    public void initView() {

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

    private void bindPhone() {
        hideKeyboard();
        // The password is checked again on submit; an invalid one shows a toast and refocuses the
        // password field after 1.5 s, without sending anything.
        if(!CommonUtils.isValidPassword(userPassword.getText())){
            ToastUtils.showToast("密码设置有误，请重试！");
            showKeyboardDelayed(userPassword.editText, 1500L);
            return;
        }
        Map<String,String> params = AppUtils.buildActionParams("user.bind_phone");
        params.put("phone_mob",phone);
        params.put("captcha",userCaptcha.getText());
        params.put("password",userPassword.getText());
        params.put("token",userInfo.getToken());
        // Device identifiers are added to the same params map before it is posted.
        DeviceUtils.addDeviceIds(SampleApplication.getAppContext(), params);
        ApiClient2.getInstance().postUserInfo(new ActivitySubscriber(activity,userLogin) {
            @Override
            public void onNext(Object o) {
                handleUserInfo((BnUserInfoV2)o);
            }

            public void handleUserInfo(BnUserInfoV2 bean){
                UserManager.getInstance().onLogin(bean);
                ToastUtils.showToast("手机号绑定成功");
                // A bindType of 0 is tracked as a registration and any other value as a login.
                if(bindType == 0){
                    ActivityTracker.track(ActivityTracker.TYPE_REGISTER);
                }else{
                    ActivityTracker.track(ActivityTracker.TYPE_LOGIN);
                }

                UStatisticsUtil.onEvent("USER_REGISTER",bean.getUser_id());
                // After one second, a broadcast and an EventBus event notify login listeners, the
                // first-step screen is closed by class, and this screen finishes.
                new TickTimer().scheduleOnce(1000L, new TickTimer.TickListener() {
                    @Override
                    public void action(long timeStamp) {
                        activity.sendBroadcast(new Intent("com.gm88.game.login.succ"));
                        EventBus.getDefault().post(new LoginStateChangedEvent());
                        ActivityStack.finishByClass(UserBindPhoneActivity.class);
                        finish();
                    }
                });

            }
        },params);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from writing to the hint after the activity is destroyed.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onTick2(TickTimer2 timer, long millisLeft) {
        // Example: a millisLeft of 45 000 formats the tick string with 45.
        HtmlUtils.setHtmlText(String.format(getResources().getString(R.string.get_sms_code_tick), millisLeft / 1000), userCaptcha.captchaHint);
    }

    @Override
    public void onFinished(TickTimer2 timer) {
        HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish), userCaptcha.captchaHint);
        // Resending is allowed again only once the countdown has ended.
        userCaptcha.captchaHint.setEnabled(true);
    }
}
