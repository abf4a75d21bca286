/*
 * Offers QQ login and, when ViewUtils.isKate4App() is true, WX login in a full-width bottom sheet,
 * and tells a LoginListener which one was picked. The QQ and WX rows call onViewClicked(View),
 * which sets loginClicked, dismisses the sheet and reports "qq" or "wx". A dismissal while
 * loginClicked is still false, such as from the cancel row or an outside touch, reports "cancel"
 * from the dismiss listener.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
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
import com.gm88.v2.bean.Huati;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;

public class UserThirdLoginWindow extends BaseWindow implements View.OnClickListener {

    @BindView(R.id.QQlogin)
    LinearLayout QQlogin;
    @BindView(R.id.WXlogin)
    LinearLayout WXlogin;
    @BindView(R.id.WXloginDividerLine)
    View WXloginDividerLine;
    @BindView(R.id.action_cancel)
    TextView actionCancel;  //取消
    private LoginListener listener;
    /**
     * Set when a login row is tapped; the dismiss listener reads it to tell a choice apart from a
     * cancellation.
     */
    private boolean loginClicked = false;

    /**
     * Both constructors store only the listener.
     */
    public UserThirdLoginWindow(Activity activity, Huati huati, LoginListener listener) {
        super(activity);
        this.listener = listener;
    }

    public UserThirdLoginWindow(Activity activity, LoginListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_user_third_login, null);
        ButterKnife.bind(this, view);
        // When isKate4App() is false, the WX row and its divider are removed from the layout,
        // leaving only QQ and cancel.
        if (!ViewUtils.isKate4App()){
            WXlogin.setVisibility(View.GONE);
            WXloginDividerLine.setVisibility(View.GONE);
        }

        popupWindow = new PopupWindow(view, DensityUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A touch outside the sheet dismisses it, and the dismiss listener then reports "cancel".
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
                // dismissed without choosing a login type
                if (!loginClicked) {
                    if (listener != null) {
                        listener.onLoginSelected("cancel");
                    }

                }
            }
        });
        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);
        return popupWindow;
    }

    @OnClick(R.id.action_cancel)
    public void onViewClicked() {
        // loginClicked is still false here, so the dismiss listener reports "cancel".
        getPopupWindow().dismiss();
    }

    @Override
    public void onClick(View v) {
        getPopupWindow().dismiss();
        TextView action = (TextView) v;
        if (listener != null) {
            listener.onLoginSelected("cancel");
        }
    }



    @OnClick({R.id.QQlogin, R.id.WXlogin})
    public void onViewClicked(View view) {
        // Set before dismiss so that the dismiss listener, which reads it, does not also report
        // "cancel".
        loginClicked = true;
        getPopupWindow().dismiss();
        switch (view.getId()) {
            case R.id.QQlogin:
                if (listener != null) {
                    listener.onLoginSelected("qq");
                }

                break;
            case R.id.WXlogin:
                if (listener != null) {
                    listener.onLoginSelected("wx");
                }
                break;
        }
    }

    public interface LoginListener {
        public void onLoginSelected(String action);
    }
}
