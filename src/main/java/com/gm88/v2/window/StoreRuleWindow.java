/*
 * Shows a centered popup from the window_store_rule layout, whose only bound control is a close
 * icon. showStoreRule builds the window and popup and shows it over the activity's content view.
 * The popup also closes on an outside touch. Window alpha drops to 0.4 on creation and is restored
 * to 1 on dismiss.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.util.ViewUtils;
import com.kate4.game.R;

public class StoreRuleWindow extends BaseWindow{

    @BindView(R.id.ad_close)
    ImageView adClose;

    public StoreRuleWindow(Activity context) {
        super(context);
    }

    public static void showStoreRule(Activity context){
        StoreRuleWindow thiz = new StoreRuleWindow(context);
        thiz.createPopupWindow().showAtLocation(getContentView(context), Gravity.CENTER, 0, 0);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View content = LayoutInflater.from(activity).inflate(R.layout.window_store_rule, null);
        ButterKnife.bind(this, content);

        popupWindow = new PopupWindow(content,DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 40), WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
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

    @OnClick(R.id.ad_close)
    public void onViewClicked(View view) {
        // Runs for every click routed here, before the id is checked.
        ViewUtils.markUserActive();
        // Only ad_close is bound to this handler, so this case is the only one reached.
        switch (view.getId()){
            case R.id.ad_close: {
                getPopupWindow().dismiss();
                break;
            }
        }
    }
}
