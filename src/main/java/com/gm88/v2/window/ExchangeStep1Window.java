/*
 * Shows a centered confirmation popup for exchanging a goods item and, on confirmation, posts the
 * exchange request. createPopupWindow inflates the layout, binds the views, fills the title with
 * the item's name and price, dims the activity and restores it on dismiss. onViewClicked dismisses
 * the popup for either button, but only the right button sends the request, with the goods id plus
 * any extra parameters. A successful response opens ExchangeSuccessWindow and posts an
 * ExchangeSuccessEvent on the EventBus. A failure opens ExchangeFailWindow with the error message.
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

import com.gm88.game.event.ExchangeSuccessEvent;
import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.Goods;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.view.Kate4TextView;
import com.kate4.game.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ExchangeStep1Window extends BaseWindow {
    @BindView(R.id.title)
    Kate4TextView title;

    @BindView(R.id.content)
    Kate4TextView content;

    @BindView(R.id.leftBtn)
    TextView leftBtn;

    @BindView(R.id.rightBtn)
    TextView rightBtn;

    /**
     * Optional extra request parameters, which may be null. Because putAll runs after good_id is
     * set, a good_id key in this map replaces the goods id.
     */
    private Map extraParams;
    private Goods goods;

    public ExchangeStep1Window(Activity activity, Goods goods, Map extraParams) {
        super(activity);
        this.goods = goods;
        this.extraParams = extraParams;
    }

    public static void show(Activity activity, Goods goods, Map extraParams) {
        // The popup is created and shown in one step, and the window instance is not handed back
        // to the caller.
        new ExchangeStep1Window(activity, goods, extraParams).createPopupWindow().showAtLocation(getContentView(activity), Gravity.CENTER, 0, 0);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_exchange_step1, null);
        ButterKnife.bind(this, contentView);
        // Status "2" puts the promotion price into the format and any other status puts the
        // regular price. For example, status "2" with a promotion price of 80 and a price of 100
        // shows 80. A null status throws NullPointerException at equals.
        HtmlUtils.setHtmlText(String.format(activity.getResources().getString(R.string.exchange_price),
                goods.getTitle(),
                goods.getStatus().equals("2") ? goods.getPromotion_price() : goods.getPrice()), title);
        // The width is the screen width minus 40dp. For example, if dpToPx returns 120 on a
        // 1080px-wide screen, the popup is 960px wide.
        popupWindow = new PopupWindow(contentView,
                DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 40),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置可以点击弹窗外的区域消失
        popupWindow.setOutsideTouchable(true);
        //设置可以获取焦点
        popupWindow.setFocusable(true);

        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Dims the activity while the popup is open; the dismiss listener below restores full
        // opacity.
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        //设置出场动画
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }

    @OnClick({R.id.leftBtn, R.id.rightBtn})
    public void onViewClicked(View view) {
        // Dismissed before the id check, so the left button does nothing but close the popup.
        getPopupWindow().dismiss();
        if (view.getId() == R.id.rightBtn) {
            // The request map starts from the auth parameters for shop.rechange_goods and then
            // gets the item's good_id.
            Map<String, String> map = AppUtils.buildAuthParams("shop.rechange_goods");
            map.put("good_id", goods.getGood_id());
            if (extraParams != null) {
                map.putAll(extraParams);
            }
            ActivitySubscriber subscriber = new ActivitySubscriber(activity, view) {
                @Override
                public void onNext(Object data) {
                    // The popup was already dismissed on click; PopupWindow.dismiss on a window
                    // that is not showing does nothing.
                    getPopupWindow().dismiss();
                    ExchangeSuccessWindow.show(activity, goods);
                    EventBus.getDefault().post(new ExchangeSuccessEvent());
                }

                @Override
                public void onError(Throwable e) {
                    // The base error handling runs first. The failure window then gets
                    // e.getMessage(), which is null for exceptions without a message, and a
                    // Runnable that resets this activity's alpha to 1.0.
                    super.onError(e);
                    ExchangeFailWindow.show(activity,
                            goods,
                            e.getMessage(), new Runnable() {
                                @Override
                                public void run() {
                                    setWindowAlpha(1.0f);
                                }
                            });
                }
            };
            // The result arrives only through the subscriber's onNext or onError, not as a return
            // value here.
            ApiClient2.getInstance().postObject(subscriber, map);
        }
    }
}
