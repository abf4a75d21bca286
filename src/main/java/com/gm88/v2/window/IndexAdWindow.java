/*
 * Shows the home-screen ad as a centred popup. show constructs the window; createPopupWindow
 * inflates and binds the layout, loads the ad image and configures the popup; show then displays
 * it and logs INDEX_AD_SHOW with the ad's note fields. The optional WindowCallback gets
 * onWindowShown during creation and onWindowDismissed from the dismiss listener, which also undoes
 * the 0.4 dimming. A tap on the image logs INDEX_AD_CLICK, routes to the ad link and closes; the
 * close icon only closes.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.UriRouter;
import com.gm88.v2.bean.IndexAd;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.window.task.WindowCallback;
import com.kate4.game.R;

/**
 * 首页广告弹窗
 */
public class IndexAdWindow extends BaseWindow {

    private IndexAd ad;
    /**
     * May be null; every use of the callback is guarded.
     */
    private WindowCallback listener;

    public IndexAdWindow(Activity activity, IndexAd ad, WindowCallback listener) {
        super(activity);
        this.ad = ad;
        this.listener = listener;
    }

    @BindView(R.id.ad_image)
    ImageView adImage;
    @BindView(R.id.ad_close)
    ImageView adClose;

    @Override
    protected PopupWindow createPopupWindow() {
        View root = LayoutInflater.from(activity).inflate(R.layout.window_index_ad, null);
        ButterKnife.bind(this, root);
        ImageUtils.loadImage(activity, adImage, ad.getAdv_img(), 0, 0, 0);
        popupWindow = new PopupWindow(root,
                DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 40),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.4f);
        // Fired while the popup is being built, before show calls showAtLocation.
        if (listener != null) {
            listener.onWindowShown();
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                if (listener != null) {
                    listener.onWindowDismissed();
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }

    @OnClick({R.id.ad_image, R.id.ad_close})
    public void onViewClicked(View view) {
        // Both taps are reported as user activity before any branch runs.
        ViewUtils.markUserActive();
        switch (view.getId()) {
            case R.id.ad_image:
                // Logs and routes before dismissing, so the dismiss callback comes after the route
                // call.
                UStatisticsUtil.onEvent("INDEX_AD_CLICK", ad.getNote(), ad.getNoteType());
                UriRouter.routeUrl(activity, ad.getAdv_link());
                getPopupWindow().dismiss();
                break;
            case R.id.ad_close:
                getPopupWindow().dismiss();
                break;
        }
    }

    public static void show(Activity activity, IndexAd ad, WindowCallback listener) {
        IndexAdWindow indexAdWindow = new IndexAdWindow(activity, ad, listener);
        indexAdWindow.createPopupWindow().showAtLocation(getContentView(activity), Gravity.CENTER, 0,
                0);
        // Logged only after showAtLocation returns, so a show that throws skips this event.
        UStatisticsUtil.onEvent("INDEX_AD_SHOW", ad.getNote(), ad.getNoteType());
    }
}
