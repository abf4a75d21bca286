/*
 * Logs in with a password for a phone number passed in the start bundle. The number is shown, and
 * the password field enables or disables the login button. Tapping login posts user.login with the
 * phone, the password and the device and game parameters. On success the page records the login,
 * sends the login-success broadcast and LoginStateChangedEvent, and finishes. A UserLoginActivity
 * that is still registered receives that broadcast and finishes as well.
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
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.SwipeRefreshSubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.view.Kate4EditText;
import com.kate4.game.R;
import com.jalravex.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 密码登录页
 */
public class UserLoginByPhoneActivity extends BaseActivityV2 {
    /**
     * Set in checkBundle, then used for display, for the login request and for the forget-password
     * page.
     */
    private String phoneNumber;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_password)
    Kate4EditText userPassword;
    @BindView(R.id.user_login)
    TextView userLogin;
    @BindView(R.id.forget_password)
    TextView forgetPassword;

    @Override
    protected boolean checkBundle(Bundle bundle) {
        // Reads the number under key "STRING" before the base check runs.
        phoneNumber = bundle.getString("STRING");
        return super.checkBundle(bundle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_login_by_phone;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        // The number is shown with a fixed +86 prefix and cannot be edited here.
        userPhone.setText("当前登录： +86 " + phoneNumber);
        userPassword.setHandlerTextListener(new Kate4EditText.TextChangedListener() {
            @Override
            public void onTextUpdated(String text) {
                updateLoginButton();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refocuses the password field and opens the keyboard 100 ms after every resume.
        showKeyboardDelayed(userPassword.editText, 100);
    }

    private void updateLoginButton() {
        // Enabled only while the password is non-empty; nothing else is validated before the
        // request.
        userLogin.setEnabled(userPassword.getText().length() > 0);
    }

    @OnClick({R.id.back_iv, R.id.user_login, R.id.forget_password})
    public void onViewClicked(View view) {
        // The fast-click check runs before the switch, so a rapid tap on back or forget-password
        // is ignored as well.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.user_login:
                login();
                break;
            case R.id.forget_password:
                ActivityNavigator.startForgetPassword(activity, phoneNumber);
                break;
        }
    }

    private void login() {
        hideKeyboard();
        // The parameters are built by hand with action user.login; phone_mob is the number from
        // the bundle, not anything typed on this page.
        Map<String, String> params = new HashMap<>();
        params.put("action", "user.login");
        params.put("phone_mob", phoneNumber);
        params.put("password", userPassword.getText());
        DeviceUtils.addDeviceIds(SampleApplication.getAppContext(), params);
        DeviceUtils.addGameParams(SampleApplication.getAppContext(), params);
        ApiClient2.getInstance().postUserInfo(new SwipeRefreshSubscriber(activity, "登录失败，请重试！") {
            @Override
            public void onNext(Object o) {
                handleUserInfo((BnUserInfoV2) o);
            }

            public void handleUserInfo(BnUserInfoV2 bean) {
                // onLogin runs before the broadcast because the receiver in UserLoginActivity
                // reads the uid from UserManager.
                UserManager.getInstance().onLogin(bean);
                activity.sendBroadcast(new Intent("com.gm88.game.login.succ"));
                EventBus.getDefault().post(new LoginStateChangedEvent());
                UStatisticsUtil.onEvent("USER_LOGIN");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After a failed login the keyboard returns on the password field after 1500 ms.
                showKeyboardDelayed(userPassword.editText, 1500);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, params);


    }
}
