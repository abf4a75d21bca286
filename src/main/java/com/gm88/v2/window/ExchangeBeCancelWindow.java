/*
 * Shows a centred notice that a store exchange was cancelled, using the log's remark as HTML in
 * the title. It is opened through the static show, which builds the popup and places it at the
 * centre of the activity's content view. The popup is neither focusable nor outside-touchable, so
 * only the confirm button or the close icon close it. Both of them dismiss and then call
 * markCancelLogRead, which notifies the callback and tells the server the log has been read.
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

import com.gm88.game.utils.AppUtils;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.StoreGoodsExChangeLog;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.StatCallback;
import com.kate4.game.R;

import java.util.Map;

public class ExchangeBeCancelWindow extends BaseWindow {

    private StoreGoodsExChangeLog log;

    @BindView(R.id.ad_close)
    ImageView adClose;
    @BindView(R.id.title)
    Kate4TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.enter)
    TextView enter;

    private StatCallback callback;
    public ExchangeBeCancelWindow(Activity activity, StoreGoodsExChangeLog log, StatCallback callback) {
        super(activity);
        this.log = log;
        this.callback = callback;
    }
    /**
     * createPopupWindow is called directly and its result shown at once, so each call builds a
     * fresh window and layout.
     */
    public static void show(Activity activity, StoreGoodsExChangeLog log, StatCallback callback) {
        new ExchangeBeCancelWindow(activity,log,callback).createPopupWindow()
                .showAtLocation(getContentView(activity), Gravity.CENTER,0,0);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_exchange_cancel, null);
        ButterKnife.bind(this, contentView);

        HtmlUtils.setHtmlText(log.getRemark(),title);

        // Width is the screen width minus 40 dp, which leaves about 20 dp on each side when
        // centred; a 1080 px screen at density 3 gives 1080 − 120 = 960 px.
        popupWindow = new PopupWindow(contentView,DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 40), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // These calls override the focusable flag from the constructor, so outside taps and the
        // back key do not close this popup.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }
    @OnClick({R.id.enter})
    public void onViewClicked() {
        getPopupWindow().dismiss();
        markCancelLogRead();
    }

    private void markCancelLogRead() {
        if(callback != null) {
            // The callback fires with an empty string before the request is sent, whatever the
            // request's outcome.
            callback.onResult("");
        }
        Map<String,String> params = AppUtils.buildAuthParams("shop.cancel_log_read");
        params.put("id",log.getId());
        // The response is ignored, since onNext does nothing.
        ApiClient2.getInstance().postObject(new ActivitySubscriber(activity) {
            @Override
            public void onNext(Object o) {

            }
        },params);
    }
    @OnClick(R.id.ad_close)
    public void onViewClosedClicked() {
        getPopupWindow().dismiss();
        markCancelLogRead();
    }
}
