/*
 * Shows a centered sign-in result popup whose texts depend on whether the user is logged in. show
 * creates the window, displays it at getContentView(activity) and logs SIGN_WINDOW_SHOW.
 * createPopupWindow fills the views, sets the window alpha to 0.4 and calls the optional
 * WindowCallback's onWindowShown. Dismissal restores alpha 1.0 and calls onWindowDismissed. Every
 * button dismisses the popup; the shop and left buttons first navigate to the store or to login.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.window.task.WindowCallback;
import com.kate4.game.R;

public class AutoSignWindow extends BaseWindow {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.coin_count)
    TextView coinCountTv;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.ll_not_login)
    LinearLayout llNotLogin;
    @BindView(R.id.rightBtn)
    TextView rightBtn;
    @BindView(R.id.leftBtn)
    TextView leftBtn;
    @BindView(R.id.gotoShopIndex)
    TextView gotoShopIndex;
    /**
     * The constructor arguments are stored because createPopupWindow reads them, and it runs only
     * after construction.
     */
    private String coinText;
    private int continuousDays;
    private boolean loggedIn;
    private WindowCallback listener;

    public AutoSignWindow(Activity activity, String coinText, int continuousDays, boolean loggedIn, WindowCallback listener) {
        super(activity);
        this.coinText = coinText;
        this.continuousDays = continuousDays;
        this.loggedIn = loggedIn;
        this.listener = listener;
    }

    public static void show(Activity activity, String coinText, int continuousDays, boolean loggedIn, WindowCallback listener) {
        // createPopupWindow must run before showAtLocation, because it builds the popupWindow that
        // is shown.
        new AutoSignWindow(activity, coinText, continuousDays, loggedIn, listener)
                .createPopupWindow()
                .showAtLocation(getContentView(activity), Gravity.CENTER, 0, 0);
        UStatisticsUtil.onEvent("SIGN_WINDOW_SHOW");
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_auto_sign, null);
        // Binding must come before the text setup below, which writes to the bound fields.
        ButterKnife.bind(this, view);
        if (loggedIn) {
            title.setText("签到成功");
            // continuousDays is placed between the fixed phrases, and coinText gets a leading plus
            // sign, so "50" shows as "+50".
            content.setText("已连续签到 " + continuousDays + " 天");
            llLogin.setVisibility(View.VISIBLE);
            coinCountTv.setText("+" + coinText);
            llNotLogin.setVisibility(View.GONE);
            // The left button's label follows the login state, matching the action that branch
            // takes in onClick.
            leftBtn.setText("前往商城");
        } else {
            title.setText("账号未登录");
            content.setText("请登录账号领蘑菇收益大礼");
            llLogin.setVisibility(View.GONE);
            llNotLogin.setVisibility(View.VISIBLE);
            leftBtn.setText("账号登录");
        }


        popupWindow = new PopupWindow(
                view,
                DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 60),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.4f);
        if (listener != null) {
            // onWindowShown fires while the popup is being built, before show places it on screen.
            listener.onWindowShown();
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                if (listener != null) {
                    listener.onWindowDismissed();
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);

        return popupWindow;
    }

    @OnClick({R.id.gotoShopIndex, R.id.leftBtn, R.id.rightBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rightBtn:
                popupWindow.dismiss();
                break;
            case R.id.gotoShopIndex:
                ActivityNavigator.loadStoreHomeAndOpen(activity, view);
                UStatisticsUtil.onEvent("SIGN_WINDOW_STORE_CLICK");
                popupWindow.dismiss();
                break;
            case R.id.leftBtn:
                // The login flag given at construction decides the action: the store page when
                // logged in, a login refresh otherwise, each logged with its own event.
                if (loggedIn) {
                    ActivityNavigator.loadStoreHomeAndOpen(activity, view);
                    UStatisticsUtil.onEvent("SIGN_WINDOW_STORE_CLICK");
                } else {
                    ActivityNavigator.refreshLoginState(activity);
                    UStatisticsUtil.onEvent("SIGN_WINDOW_LOGIN_CLICK");
                }
                // Dismissing after navigation runs the dismiss listener, which restores the alpha
                // and notifies the callback.
                popupWindow.dismiss();
                break;
        }
    }
}
