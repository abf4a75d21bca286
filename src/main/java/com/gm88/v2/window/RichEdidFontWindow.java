/*
 * Provides a small popup with a bold button and a divider button, and forwards both clicks,
 * unchanged, to a single listener set from outside; the receiver tells the buttons apart by the
 * clicked view's id. Unlike the other windows, it neither dims the host window nor sets
 * outside-touch or an animation style.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kate4.game.R;

/**
 * Description: 富文本编辑器加粗和分割线按钮窗口
 */
public class RichEdidFontWindow extends BaseWindow {


    @BindView(R.id.font_bold)
    ImageView fontBold;
    @BindView(R.id.add_divider)
    TextView addDivider;
    private View.OnClickListener clickListener;

    public RichEdidFontWindow(Activity context) {
        super(context);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_font_set, null);
        ButterKnife.bind(this, view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        return popupWindow;
    }

    /**
     * Can be set before or after the popup is built, because the field is read only at click time;
     * with no listener set, clicks do nothing.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @OnClick({R.id.add_divider, R.id.font_bold})
    public void onViewClicked(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
