/*
 * Runs a screen for changing the account's bound phone number with an SMS code. Requesting a code
 * needs only a valid phone number. The request uses buildAuthParams with type reg, and on success
 * it shows a toast and starts a 60-second countdown that this class, as the TickTimer2 listener,
 * shows on the code button. Submitting checks the phone and code, posts user.bind_phone, and on
 * success closes with a toast, stores the new number locally and notifies EventBus subscribers.
 * Each field has its own watcher that shows its clear icon only while the field holds text.
 */
package com.gm88.game.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.TickTimer2;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.DeviceUtils;
import com.jalravex.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class SetPhoneBindActivity extends BaseActivityV2 implements TickTimer2.TimerListener{

    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_sms)
    EditText mEdtSms;

    @BindView(R.id.btn_get_sms)
    TextView mBtnGetSms;
    @BindView(R.id.btn_commit)
    TextView mBtnLogin;

    @BindView(R.id.img_phone_clear)
    ImageView mBtnClearPhone;
    @BindView(R.id.img_sms_clear)
    ImageView mBtnClearSms;

    private TickTimer2 countDownTimer;

    @Override
    public int getLayoutResId() {
        return R.layout.user_phone_bind;
    }

    @Override
    public void initView() {
        setTitleText("更换手机号");
        // Here the download area is hidden in initView, while the reset screen hides it in
        // onCreate.
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields that start empty get their clear icon hidden here; the watchers below take over
        // from the first edit.
        if (TextUtils.isEmpty(mEdtPhone.getText().toString())){
            mBtnClearPhone.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mEdtSms.getText().toString())){
            mBtnClearSms.setVisibility(View.GONE);
        }

        // This watcher looks only at the phone field, so editing the code never changes the phone
        // field's icon.
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(mEdtPhone.getText().toString())){
                    mBtnClearPhone.setVisibility(View.GONE);
                }else {
                    mBtnClearPhone.setVisibility(View.VISIBLE);
                }
            }
        });

        mEdtSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(mEdtSms.getText().toString())){
                    mBtnClearSms.setVisibility(View.GONE);
                }else {
                    mBtnClearSms.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The back action in the title bar only finishes this screen.
     */
    @Override
    public void onTitleLeftClick(View v) {
        finish();
    }

    // fills in the device's own number and requests a code right away
    private void autoFillPhone(){
        // Runs only when the phone number can be read and is not empty. An 11-character number is
        // used as it is. A 14-character number loses its first three characters, because
        // substring(3, 14) leaves 11. Any other length fills nothing and sends no request.
        if (DeviceUtils.canReadPhone(this) && !TextUtils.isEmpty(DeviceUtils.getPhoneNumber(this))) {
            if (DeviceUtils.getPhoneNumber(this).length() == 11) {
                mEdtPhone.setText(DeviceUtils.getPhoneNumber(this));

                // Passing null is fine, because onClickGetSms never reads its view argument. This
                // call goes through the same fast-click and phone checks as a tap would.
                onClickGetSms(null);
            } else if (DeviceUtils.getPhoneNumber(this).length() == 14) {
                mEdtPhone.setText(DeviceUtils.getPhoneNumber(this).substring(3, 14));

                onClickGetSms(null);
            }
        }
    }

    @OnClick(R.id.btn_get_sms)
    void onClickGetSms(View v){
        if (ClickUtil.isFastClick()){
            return;
        }
        if (CommonUtils.isEmpty(mEdtPhone.getText().toString())){
            ToastUtils.showToast("请输入手机号");
            return;
        }
        if (!CommonUtils.isPhoneNumber(mEdtPhone.getText().toString())){
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }


        // buildAuthParams is used here, not the hand-built map of the reset screen, and the
        // request type is reg instead of forgetpass.
        Map<String,String> params = AppUtils.buildAuthParams("user.send_captcha");
        params.put("type","reg");
        params.put("phone_mob",mEdtPhone.getText().toString());

        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity){
            @Override
            public void onNext(Object data) {
                ToastUtils.showToast(R.string.sms_code_get_succ);
                startCountDown();
            }
        },params);
    }

    @OnClick(R.id.btn_commit)
    void onClickCommit(View v){
        // This button is not disabled during the request, so a repeat submit is blocked only by
        // isFastClick and the debouncing listener.
        if (ClickUtil.isFastClick()){
            return;
        }
        if (CommonUtils.isEmpty(mEdtPhone.getText().toString())) {
            ToastUtils.showToast("请输入手机号！");
            return;
        }
        if (!CommonUtils.isPhoneNumber(mEdtPhone.getText().toString())) {
            ToastUtils.showToast("请输入正确的手机号！");
            return;
        }
        // Unlike the reset screen, there is no password field to check here, so a non-empty code
        // is the last condition.
        if (CommonUtils.isEmpty(mEdtSms.getText().toString())) {
            ToastUtils.showToast("请输入验证码！");
            return;
        }



        Map<String,String> params = AppUtils.buildAuthParams("user.bind_phone");
        params.put("phone_mob",mEdtPhone.getText().toString());
        params.put("captcha",mEdtSms.getText().toString());
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity){
            @Override
            public void onNext(Object result) {
                // The cached user info and UserManager both get the new number, and only after the
                // server confirms; then listeners of the phone field are told.
                showToastAndExit("更换成功");
                UserManager.getInstance().getUserInfo().setPhoneMob(mEdtPhone.getText().toString());
                UserManager.getInstance().updatePhone(mEdtPhone.getText().toString());
                EventBus.getDefault().post(new ProfileFieldFilter(ProfileFieldFilter.FIELD_PHONE));
            }
        },params);

    }

    @OnClick(R.id.img_phone_clear)
    void onClickClearPhoneInput(View v){
        mEdtPhone.setText("");
    }

    @OnClick(R.id.img_sms_clear)
    void onClickClearSmsInput(View v){
        mEdtSms.setText("");
    }


    // disables the resend button until the 60 second countdown finishes
    private void startCountDown(){
        // The code button stays unclickable until onFinished runs after the 60 seconds are up.
        mBtnGetSms.setClickable(false);

        // Cancelling the previous timer before creating a new one means only one countdown ever
        // writes the button text.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        countDownTimer = new TickTimer2(60*1000, 1000, this);
        countDownTimer.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops timer callbacks from reaching the views after the screen is
        // destroyed.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void onTick2(TickTimer2 tickTimer2, long millisUntilFinished) {
        // The seconds come from integer division, so 9800 ms left shows as 9 seconds.
        mBtnGetSms.setText(millisUntilFinished/1000+"秒");
    }

    @Override
    public void onFinished(TickTimer2 tickTimer2) {
        mBtnGetSms.setText("重新获取");
        mBtnGetSms.setClickable(true);
    }
}
