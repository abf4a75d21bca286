/*
 * Pops up a copy action near a long-pressed message. show finds message_wrapper inside the given
 * row, builds the popup and places it relative to that spot. Tapping copy puts the text on the
 * clipboard, using the same string as both label and content, then shows a toast and dismisses the
 * popup.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.SampleApplication;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.util.LogUtil;
import com.kate4.game.R;
import com.jalravex.utils.ToastUtils;

/**
 * 消息长按弹窗
 */
public class MessageLongClickWindow extends BaseWindow {

    private String text;

    @BindView(R.id.copy)
    TextView copy;

    public MessageLongClickWindow(Activity activity, String text) {
        super(activity);
        this.text = text;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View root = LayoutInflater.from(activity).inflate(R.layout.window_message_long_click, null);
        ButterKnife.bind(this, root);
        // Sized to its content and focusable, with no background drawable or dimming.
        popupWindow = new PopupWindow(root,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimWindowCenterScale);
        return popupWindow;
    }


    @OnClick(R.id.copy)
    public void onViewClicked() {
        AppUtils.copyToClipboard(SampleApplication.getAppContext(), text, text);
        ToastUtils.showToast("复制成功");
        getPopupWindow().dismiss();
    }

    public static void show(Activity activity, String text, View view) {
        MessageLongClickWindow messageLongClickWindow = new MessageLongClickWindow(activity, text);
        // getLocationOnScreen fills this with the wrapper's left and top in screen pixels.
        int[] position = new int[2];
        view.findViewById(R.id.message_wrapper).getLocationOnScreen(position);
        LogUtil.debugMessage("POSITION:" + position[0] + "," + position[1]);
        // X is the wrapper's centre minus half the screen width; for example, left 100, width 400
        // and screen 1080 give 100 + 200 - 540 = -140. Y is the wrapper's top, but never less than
        // dpToPx(80).
        messageLongClickWindow.createPopupWindow()
                .showAtLocation(BaseWindow.getContentView(activity), Gravity.TOP, position[0] + view
                        .findViewById(R.id.message_wrapper).getWidth() / 2 - DensityUtils.getScreenWidth(activity) / 2, position[1] <
                        DensityUtils.dpToPx(activity, 80) ? DensityUtils.dpToPx(activity, 80) : position[1]);

    }
}
