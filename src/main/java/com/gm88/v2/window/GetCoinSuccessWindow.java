/*
 * Shows a centred popup confirming a mushroom reward. The static show builds a window for the
 * given amount and calls createPopupWindow, which inflates the layout, binds the views and sets
 * the text; show then displays it over the activity's content view. Creation dims the activity
 * window to 0.4, and the dismiss listener puts it back to 1.0, so the dimming lasts while the
 * popup is up.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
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
import com.gm88.v2.view.Kate4TextView;
import com.kate4.game.R;

/**
 * 蘑菇领取成功弹窗
 */

public class GetCoinSuccessWindow extends BaseWindow {

    /**
     * Inserted as is into the content text, so "5" gives 蘑菇+5！, and a null amount prints as null
     * through string concatenation.
     */
    private String coinAmount;

    @BindView(R.id.title)
    Kate4TextView title;
    @BindView(R.id.content)
    Kate4TextView content;
    @BindView(R.id.leftBtn)
    TextView leftBtn;
    @BindView(R.id.rightBtn)
    TextView rightBtn;
    @BindView(R.id.ad_close)
    ImageView adClose;

    public GetCoinSuccessWindow(Activity activity,String coinAmount) {
        super(activity);
        this.coinAmount = coinAmount;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View root = LayoutInflater.from(activity).inflate(R.layout.window_getcoin_success, null);
        ButterKnife.bind(this, root);
        content.setText("蘑菇+" + coinAmount + "！");
        // Width is the screen width minus dpToPx(40); for example, a 1080 screen with a 120 margin
        // gives 960. Height wraps the content, and true makes the popup focusable.
        popupWindow = new PopupWindow(root,
                DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 40),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }


    @OnClick({R.id.ad_close, R.id.leftBtn, R.id.rightBtn})
    public void onViewClicked(View view) {
        // All three ids only dismiss the popup: leftBtn and ad_close share one case, and rightBtn
        // has its own case with the same effect.
        switch (view.getId()) {
            case R.id.leftBtn:
            case R.id.ad_close:
                getPopupWindow().dismiss();
                break;
            case R.id.rightBtn:
                getPopupWindow().dismiss();
                break;
        }
    }

    public static void show(Activity activity,String coinAmount) {
        GetCoinSuccessWindow getCoinSuccessWindow = new GetCoinSuccessWindow(activity, coinAmount);
        getCoinSuccessWindow.createPopupWindow().showAtLocation(getContentView(activity), Gravity.CENTER, 0,
                0);

    }
}
