/*
 * Shows a centred message when a store exchange fails, with two buttons and a close icon. Either
 * show overload builds the popup and displays it at the centre of the activity's content view; the
 * shorter overload passes no dismiss action. Every click first dismisses the popup, which restores
 * the alpha and runs onDismissAction if one was given. Only the right button then does more,
 * moving the user toward the mission home screen.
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
import com.gm88.v2.activity.mission.MissionHomeActivity;
import com.gm88.v2.activity.store.StoreGoodsDetailActivity;
import com.gm88.v2.activity.store.StoreHomeActivity;
import com.gm88.v2.bean.Goods;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.view.Kate4TextView;
import com.kate4.game.R;

public class ExchangeFailWindow extends BaseWindow {

    private Goods goods;
    private String message;
    private Runnable onDismissAction;
    @BindView(R.id.ad_close)
    ImageView adClose;
    @BindView(R.id.title)
    Kate4TextView title;
    @BindView(R.id.content)
    Kate4TextView content;
    @BindView(R.id.leftBtn)
    TextView leftBtn;
    @BindView(R.id.rightBtn)
    TextView rightBtn;

    /**
     * onDismissAction may be null; when it is given, it runs on each dismiss, whatever closed the
     * popup.
     */
    public ExchangeFailWindow(Activity activity, Goods goods, String message,Runnable onDismissAction) {
        super(activity);
        this.goods = goods;
        this.message = message;
        this.onDismissAction = onDismissAction;
    }

    public static void show(Activity activity, Goods goods, String message) {
        new ExchangeFailWindow(activity,goods,message,null).createPopupWindow()
                .showAtLocation(getContentView(activity), Gravity.CENTER,0,0);
    }

    public static void show(Activity activity, Goods goods, String message,Runnable onDismissAction) {
        new ExchangeFailWindow(activity,goods,message,onDismissAction).createPopupWindow()
                .showAtLocation(getContentView(activity), Gravity.CENTER,0,0);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_exchange_fail, null);
        ButterKnife.bind(this, contentView);

        // message is shown in the title view; the content view keeps its layout text.
        title.setText(message);

        // Width is the screen width minus 40 dp; a 1080 px screen at density 3 gives 1080 − 120 =
        // 960 px.
        popupWindow = new PopupWindow(contentView,DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 40), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // This popup stays focusable and outside-touchable, so a tap outside it or the back key
        // also dismisses it and runs onDismissAction.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.4f);
        // This listener restores the dim and runs onDismissAction. It fires on every
        // close, outside taps included.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                if(onDismissAction != null) {
                    onDismissAction.run();
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }
    @OnClick({R.id.leftBtn, R.id.rightBtn, R.id.ad_close})
    public void onViewClicked(View view) {
        // Dismissing before the switch means onDismissAction has already run by the time the right
        // button navigates.
        getPopupWindow().dismiss();
        switch (view.getId()) {
            case R.id.leftBtn:

                break;
            case R.id.rightBtn:
                // Restores full opacity here.
                setWindowAlpha(1.0f);
                // If MissionHomeActivity is already on the activity stack, the store home and
                // goods detail screens are finished instead of a new one being opened; otherwise
                // the mission home is opened with the tapped view passed along.
                if(ActivityStack.containsSimpleName(MissionHomeActivity.class.getSimpleName())) {
                    ActivityStack.finishByClass(new Class[]{
                            StoreHomeActivity.class,StoreGoodsDetailActivity.class
                    });
                }else {
                    ActivityNavigator.loadMissionHomeAndOpen(activity,view);
                }

                break;
            case R.id.ad_close:
                break;
        }
    }
}
