/*
 * Shows a bottom payment popup for one PayInfo, with its title, icon, a price line prefixed with
 * ¥, two selectable payment rows and a pay button. Picking a row only records payType. The pay
 * button hands payInfo and payType to PayManager and then switches between three panels (start,
 * in-progress and end) according to the result code the listener gets back. On success it posts a
 * pay-success event for the game, waits 1500 ms, reports 0 to the caller's StatCallback and
 * dismisses itself. The host window is dimmed while the popup exists and restored on every
 * dismiss.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.PayInfo;
import com.gm88.v2.pay.PayManager;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.DialogUtil;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.view.StatCallback;
import com.kate4.game.R;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager2;
import com.jalravex.utils.ToastUtils;

public class PayWindow extends BaseWindow {
    @BindView(R.id.pay_icon)
    ImageView pay_icon;
    @BindView(R.id.pay_title)
    TextView pay_title;
    @BindView(R.id.pay_fees)
    TextView pay_fees;

    //支付方式选中效果
    @BindView(R.id.pay_ali_iv)
    ImageView pay_ali_iv;
    @BindView(R.id.pay_wx_iv)
    ImageView pay_wx_iv;

    //支付接口状态样式
    @BindView(R.id.pay_start_ll)
    LinearLayout pay_start_ll;
    @BindView(R.id.pay_ing_rl)
    RelativeLayout pay_ing_rl;
    @BindView(R.id.pay_ing_anim)
    LottieAnimationView pay_ing_anim;
    @BindView(R.id.pay_ing_hint)
    TextView pay_ing_hint;
    @BindView(R.id.pay_end_rl)
    RelativeLayout pay_end_rl;
    @BindView(R.id.pay_end_tv)
    TextView pay_end_tv;
    @BindView(R.id.pay_btn)
    TextView pay_btn;
    @BindView(R.id.pay_ali_ll)
    LinearLayout pay_ali_ll;
    @BindView(R.id.pay_wx_ll)
    LinearLayout pay_wx_ll;

    private PayInfo payInfo;
    /**
     * May be null; it is checked before use and only ever receives 0, after a successful payment.
     */
    private StatCallback callback;
    private Dialog dialog;
    public PayWindow(Activity context, PayInfo payInfo, StatCallback callback) {
        super(context);
        this.callback = callback;
        this.payInfo = payInfo;
    }
    /**
     * Each call builds a fresh window and content view, then shows it at the bottom of the
     * activity's content view with no offset.
     */
    public static void show(Activity context, PayInfo payInfo, StatCallback callback) {
        PayWindow window = new PayWindow(context, payInfo, callback);
        window.createPopupWindow().showAtLocation(getContentView(context),
                Gravity.BOTTOM, 0, 0);
    }
    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_pay, null);
        // Must run before the setText calls below, because the bound fields stay null until
        // ButterKnife fills them from contentView.
        ButterKnife.bind(this, contentView);
        pay_title.setText(payInfo.getPayTitle());
        pay_fees.setText("¥ " + NumberUtils.formatHundredths(payInfo.getPayFees()));
        ImageUtils.loadImage(activity, pay_icon, payInfo.getPayIcon(), R.drawable.default_game_icon, 0, 0);
        // The popup spans the full screen width and wraps its height; the last argument makes it
        // focusable so it takes touches and the back key.
        popupWindow = new PopupWindow(contentView, DensityUtils.getScreenWidth(activity), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The host is dimmed as soon as the popup is built, before it is shown; the dismiss
        // listener below sets alpha back to 1.0.
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);
        return popupWindow;
    }

    /**
     * Defaults to 12, the same value the pay_ali_ll row sets, so pressing pay without touching
     * either row sends "12"; the pay_wx_ll row switches it to 13.
     */
    int payType = 12;

    @OnClick({R.id.close, R.id.pay_ali_ll,R.id.pay_wx_ll,R.id.pay_btn})
    public void onViewClicked(View view) {
        // The close id has no field here; its click only dismisses, which also restores the window
        // alpha.
        switch (view.getId()) {
            case R.id.close:
                getPopupWindow().dismiss();
                break;
            case R.id.pay_ali_ll:
                // Only one of the two check marks is visible at a time, and the visible one
                // matches the current payType.
                pay_ali_iv.setVisibility(View.VISIBLE);
                pay_wx_iv.setVisibility(View.GONE);
                payType = 12;
                break;
            case R.id.pay_wx_ll:
                pay_ali_iv.setVisibility(View.GONE);
                pay_wx_iv.setVisibility(View.VISIBLE);
                payType = 13;
                break;
            case R.id.pay_btn:{
                // Hiding the start panel also hides both payment rows and the pay button, so no
                // second pay call can begin until a failure brings that panel back.
                pay_start_ll.setVisibility(View.GONE);
                pay_ing_rl.setVisibility(View.VISIBLE);

                pay_ing_anim.setSpeed(1.5f);
                // The composition loads from assets asynchronously; it plays at the 1.5 speed set
                // above only once it arrives.
                LottieCompositionFactory.fromAsset(activity, "load_anim.json").addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition composition) {
                        pay_ing_anim.setComposition(composition);
                        pay_ing_anim.playAnimation();
                    }
                });
                // payType is sent as a string, so 13 becomes "13".
                PayManager.getInstance().pay(activity, payInfo, payType + "", new PayManager.PayStatusListener() {
                    @Override
                    public void onPayResult(int result, String msg) {
                        // Result codes are split three ways: 0 is success, any negative value is a
                        // failure, and any positive value is treated as a progress update.
                        if(result == 0){
                            pay_ing_anim.cancelAnimation();
                            pay_ing_rl.setVisibility(View.GONE);
                            pay_end_rl.setVisibility(View.VISIBLE);
                            DownloadInfo downloadInfo = new DownloadInfo();
                            downloadInfo.setGameId(payInfo.getPayObjId());
                            downloadInfo.setEventName("EVENT_PAY_SUCCESS");
                            // Reports the success through DownloadManager2 as an update carrying
                            // the paid object's id and the event name.
                            DownloadManager2.getInstance().postUpdate(downloadInfo, false);
                            // The end panel stays up for 1500 ms. The callback then fires before
                            // dismiss, so the caller runs while the popup is still showing.
                            pay_end_rl.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(callback != null){
                                        callback.onResult(0);
                                    }
                                    getPopupWindow().dismiss();
                                }
                            }, 1500);
                        }else if(result < 0){
                            pay_ing_anim.cancelAnimation();
                            pay_ing_rl.setVisibility(View.GONE);
                            // Bringing the start panel back lets the user pick a row and try
                            // again.
                            pay_start_ll.setVisibility(View.VISIBLE);
                            // A code of -2 gets a modal dialog with the message and one button;
                            // every other negative code, such as -1, gets a toast instead.
                            if(result == -2){
                                // Stored in a field so the button listener, which runs after
                                // showCustomDialog has returned, can reach the dialog.
                                dialog = DialogUtil.showCustomDialog(ActivityStack.top(), "温馨提示", msg, "确定", null,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        }, null, R.layout.dialog_confirm_view2);
                            }else{
                                ToastUtils.showToast(msg);
                            }


                        }else{
                            // A positive code, for example 1, only replaces the in-progress hint
                            // with msg. The animation keeps running and the panel stays until a 0
                            // or a negative code follows.
                            pay_ing_hint.setText(msg);
                        }
                    }
                });
            }
                break;
        }
    }
}
