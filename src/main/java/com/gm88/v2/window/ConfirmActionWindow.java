/*
 * Builds a full-width bottom popup that asks the user to confirm something. It shows a title, a
 * message, two action buttons and a close icon. The constructor only stores the texts and the
 * listener. createPopupWindow inflates the layout, binds the views through ButterKnife, fills in
 * the texts and configures the popup. A tap on either action button reports ACTION_LEFT or
 * ACTION_RIGHT to the listener and then dismisses the popup; the close icon dismisses without
 * notifying anyone.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtils;
import com.kate4.game.R;

public class ConfirmActionWindow extends BaseWindow {


    /**
     * These are the values passed to ActionListener.onAction so a caller can tell which button was
     * pressed; the close icon sends neither.
     */
    public static final String ACTION_LEFT = "action_left";
    public static final String ACTION_RIGHT = "action_right";

    private ActionListener listener;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.content)
    TextView contentTv;
    @BindView(R.id.action_left)
    TextView actionLeft;
    @BindView(R.id.action_right)
    TextView actionRight;

    @BindView(R.id.close)
    ImageView close;


    private String content;
    private String leftText;
    private String rightText;

    private String title;
    /**
     * Any of the four texts may be null or empty, and each such one leaves the layout's own
     * default text in place; listener may also be null.
     */
    public ConfirmActionWindow(Activity activity,String title, String content, String leftText, String rightText, ActionListener listener) {
        super(activity);
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    protected PopupWindow createPopupWindow() {

        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_user_confirm, null);
        // Binding must run before the text setters below, because it is what assigns titleTv,
        // contentTv and the two buttons.
        ButterKnife.bind(this,contentView);

        if(!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if(!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }
        if(!TextUtils.isEmpty(leftText)) {
            actionLeft.setText(leftText);
        }

        if(!TextUtils.isEmpty(rightText)) {
            actionRight.setText(rightText);
        }
        // Width is the full screen width in pixels and height wraps the content; the last argument
        // makes the popup focusable.
        popupWindow = new PopupWindow(contentView, DensityUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set because PopupWindow on older platform versions only
        // dismisses on an outside touch or the back key when a background exists.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The alpha is lowered as soon as the popup is built, not when it is shown; the dismiss
        // listener sets it back to 1.
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);
        return popupWindow;
    }
    @OnClick({R.id.action_left, R.id.action_right, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_left:
                // The listener runs before dismiss, so when it is called the popup is still open.
                if(listener != null) {
                    listener.onAction(ACTION_LEFT);
                }
                getPopupWindow().dismiss();
                break;
            case R.id.action_right:
                if(listener != null) {
                    listener.onAction(ACTION_RIGHT);
                }
                getPopupWindow().dismiss();
                break;
            case R.id.close:
                getPopupWindow().dismiss();

                break;
        }
    }

    public interface ActionListener {
        void onAction(String action);
    }
}
