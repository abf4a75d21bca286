/*
 * Handles an authorization request: it takes an auth code and app id, shows the current user next
 * to the requesting app, and returns the outcome to the caller. If nobody is logged in, it starts
 * the login flow. A LoginStateChangedEvent then loads the app info, while a LoginCancelledEvent
 * ends the screen. Agreeing exchanges the code for an access token. Every exit sets RESULT_OK with
 * an "error_code" extra, so callers must read that extra rather than the result code. The value is
 * 0 with "access_token" on success, 40007 for cancel, back or no login, and otherwise a code
 * chosen by setErrorResult.
 */
package com.gm88.v2.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.event.LoginCancelledEvent;
import com.gm88.game.event.LoginStateChangedEvent;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.ApiException;
import com.gm88.v2.api.callback.SwipeRefreshSubscriber;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.AuthAccessToken;
import com.gm88.v2.bean.AuthAppInfo;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.kate4.game.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

public class UserAuthActivity extends BaseActivityV2 {
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    @BindView(R.id.btn_agree)
    TextView btn_agree;
    @BindView(R.id.user_avatar)
    ImageView user_avatar;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.game_icon)
    ImageView game_icon;
    @BindView(R.id.game_name)
    TextView game_name;

    /**
     * Read from the launching bundle under the keys "STRING" and "STRING1", and sent unchanged
     * with both server requests.
     */
    String authCode;
    String appId;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_auth;
    }

    @Override
    protected boolean checkBundle(Bundle bundle) {
        authCode = bundle.getString("STRING");
        appId = bundle.getString("STRING1");
        return super.checkBundle(bundle);
    }

    @Override
    public void initView() {
        titleBottomLine.setVisibility(View.GONE);
        rlDownload.setVisibility(View.GONE);
        imgTitleLeftV2.setImageResource(R.drawable.ic_back_gray);
        layoutTitle.setBackgroundResource(R.color.v2_text_color_second);
        setTitleText("蘑游库登录");
        resetTitleLayout();
        txtTitleV2.setTextColor(getResources().getColor(R.color.white));
        ImmersionBar.with(this).a(R.color.v2_text_color_second).b(false).c(true).init();
    }

    @Override
    protected void initData() {
        super.initData();
        // App info needs a logged-in user. Otherwise login is triggered and loading waits for the
        // login event handled further down.
        if (!UserManager.getInstance().isLoggedIn()) {
            ActivityNavigator.refreshLoginState(activity);
        } else {
            loadAppInfo();
        }
    }

    @Override
    protected void goBack() {
        // Back reports 40007 with RESULT_OK, the same result as pressing cancel.
        Intent intent = new Intent();
        intent.putExtra("error_code",40007);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    private void loadAppInfo() {
        Map<String,String> params = AppUtils.buildAuthParams("myk.getAppInfo");
        // The code and appid are sent to get the app name and icon and the user's nickname and
        // avatar for display.
        params.put("code",authCode);
        params.put("appid",appId);
        ApiClient2.getInstance().getAuthAppInfo(new SwipeRefreshSubscriber(activity,btn_agree) {

            @Override
            public void onNext(Object result) {
                showAppInfo((AuthAppInfo) result);
            }

            public void showAppInfo(AuthAppInfo result){
                user_name.setText(result.getNick_name());
                game_name.setText(result.getName());
                ImageUtils.loadImage(activity,user_avatar,result.getAvatar(),R.drawable.default_user,0,0);
                ImageUtils.loadImage(activity,game_icon,result.getIcon(),R.drawable.default_game_icon,0,0);
            }

            @Override
            public void onError(Throwable e) {
                // A failed info load sets an error result and closes the screen, so the user never
                // sees the agree button without app details.
                super.onError(e);
                setErrorResult(e);
                finish();
            }
        },params);
    }

    /**
     * Chooses the returned code. An ApiException with a server result passes on that result's
     * errno, an ApiException without one gives 40008, and any other throwable gives 40000.
     */
    private void setErrorResult(Throwable e){
        Intent intent = new Intent();
        if (e instanceof ApiException) {
            ApiException ae = (ApiException) e;
            if(ae.getHttpResult()!=null){
                intent.putExtra("error_code", ae.getHttpResult().getErrorno());
            }else{
                intent.putExtra("error_code", 40008);
            }
        } else {
            intent.putExtra("error_code", 40000);
        }

        setResult(Activity.RESULT_OK, intent);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                Intent intent = new Intent();
                intent.putExtra("error_code", 40007);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_agree:
                // The login state is checked again on agree. If there is no user, the screen
                // returns 40007 without sending a request.
                if(!UserManager.getInstance().isLoggedIn()){
                    intent = new Intent();
                    intent.putExtra("error_code", 40007);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                }
                Map<String,String> params = AppUtils.buildAuthParams("myk.getAccessToken");
                params.put("code",authCode);
                params.put("appid",appId);
                ApiClient2.getInstance().getAuthAccessToken(new SwipeRefreshSubscriber(activity,btn_agree) {

                    @Override
                    public void onNext(Object result) {
                        showAppInfo((AuthAccessToken) result);
                    }

                    public void showAppInfo(AuthAccessToken result){
                        // Success returns error_code 0 together with the token from the server.
                        Intent intent = new Intent();
                        intent.putExtra("error_code", 0);
                        intent.putExtra("access_token", result.getAccess_token());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed token request finishes with the code from setErrorResult.
                        setErrorResult(e);
                        finish();
                    }
                },params);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through goBack so it reports the same 40007 result as the title-bar
        // back action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }

        return super.onKeyDown(keyCode,event);
    }

    @Subscribe
    public void onEvent(LoginStateChangedEvent event) {
        // The event may also fire when logging out, so app info is loaded only when a user is now
        // logged in.
        if (UserManager.getInstance().isLoggedIn()) {
            loadAppInfo();
        }
    }

    @Subscribe
    public void onEvent(LoginCancelledEvent event) {
        // Cancelling login ends the authorization with 40007.
        Intent intent = new Intent();
        intent.putExtra("error_code", 40007);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected boolean shouldSetStatusBar() {
        return true;
    }
}
