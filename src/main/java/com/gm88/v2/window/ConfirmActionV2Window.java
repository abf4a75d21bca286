/*
 * Centered confirmation popup with a title, an optional message and two buttons. The static show
 * builds it and displays it in the middle of the activity's content view. createPopupWindow
 * inflates and binds the layout, hides the message when it is empty, and sizes the popup to the
 * screen width minus 40dp. Either button closes the popup, and only the right button then reports
 * to the StatCallback, with the fixed result "-".
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.StatCallback;
import com.kate4.game.R;

public class ConfirmActionV2Window extends BaseWindow {

    @BindView(R.id.title)
    Kate4TextView title;
    @BindView(R.id.content)
    Kate4TextView content;
    @BindView(R.id.leftBtn)
    TextView leftBtn;
    @BindView(R.id.rightBtn)
    TextView rightBtn;

    /**
     * Copied into the bound views in createPopupWindow; contentText may be null or empty.
     */
    private String titleText, contentText;

    /**
     * Called only for the right button; may be null.
     */
    private StatCallback listener;


    public ConfirmActionV2Window(Activity activity, String title, String contentText, StatCallback listener) {
        super(activity);
        this.titleText = title;
        this.contentText = contentText;
        this.listener = listener;
    }

    public static void show(Activity activity, String title, String message, StatCallback confirmListener) {

        new ConfirmActionV2Window(activity, title, message, confirmListener).createPopupWindow().showAtLocation(getContentView(activity), Gravity.CENTER, 0, 0);
    }

    @Override
    protected PopupWindow createPopupWindow() {

        View v = LayoutInflater.from(activity).inflate(R.layout.window_confirm_v2, null);
        ButterKnife.bind(this, v);
        title.setText(titleText);
        // An empty or null message hides the content view entirely rather than showing it blank.
        if (TextUtils.isEmpty(contentText)) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(contentText);
        }
        // If dpToPx(40) gives 120 pixels on a 1080-pixel-wide screen, the popup is 1080 - 120 =
        // 960 pixels wide.
        popupWindow = new PopupWindow(
                v,
                DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 40),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //----------set params
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //-------------set action
        setWindowAlpha(0.4f);
        // Restores the alpha lowered just above, whatever closes the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);

        return popupWindow;
    }


    @OnClick({R.id.leftBtn, R.id.rightBtn})
    public void onViewClicked(View view) {

        // Dismissing first runs the dismiss listener, so the callback below fires after the popup
        // has closed.
        getPopupWindow().dismiss();
        if (view.getId() == R.id.rightBtn && listener != null) {
            // The result is always "-", so the callback only learns that the right button was
            // pressed.
            listener.onResult("-");
        }
    }

}
