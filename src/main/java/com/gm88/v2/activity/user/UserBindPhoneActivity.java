/*
 * Collects a phone number for binding and keeps the submit button enabled only while the input
 * passes a phone-number check. When submit is pressed with the terms box ticked, it asks the
 * server about that number. The user info and bind type come from the launch bundle and go
 * unchanged to whichever second-step screen the server's integer reply selects. After a failed
 * request, the keyboard is reopened on the number field so the user can correct it.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.Kate4CheckBox;
import com.gm88.v2.view.Kate4EditText;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.ToastUtils;

import java.util.Map;

public class UserBindPhoneActivity extends BaseActivityV2 {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.iv_protocol)
    Kate4CheckBox ivProtocol;
    @BindView(R.id.btn_protocol1)
    TextView btnProtocol1;
    @BindView(R.id.btn_protocol2)
    TextView btnProtocol2;
    @BindView(R.id.user_phone)
    Kate4EditText userPhone;
    @BindView(R.id.user_login)
    TextView userLogin;
    /**
     * Filled from the bundle's "BEAN" entry and only passed on to the next step.
     */
    BnUserInfoV2 userInfo;
    /**
     * Filled from the bundle's "INTEGER" entry, where Bundle.getInt yields 0 if the key is absent,
     * and passed through unchanged.
     */
    private int bindType;


    @Override
    protected boolean checkBundle(Bundle bundle) {
        // The fields are filled before the base check runs, and its result is returned as is.
        userInfo = (BnUserInfoV2) bundle.getSerializable("BEAN");
        bindType = bundle.getInt("INTEGER");
        return super.checkBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();

        userPhone.setHandlerTextListener(new Kate4EditText.TextChangedListener() {
            @Override
            public void onTextUpdated(String s) {
                // Runs on every text change, so the button state always follows the current input.
                updateLoginButton();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the keyboard on the number field 100 ms after each resume, which includes coming
        // back from the second step.
        showKeyboardDelayed(userPhone.editText, 100L);
    }

    private void updateLoginButton() {
        userLogin.setEnabled(CommonUtils.isPhoneNumber(userPhone.getText()));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_bind_phone;
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.back_iv, R.id.btn_protocol1, R.id.btn_protocol2, R.id.user_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.btn_protocol1:
                ActivityNavigator.startWebView(this, "", "https://m.portal.example/pages/serviceterms.html");
                break;
            case R.id.btn_protocol2:
                ActivityNavigator.startWebView(this, "", "https://m.portal.example/pages/privacy.html");
                break;
            case R.id.user_login:
                hideKeyboard();
                // Without the box ticked, a toast asks the user to accept the terms and nothing is
                // sent.
                if (!ivProtocol.isChecked()) {
                    ToastUtils.showToast("请先阅读并同意《用户协议》及《隐私政策》");
                    return;
                }
                Map<String, String> params = AppUtils.buildAuthParams("user.verify_phone");
                params.put("phone", userPhone.getText() + "");
                ApiClient2.getInstance().getIntResult(new ActivitySubscriber(activity) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Integer)o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the base error handling, the keyboard comes back to the number
                        // field 1.5 s later.
                        showKeyboardDelayed(userPhone.editText, 1500L);
                    }

                    public void handleResult(Integer t) {
                        // A reply of 2 or 3 opens the rebind flow, 1 opens the fresh bind flow,
                        // and any other value leaves the user on this screen.
                        if (t == 3 || t == 2) {
                            ActivityNavigator.startRebindPhoneStep2(activity, userInfo,userPhone.getText(),bindType);
                        }else if(t == 1){
                            ActivityNavigator.startBindPhoneStep2(activity, userInfo,userPhone.getText(),bindType);
                        }
                    }
                },params);
                break;
        }
    }
}
