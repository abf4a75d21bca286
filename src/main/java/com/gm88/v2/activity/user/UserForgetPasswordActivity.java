/*
 * Runs the second step of a password reset for the phone number passed in the "STRING" extra.
 * Opening the screen sends an SMS captcha at once, and a 60-second countdown keeps the resend hint
 * disabled until it ends. The submit view is enabled only while both the captcha and the new
 * password are non-empty. A click checks the password locally, then posts the phone, captcha,
 * password and device ids; success shows a toast and exits. The activity is the listener of its
 * own TickTimer2, and onDestroy cancels that timer.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.SampleApplication;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.TickTimer2;
import com.gm88.v2.view.Kate4EditText;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.DeviceUtils;
import com.jalravex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class UserForgetPasswordActivity extends BaseActivityV2 implements TickTimer2.TimerListener {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_captcha)
    Kate4EditText userCaptcha;
    @BindView(R.id.user_password)
    Kate4EditText userPassword;
    @BindView(R.id.user_forget_pw)
    TextView userLogin;
    /**
     * At most one countdown runs at a time: startCountdown cancels the previous timer before
     * replacing it, and onDestroy cancels the last one.
     */
    private TickTimer2 countdownTimer;
    /**
     * Read from the "STRING" extra in checkBundle. It is shown in the prompt text and sent as
     * phone_mob in both requests.
     */
    private String phone;

    @Override
    protected boolean checkBundle(Bundle bundle) {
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
        // The first captcha is requested as soon as data is set up, with no tap needed. Later
        // sends come only from the hint listener below.
        sendCaptcha();
        // Repeat taps do nothing while the hint is disabled, that is, from sendCaptcha until
        // onError or onFinished enables it again.
        userCaptcha.captchaHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCaptcha();
            }
        });
        userCaptcha.setHandlerTextListener(new Kate4EditText.TextChangedListener() {
            @Override
            public void onTextUpdated(String content) {
                updateSubmitState();
            }
        });
        userPassword.setHandlerTextListener(new Kate4EditText.TextChangedListener() {
            @Override
            public void onTextUpdated(String content) {
                updateSubmitState();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the keyboard on whichever of the two fields has focus, falling back to the
        // captcha field, after a 100 ms delay.
        showKeyboardDelayed((userPassword.editText.hasFocus()) ? userPassword.editText : userCaptcha.editText, 100);
    }

    private void updateSubmitState() {
        // Only checks that both fields are non-empty. The password's format is checked in
        // submitPasswordReset.
        userLogin.setEnabled(userPassword.getText().length() > 0 && userCaptcha.getText().length() > 0);
    }


    /**
     * 发送验证码
     */
    private void sendCaptcha() {
        // Disabled before the request so a second send cannot start while one is in flight. onNext
        // keeps it disabled and starts the countdown. onError enables it again and restores the
        // finished text so the user can retry.
        userCaptcha.captchaHint.setEnabled(false);
        Map<String, String> map = new HashMap<>();

        map.put("action", "user.send_captcha");
        map.put("type", "forgetpass");
        map.put("phone_mob", phone);
        //接口调用
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {
                userCaptcha.captchaHint.setEnabled(false);
                startCountdown();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                userCaptcha.captchaHint.setEnabled(true);
                HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish), userCaptcha.captchaHint);
            }
        }, map);
    }

    private void startCountdown() {
        if (countdownTimer != null) countdownTimer.cancel();
        // Total of 60 * 1000 = 60000 ms with a tick every 1000 ms. Ticks go to onTick2 and the end
        // goes to onFinished on this activity.
        countdownTimer = new TickTimer2(60 * 1000, 1000, this);
        countdownTimer.start();
    }

    @OnClick({R.id.back_iv, R.id.user_forget_pw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.user_forget_pw:
                submitPasswordReset();
                break;
            default:
                break;
        }
    }

    /**
     * 重置密码
     */
    private void submitPasswordReset() {
        hideKeyboard();

        // A password that fails the local check sends no request. It shows a toast and puts the
        // keyboard back on the password field after 1500 ms.
        if (!CommonUtils.isValidPassword(userPassword.getText())) {
            ToastUtils.showToast("密码设置有误，请重试！");
            showKeyboardDelayed(userPassword.editText, 1500);
            return;
        }

        Map<String, String> map = AppUtils.buildActionParams("user.forgetpass");
        map.put("phone_mob", phone);
        map.put("captcha", userCaptcha.getText());
        map.put("password", userPassword.getText());
        DeviceUtils.addDeviceIds(SampleApplication.getAppContext(), map);//添加设备信息

        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity, userLogin) {
            @Override
            public void onNext(Object o) {
                showToastAndExit("密码修改成功！");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, map);
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so no tick or finish callback updates the captcha hint after the activity
        // is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_forget_password;
    }

    @Override
    public void onTick2(TickTimer2 timer, long millisUntilFinished) {
        // The remaining milliseconds become whole seconds by integer division, for example 42500 /
        // 1000 = 42. That number is formatted into the get_sms_code_tick string and set as HTML on
        // the hint.
        String content = String.format(getResources().getString(R.string.get_sms_code_tick), millisUntilFinished / 1000);
        HtmlUtils.setHtmlText(content, userCaptcha.captchaHint);
    }

    @Override
    public void onFinished(TickTimer2 timer) {
        HtmlUtils.setHtmlText(getResources().getString(R.string.get_sms_code_finish), userCaptcha.captchaHint);
        // Only the end of the countdown (or a failed send) makes resend possible again.
        userCaptcha.captchaHint.setEnabled(true);
    }

}
