/*
 * Shows the signed-in user's account page, where the user can bind or change a phone number, reset
 * the password, open the destroy web page, or link a QQ or WeChat account. initData fills every
 * row from the user cached in UserManager, and a ProfileFieldFilter event refreshes the phone row
 * later. Linking runs from authWechat or authQq, through the Umeng platform callback, into
 * bindOpenAccount. That method posts the platform data to the server and, on success, posts an
 * AccountBindEvent and updates the cached flag and the row text. onActivityResult forwards each
 * result to UMShareAPI so the SDK can finish the platform login it launched from this activity.
 */
package com.gm88.v2.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.AccountBindEvent;
import com.gm88.game.event.ProfileFieldFilter;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.user.ForgetPasswActivity;
import com.gm88.game.user.SetPhoneBindActivity;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.SwipeRefreshSubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class UserInfoActiivty extends BaseActivityV2 {

    /**
     * Type codes passed to bindOpenAccount; they choose the open_code sent to the server and which
     * row and cached flag are updated on success.
     */
    public static final int TYPE_QQ = 0;
    public static final int TYPE_WECHAT = 1;

    @BindView(R.id.userInfo_id)
    TextView userInfoId;
    @BindView(R.id.userInfo_pwd)
    TextView userInfoPwd;
    @BindView(R.id.userInfo_pwd_ll)
    LinearLayout userInfoPwdLl;
    @BindView(R.id.userInfo_phone)
    TextView userInfoPhone;
    @BindView(R.id.userInfo_phone_ll)
    LinearLayout userInfoPhoneLl;
    @BindView(R.id.wx_state)
    TextView wxState;
    @BindView(R.id.wx_state_ll)
    LinearLayout wxStateLl;
    @BindView(R.id.txt_btn_destroy)
    TextView txtBtnDestroy;
    @BindView(R.id.qq_state)
    TextView qqState;
    @BindView(R.id.qq_state_ll)
    LinearLayout qqStateLl;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_v2_user_info;
    }

    @Override
    public void initView() {
        setTitleText("账号与密码");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();

        // When ViewUtils.isKate4App() returns false, the WeChat row is hidden and only the QQ row
        // can start a binding.
        if(!ViewUtils.isKate4App()){
            wxStateLl.setVisibility(View.GONE);
        }

        // Every row is filled from the same cached UserInfo and no server call is made here, so
        // the page shows whatever UserManager held when it opened.
        userInfoId.setText(UserManager.getInstance().getUserInfo().getUid());

        // TextUtils.isEmpty treats null and "" alike, so either one shows the bind prompt; any
        // stored number shows the change-number label instead.
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhoneMob())){
            userInfoPhone.setText("更换手机号");
        }
        else {
            userInfoPhone.setText("去绑定");
        }

        if (UserManager.getInstance().getUserInfo().isBind_qq()) {
            qqState.setText("已绑定");
        } else {
            qqState.setText("未绑定");
        }

        if (UserManager.getInstance().getUserInfo().isBind_wechat()) {
            wxState.setText("已绑定");
        } else {
            wxState.setText("未绑定");
        }

    }

    /**
     * One handler serves all five rows, and these ids must match the listeners set in
     * UserInfoActiivty_ViewBinding.
     */
    @OnClick({R.id.userInfo_phone_ll, R.id.userInfo_pwd_ll, R.id.wx_state_ll, R.id.txt_btn_destroy, R.id.qq_state_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qq_state_ll:
                // An account that is already bound takes no action here; only an unbound one
                // starts authorization.
                if (UserManager.getInstance().getUserInfo().isBind_qq()) {

                } else {
                    authQq();
                }
                break;
            case R.id.wx_state_ll:
                if (UserManager.getInstance().getUserInfo().isBind_wechat()) {

                } else {
                    authWechat();
                }
                break;
            case R.id.userInfo_phone_ll:
                startActivity(new Intent(this, SetPhoneBindActivity.class));
                break;
            case R.id.userInfo_pwd_ll:
                Intent intent = new Intent(this, ForgetPasswActivity.class);
                intent.putExtra(ForgetPasswActivity.EXTRA_TYPE, 0);
                startActivity(intent);
                break;
            case R.id.txt_btn_destroy:
                ActivityNavigator.startWebView(activity,"","https://m.app.example/pages/app/#/destroy_step1");
                break;
            default:
                break;
        }
    }

    /**
     * Receives ProfileFieldFilter events from EventBus and acts only on phone changes, re-reading
     * the cached number so the label matches what the other screen saved.
     */
    @Subscribe
    public void onEvent(ProfileFieldFilter filter) {
        if (filter.hasPhone()) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhoneMob())){
                userInfoPhone.setText("更换手机号");
            }
            else {
                userInfoPhone.setText("去绑定");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by authWechat and authQq; each call replaces it with a new dialog, so only the latest
     * authorization's dialog is tracked.
     */
    private ProgressDialog progressDialog;

    /**
     * Asks Umeng for the WeChat user's profile. The listener shows the spinner on start, and on
     * success wraps the returned key/value map as JSON and passes it to bindOpenAccount before
     * closing the dialog. An error or a cancel only shows a toast and closes the dialog, and
     * nothing is sent to the server.
     */
    private void authWechat() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        UMShareAPI.get(SampleApplication.getAppContext()).getPlatformInfo(UserInfoActiivty.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                SocializeUtils.safeShowDialog(progressDialog);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
                // The spinner closes once bindOpenAccount returns; the server's reply is handled
                // by that method's own subscriber.
                bindOpenAccount(new JSONObject(data), TYPE_WECHAT);
                SocializeUtils.safeCloseDialog(progressDialog);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "授权失败，请重试！", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(progressDialog);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(progressDialog);
            }
        });
    }

    /**
     * Same flow as authWechat, but for the QQ platform, and it ends in bindOpenAccount with
     * TYPE_QQ.
     */
    private void authQq() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        UMShareAPI.get(SampleApplication.getAppContext()).getPlatformInfo(UserInfoActiivty.this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                SocializeUtils.safeShowDialog(progressDialog);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                bindOpenAccount(new JSONObject(map), TYPE_QQ);
                SocializeUtils.safeCloseDialog(progressDialog);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "授权失败，请重试！", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(progressDialog);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
                SocializeUtils.safeCloseDialog(progressDialog);
            }
        });

    }

    /**
     * Builds a user.bind_wechat_qq request: open_code names the platform, open_data carries the
     * whole profile map as a JSON string, and pn is the app package name. A type other than
     * TYPE_QQ or TYPE_WECHAT sends no open_code at all. For example, a QQ result of {uid: "1"}
     * sends open_code=qq and open_data={"uid":"1"}.
     */
    public void bindOpenAccount(JSONObject map, int type) {
        Map<String, String> param = AppUtils.buildAuthParams("user.bind_wechat_qq");
        if (type == TYPE_QQ) {
            param.put("open_code", "qq");
        }
        if (type == TYPE_WECHAT) {
            param.put("open_code", "weixin");
        }
        param.put("open_data", map.toString());
        param.put("pn", getPackageName());
        ApiClient2.getInstance().postObject(new SwipeRefreshSubscriber(activity) {
            @Override
            public void onNext(Object innerResult) {
                // The bind event is posted first so other screens can refresh. Then the cached
                // flag and the row label change, so later taps on this row no longer start another
                // authorization.
                EventBus.getDefault().post(new AccountBindEvent());
                if (type == TYPE_QQ) {
                    UserManager.getInstance().updateQqBind(true);
                    qqState.setText("已绑定");
                } else if (type == TYPE_WECHAT) {
                    wxState.setText("已绑定");
                    UserManager.getInstance().updateWechatBind(true);
                }
            }
        }, param);
    }
}
