/*
 * Shows the first login page: a phone field, a protocol checkbox and a third-party login button.
 * Tapping login sends the phone to user.verify_phone, and the server's answer opens either the
 * password login page or the registration page. Third-party login first authorizes through
 * UMShareAPI and then posts the returned profile to user.connect. If that account has no bound
 * phone, the bind-phone page opens; otherwise the login is recorded. The login-success broadcast,
 * sent here or by the password login page, reaches the receiver registered in initData, which
 * finishes this page with RESULT_OK.
 */
package com.gm88.v2.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.LoginStateChangedEvent;
import com.gm88.game.event.LoginCancelledEvent;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.receiver.BaseActionReceiver;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.api.callback.SwipeRefreshSubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.push.PushHelper;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickUtil;
import com.gm88.v2.util.ImUtils;
import com.gm88.v2.util.WechatHintManager;
import com.gm88.v2.view.Kate4CheckBox;
import com.gm88.v2.view.Kate4EditText;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.gm88.v2.window.UserThirdLoginWindow;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.DeviceUtils;
import com.jalravex.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**登录页*/
public class UserLoginActivity extends BaseActivityV2 {
    /**
     * Login type codes passed to bindThirdAccount and on to the bind-phone page; bindThirdAccount
     * maps 0 to open_code "qq" and 1 to "weixin".
     */
    public static final int LOGIN_TYPE_QQ = 0;
    public static final int LOGIN_TYPE_WEIXIN = 1;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.iv_protocol)
    Kate4CheckBox ivProtocol;
    @BindView(R.id.btn_protocol1)
    TextView btnProtocol1;
    @BindView(R.id.btn_protocol2)
    TextView btnProtocol2;
    @BindView(R.id.btn_protocol_LinearLayout)
    LinearLayout btnProtocolLinearLayout;
    @BindView(R.id.user_phone)
    Kate4EditText userPhone;
    @BindView(R.id.user_login)
    TextView userLogin;
    @BindView(R.id.third_login)
    TextView thirdLogin;

    //第三方登录时的加载提示
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        super.initData();

        // Registered once per initData and unregistered in onDestroy, so any login-success
        // broadcast while the page exists finishes it.
        registerLoginReceiver();

        // Both the checkbox and the text listener recompute the button state, but only the phone
        // text decides it; the checkbox is checked again when a button is tapped.
        ivProtocol.setOnCheckedChangeListener(new Kate4CheckBox.CheckBoxCheckedListener() {
            @Override
            public void onCheckedChanged(Kate4CheckBox v, boolean isChecked) {
                updateLoginButton();
            }
        });
        userPhone.setHandlerTextListener(new Kate4EditText.TextChangedListener() {
            @Override
            public void onTextUpdated(String text) {
                updateLoginButton();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refocuses the phone field and opens the keyboard 100 ms after every resume, including
        // the direct onResume call made when the third-party window is cancelled.
        showKeyboardDelayed(userPhone.editText, 100);
    }


    /**
     * The button is enabled only while the phone text is non-empty: "" leaves it disabled and "1"
     * enables it; the number format is checked only on click, by CommonUtils.isPhoneNumber.
     */
    private void updateLoginButton() {
        userLogin.setEnabled(userPhone.getText().length() > 0);
    }

    /**
     * One handler serves all five bound views, chosen by view id; the two protocol buttons open
     * fixed pages in a web view.
     */
    @OnClick({R.id.back_iv, R.id.btn_protocol1, R.id.btn_protocol2, R.id.user_login, R.id.third_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.btn_protocol1:
                ActivityNavigator.startWebView(this, "", "https://m.gamesite.example/pages/serviceterms.html");
                break;
            case R.id.btn_protocol2:
                ActivityNavigator.startWebView(this, "", "https://m.gamesite.example/pages/privacy.html");
                break;
            case R.id.third_login:
                KeyboardUtils.hideSoftInput(activity);
                // With the protocol box unchecked, only a toast is shown and no login window
                // opens.
                if(!ivProtocol.isChecked()){
                    ToastUtils.showToast("请先阅读并同意《用户协议》及《隐私政策》");
                }else{
                    // The window reports the choice as a string: "qq" and "wx" start
                    // authorization, "cancel" re-runs onResume to bring the keyboard back, and any
                    // other value does nothing.
                    new UserThirdLoginWindow(activity,
                            new UserThirdLoginWindow.LoginListener() {
                                @Override
                                public void onLoginSelected(String type) {

                                    if(type.equals("qq")){
                                        loginWithQq();
                                    }else if(type.equals("wx")){
                                        loginWithWeixin();
                                    }else if(type.equals("cancel")){
                                        onResume();
                                    }
                                }
                            }
                    ).getPopupWindow().showAtLocation(getContentRoot(), Gravity.BOTTOM,0,0);
                }

                break;
            case R.id.user_login:
                // Checks run in a fixed order: protocol accepted, not a repeated fast click, then
                // a valid phone number; each failure returns before any request is sent.
                hideKeyboard();
                if (!ivProtocol.isChecked()) {
                    ToastUtils.showToast("请先阅读并同意《用户协议》和《隐私政策》");
                    return;
                }
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (!CommonUtils.isPhoneNumber(userPhone.getText())) {
                    ToastUtils.showToast("手机号输入有误！");
                    // After an invalid number, the keyboard reopens on the phone field after 1500
                    // ms so the user can correct it.
                    showKeyboardDelayed(userPhone.editText, 1500);
                    return;
                }

                // AppUtils.buildAuthParams supplies the base parameters for the user.verify_phone
                // action; the phone is the only field added here.
                Map<String, String> params = AppUtils.buildAuthParams("user.verify_phone");
                params.put("phone", userPhone.getText());
                ApiClient2.getInstance().getIntResult(new ActivitySubscriber(activity) {
                    @Override
                    public void onNext(Object o) {
                        handleCheckResult((Integer) o);
                    }

                    // The server result picks the next page: 2 or 3 open password login for this
                    // phone, 1 opens registration, and any other value leaves the user on this
                    // page.
                    public void handleCheckResult(Integer checkResult) {
                        switch (checkResult) {
                            case 2:
                            case 3:
                                ActivityNavigator.startLoginByPhone(activity, userPhone.getText());
                                break;

                            case 1:
                                ActivityNavigator.startRegister(activity, userPhone.getText());
                                break;

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After a failed check the keyboard returns after 2500 ms on the same
                        // field.
                        showKeyboardDelayed(userPhone.editText, 2500);
                    }
                }, params);
                break;
        }
    }


    /**
     * 第三方登录
     */
    private void loginWithWeixin() {
        // A new dialog is created for each attempt and stored in the shared field; onStart shows
        // it, and each of onComplete, onError and onCancel closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        UMShareAPI.get(SampleApplication.getAppContext()).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                SocializeUtils.safeShowDialog(progressDialog);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
                // The authorization map becomes the JSON sent as open_data; the dialog closes as
                // soon as the request has been started, not when the server answers.
                JSONObject json = new JSONObject(map);
                bindThirdAccount(json, LOGIN_TYPE_WEIXIN);
                SocializeUtils.safeCloseDialog(progressDialog);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "授权失败，请重试！", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(progressDialog);
                // On failure or cancel the page stays open and the keyboard returns after 100 ms,
                // so phone login can be used instead.
                showKeyboardDelayed(userPhone.editText, 100);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(progressDialog);
                showKeyboardDelayed(userPhone.editText, 100);
            }
        });

    }

    /**
     * Same flow as loginWithWeixin, but with SHARE_MEDIA.QQ and LOGIN_TYPE_QQ.
     */
    private void loginWithQq() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        UMShareAPI.get(SampleApplication.getAppContext()).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                SocializeUtils.safeShowDialog(progressDialog);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
                JSONObject json = new JSONObject(map);
                bindThirdAccount(json, LOGIN_TYPE_QQ);
                SocializeUtils.safeCloseDialog(progressDialog);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "授权失败，请重试！", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(progressDialog);
                showKeyboardDelayed(userPhone.editText, 100);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(progressDialog);
                showKeyboardDelayed(userPhone.editText, 100);
            }
        });
    }


    /**
     * Posts the third-party profile as action user.connect, with open_code, open_data (the JSON
     * text), the package name and the device and game parameters. A loginType other than the two
     * constants leaves open_code unset.
     */
    public void bindThirdAccount(JSONObject json, final int loginType) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "user.connect");
        if (loginType == LOGIN_TYPE_QQ) {
            params.put("open_code", "qq");
        }
        if (loginType == LOGIN_TYPE_WEIXIN) {
            params.put("open_code", "weixin");
        }
        params.put("open_data", json.toString());
        params.put("pn", getPackageName());

        DeviceUtils.addDeviceIds(SampleApplication.getAppContext(), params);
        DeviceUtils.addGameParams(SampleApplication.getAppContext(), params);


        ApiClient2.getInstance().postUserInfo(new SwipeRefreshSubscriber(activity) {
            @Override
            public void onNext(Object o) {
                handleUserInfo((BnUserInfoV2) o);
            }

            public void handleUserInfo(BnUserInfoV2 bean) {

                // A profile without a bound phone goes to the bind-phone page with the login type,
                // and no login is recorded here. Otherwise the user is logged in, and the
                // broadcast reaches this page's own receiver, which finishes it.
                if (!bean.isHas_bindPhone()) {
                    ActivityNavigator.startBindPhone(activity, bean, loginType);
                } else {
                    UStatisticsUtil.onEvent("USER_LOGIN");
                    UserManager.getInstance().onLogin(bean);
                    activity.sendBroadcast(new Intent("com.gm88.game.login.succ"));
                    EventBus.getDefault().post(new LoginStateChangedEvent());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After a failed connect request the keyboard returns after 2500 ms.
                showKeyboardDelayed(userPhone.editText, 2500);
            }

        }, params);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI after the base handling so that the authorization
        // started by getPlatformInfo can deliver its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private BaseActionReceiver loginSuccessReceiver;

    /**
     * Runs for every login-success broadcast. It reads the uid from UserManager, so onLogin must
     * already have run; both senders in this code call it before broadcasting.
     */
    private void registerLoginReceiver() {
        loginSuccessReceiver = new BaseActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushHelper.bindAlias2(context, UserManager.getInstance().getUserInfo().getUid());
                ImUtils.loginWithServerSig(UserManager.getInstance().getUserInfo().getUid());

                WechatHintManager.getInstance().fetchConfig();

                // RESULT_OK tells the page that started this one that login succeeded.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        };
        registerReceiver(loginSuccessReceiver, new IntentFilter("com.gm88.game.login.succ"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData registered the receiver.
        if (loginSuccessReceiver != null) {
            unregisterReceiver(loginSuccessReceiver);
        }
        UMShareAPI.get(SampleApplication.getAppContext()).release();
        // Leaving without a logged-in user, by back or any other way, posts LoginCancelledEvent; a
        // recorded login prevents it.
        if (!UserManager.getInstance().isLoggedIn()) {
            EventBus.getDefault().post(new LoginCancelledEvent());
        }
    }
}
