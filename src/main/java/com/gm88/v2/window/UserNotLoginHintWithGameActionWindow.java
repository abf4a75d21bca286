/*
 * Prompts a logged-out user to log in and runs a callback once the login succeeds. show builds and
 * centers the popup and records a statistics event. createPopupWindow registers the window on the
 * default EventBus, and the dismiss listener unregisters it and drops the callback. The right
 * button starts a login refresh through ActivityNavigator; a later LoginStateChangedEvent that
 * finds the user logged in runs the callback and dismisses the popup. The left button dismisses
 * without running the callback.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.event.LoginStateChangedEvent;
import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.util.ActivityNavigator;
import com.kate4.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserNotLoginHintWithGameActionWindow extends BaseWindow {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.leftBtn)
    TextView leftBtn;
    @BindView(R.id.rightBtn)
    TextView rightBtn;
    /**
     * Action to run after login. It is set to null on every dismiss, so it cannot run after the
     * window closes.
     */
    private Runnable callback;

    public UserNotLoginHintWithGameActionWindow(Activity activity, Runnable callback){
        super(activity);
        this.callback = callback;
    }

    public static void show(Activity activity, Runnable callback){
        UserNotLoginHintWithGameActionWindow window = new UserNotLoginHintWithGameActionWindow(activity, callback);
        PopupWindow popupWindow = window.createPopupWindow();
        popupWindow.showAtLocation(getContentView(activity), Gravity.CENTER, 0,0);
        UStatisticsUtil.onEvent("SIGN_WINDOW_SHOW");
    }

    @Override
    protected PopupWindow createPopupWindow() {
        // createPopupWindow must run only once per instance, because greenrobot EventBus throws
        // when a subscriber that is already registered registers again.
        View view = LayoutInflater.from(activity).inflate(R.layout.window_user_not_login_with_game, null);
        ButterKnife.bind(this, view);
        // Registration lets onEvent receive LoginStateChangedEvent while the window exists.
        EventBus.getDefault().register(this);
        popupWindow = new PopupWindow(view, DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 60), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the callback here covers every way the window can be dismissed,
                // including outside touches, so a later login cannot trigger the action.
                if(callback != null){
                    callback = null;
                }
                setWindowAlpha(1);
                // Pairs with the register call in createPopupWindow; without it the bus would keep
                // delivering login events to a closed window.
                EventBus.getDefault().unregister(UserNotLoginHintWithGameActionWindow.this);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }

    @OnClick({R.id.leftBtn, R.id.rightBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                popupWindow.dismiss();
                if(callback != null){
                    callback = null;
                }
                break;
            case R.id.rightBtn:
                // The window stays open here; the outcome arrives later as a
                // LoginStateChangedEvent, which onEvent handles.
                ActivityNavigator.refreshLoginState(activity);
                break;
        }
    }

    @Subscribe
    public void onEvent(LoginStateChangedEvent event){
        // Events that leave the user logged out are ignored, and the prompt stays up.
        if(UserManager.getInstance().isLoggedIn()){
            if(callback != null){
                // Runs before dismiss, because the dismiss listener sets callback to null.
                callback.run();
            }
            popupWindow.dismiss();
        }
    }
}
