/*
 * Runs a password-reset screen where the user enters a phone number, an SMS code and a new
 * password. The code button posts a captcha request and, only on success, starts a 60-second
 * TickTimer2; this class is the timer's listener and shows the countdown on that button. The reset
 * button checks the three fields, posts them with device ids, and on success either ends the whole
 * login session or just closes the screen, depending on pageType read from the launching intent. A
 * single TextWatcher keeps each clear icon visible only while its field holds text.
 */
package com.gm88.game.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.SampleApplication;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.user.UserLoginActivity;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.push.PushHelper;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImUtils;
import com.gm88.v2.util.TickTimer2;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.DeviceUtils;
import com.jalravex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswActivity extends BaseActivityV2 implements TickTimer2.TimerListener{

    public final static int TYPE_LOGGED_IN_RESET = 0;
    public final static int TYPE_FORGOT = 1;
    public static String EXTRA_TYPE = "type";

    public int pageType;

    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_sms)
    EditText mEdtSms;
    @BindView(R.id.edt_passw)
    EditText mEdtPassw;
    @BindView(R.id.btn_get_sms)
    TextView mBtnGetSms;
    @BindView(R.id.img_phone_clear)
    ImageView mBtnClearInputPhone;
    @BindView(R.id.img_sms_clear)
    ImageView mBtnClearInputsms;
    @BindView(R.id.img_passw_clear)
    ImageView mBtnClearInputsmsPassw;
    @BindView(R.id.img_passw_showOrhide)
    ImageView mBtnPasswShowOrHide;

    private boolean passwordShown = false;
    private TickTimer2 countDownTimer;

    private long lastClickTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rlDownload.setVisibility(View.GONE);

        // If the intent has no extra, pageType is TYPE_LOGGED_IN_RESET, so the success path logs
        // the user out; any other value, such as TYPE_FORGOT, takes the plain close branch
        // instead.
        pageType = getIntent().getIntExtra(EXTRA_TYPE,TYPE_LOGGED_IN_RESET);

        // Fields that start empty get their clear icon hidden here; after that the watcher keeps
        // the icons in step with every edit.
        if (TextUtils.isEmpty(mEdtPhone.getText().toString())){
            mBtnClearInputPhone.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mEdtPassw.getText().toString())){
            mBtnClearInputsmsPassw.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mEdtSms.getText().toString())){
            mBtnClearInputsms.setVisibility(View.GONE);
        }

        // All three fields share this one watcher, so any edit rechecks all three fields and not
        // only the one that changed.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(mEdtPhone.getText().toString())){
                    mBtnClearInputPhone.setVisibility(View.GONE);
                }else {
                    mBtnClearInputPhone.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(mEdtPassw.getText().toString())){
                    mBtnClearInputsmsPassw.setVisibility(View.GONE);
                }else {
                    mBtnClearInputsmsPassw.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(mEdtSms.getText().toString())){
                    mBtnClearInputsms.setVisibility(View.GONE);
                }else {
                    mBtnClearInputsms.setVisibility(View.VISIBLE);
                }
            }
        };
        mEdtPhone.addTextChangedListener(watcher);
        mEdtPassw.addTextChangedListener(watcher);
        mEdtSms.addTextChangedListener(watcher);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_forget_passw;
    }

    @Override
    public void initView() {
        setTitleText("修改密码");
    }

    @OnClick(R.id.btn_reset)
    void onClickReset(final View v){

        // isFastClick drops rapid repeat taps before any check or network request is made.
        if(ClickUtil.isFastClick()){
            return;
        }

        // Checks run in a fixed order and stop at the first failure with a toast: empty phone,
        // malformed phone, empty code, then a password rejected by isValidPassword. The code
        // itself is only checked for being non-empty.
        if (CommonUtils.isEmpty(mEdtPhone.getText().toString())){
            ToastUtils.showToast("请输入手机号！");
            return;
        }

        if (!CommonUtils.isPhoneNumber(mEdtPhone.getText().toString())){
            ToastUtils.showToast("请输入正确的手机号！");
            return;
        }

        if (CommonUtils.isEmpty(mEdtSms.getText().toString())){
            ToastUtils.showToast("请输入验证码！");
            return;
        }

        if (!CommonUtils.isValidPassword(mEdtPassw.getText().toString())) {
            ToastUtils.showToast("密码设置有误，请重试！");
            return;
        }

        // The button stays disabled while the request runs. Only onError turns it back on; both
        // success branches leave it disabled.
        v.setEnabled(false);


        // Unlike the captcha request below, this map starts from buildActionParams and also gets
        // the device ids added.
        Map<String,String> params = AppUtils.buildActionParams("user.forgetpass");
        params.put("phone_mob",mEdtPhone.getText().toString());
        params.put("captcha",mEdtSms.getText().toString());
        params.put("password",mEdtPassw.getText().toString());
        DeviceUtils.addDeviceIds(SampleApplication.getAppContext(),params);

        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity){
            @Override
            public void onNext(Object result) {

                // Logged-in reset: the uid for unbinding the push alias is read from the current
                // user info before UserManager.logout() runs, and the IM logout happens before the
                // user manager logout.
                if (pageType == TYPE_LOGGED_IN_RESET) {
                    ToastUtils.showToast("密码修改成功,请重新登录");

                    PushHelper.unbindAlias(SampleApplication.getAppContext(), UserManager.getInstance().getUserInfo().getUid());
                    ImUtils.logout2();

                    UserManager.getInstance().logout();
                    // Receivers listening for this action string hear about the logout.
                    ForgetPasswActivity.this.sendBroadcast(new Intent("com.gm88.game.logout.succ"));

                    ActivityNavigator.refreshLoginState(ForgetPasswActivity.this);

                    // Finishes the activities on the stack except the main screen and the login
                    // screen, so the user lands where they can sign in again.
                    ActivityStack.finishExceptClasses(MainActivityV2.class,UserLoginActivity.class);
                } else {
                    // Forgot-password path: there is no session to end, so the screen only shows
                    // the success toast and closes.
                    ToastUtils.showToast("密码修改成功");
                    ForgetPasswActivity.this.finish();
                }

            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Re-enabling the button lets the user retry after a failed request without
                // leaving the screen.
                v.setEnabled(true);
            }
        },params);

    }

    /**
     * Sending a code needs only a valid phone number. The map is built by hand with type
     * forgetpass and has no device ids. Only a successful reply starts the countdown, so a failed
     * send leaves the button clickable.
     */
    @OnClick(R.id.btn_get_sms)
    void onClickGetSms(final View v){

        if (ClickUtil.isFastClick()){
            return;
        }

        if (CommonUtils.isEmpty(mEdtPhone.getText().toString())) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        if (!CommonUtils.isPhoneNumber(mEdtPhone.getText().toString())) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }

        Map<String,String> params = new HashMap<>();
        params.put("action","user.send_captcha");
        params.put("type","forgetpass");
        params.put("phone_mob",mEdtPhone.getText().toString());

        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity){
            @Override
            public void onNext(Object data) {
                startCountDown();
            }
        },params);
    }

    @OnClick(R.id.img_sms_clear)
    void onClickClearSms(View v){
        mEdtSms.setText("");
    }

    @OnClick(R.id.img_phone_clear)
    void onClickClearPhone(View v){
        mEdtPhone.setText("");
    }

    @OnClick(R.id.img_passw_clear)
    void onClickPassw(View v){
        mEdtPassw.setText("");
    }

    /**
     * passwordShown starts false, so the first tap switches to the visible-password input type and
     * the show icon.
     */
    @OnClick(R.id.img_passw_showOrhide)
    void onClickShowOrHidePassw(View v){


        if (passwordShown){
            mBtnPasswShowOrHide.setImageResource(R.drawable.ic_passw_hide);
            // Putting back TYPE_CLASS_TEXT together with the password variation masks the text
            // again.
            mEdtPassw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else {
            mBtnPasswShowOrHide.setImageResource(R.drawable.ic_passw_show);
            mEdtPassw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        passwordShown = !passwordShown;
        // keep the cursor at the end after the input type changes
        mEdtPassw.setSelection(mEdtPassw.getText().toString().length());

    }

    // disables the resend button until the 60 second countdown finishes
    private void startCountDown(){
        // The button stays unclickable while the countdown runs, and onFinished makes it clickable
        // again.
        mBtnGetSms.setClickable(false);

        // Any running timer is cancelled first, so two timers never write to the button at the
        // same time.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        // The countdown lasts 60000 ms in total and ticks every 1000 ms.
        countDownTimer = new TickTimer2(60*1000, 1000, this);
        countDownTimer.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled on destroy so its callbacks stop updating the views of a closed
        // screen.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void onTick2(TickTimer2 tickTimer2, long millisUntilFinished) {
        // Integer division drops the remainder: 42300 ms left shows as 42 seconds.
        mBtnGetSms.setText(millisUntilFinished/1000+"秒");
    }

    @Override
    public void onFinished(TickTimer2 tickTimer2) {
        mBtnGetSms.setText("重新获取");
        mBtnGetSms.setClickable(true);
    }
}
