/*
 * Popup that asks the user to confirm cancelling a reservation for a named game, showing the
 * game's icon and name. createPopupWindow inflates and binds the layout, fills the icon and title
 * from the constructor arguments, and builds a focusable popup as wide as the screen, which the
 * caller then shows. Confirming reports the action "enter" to the listener before dismissing,
 * while cancelling only dismisses.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.round.RoundImageView;
import com.kate4.game.R;

public class CancelOrderGameWindow extends BaseWindow {
    @BindView(R.id.game_icon)
    RoundImageView gameIconIv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.action_enter)
    TextView actionEnter;
    @BindView(R.id.action_cancel)
    TextView actionCancel;
    String gameName;
    String gameIconUrl;
    /**
     * May be null; confirming then just dismisses the popup.
     */
    private OnActionListener listener;

    public CancelOrderGameWindow(Activity activity, String gameName, String gameIconUrl, OnActionListener listener) {
        super(activity);
        this.gameName = gameName;
        this.gameIconUrl = gameIconUrl;
        this.listener = listener;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View v = LayoutInflater.from(activity).inflate(R.layout.window_cancel_order_game, null);
        ButterKnife.bind(this, v);
        // Must come after bind, since gameIconIv and title are only set by it.
        ImageUtils.loadImage(activity, gameIconIv, gameIconUrl, R.drawable.default_game_icon, 180, 180);
        // For example, gameName "X" gives the title 是否取消预约“X”？.
        title.setText("是否取消预约“" + gameName + "”？");
        popupWindow = new PopupWindow(
                v,
                DensityUtils.getScreenWidth(activity),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        setWindowAlpha(0.4f);
        // Whatever closes the popup, this undoes the setWindowAlpha(0.4f) call just above.
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);
        return popupWindow;
    }

    @OnClick({R.id.action_cancel, R.id.action_enter})
    public void onViewClicked(View view) {
        // Cancel only dismisses; enter notifies the listener first, so the listener runs while the
        // popup is still showing.
        switch (view.getId()) {
            case R.id.action_cancel:
                getPopupWindow().dismiss();
                break;
            case R.id.action_enter:
                if (listener != null) {
                    listener.onAction("enter");
                }
                getPopupWindow().dismiss();
                break;
        }
    }

    /**
     * This window only ever passes the action string "enter".
     */
    public interface OnActionListener {
        void onAction(String action);
    }
}
