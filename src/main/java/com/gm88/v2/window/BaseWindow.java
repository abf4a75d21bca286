/*
 * Base for popup helpers: each subclass builds its PopupWindow in createPopupWindow,
 * getPopupWindow builds it once on first use and caches it, and setWindowAlpha fades the host
 * activity window around the popup.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow基类，处理周边背景暗下去的逻辑
 */

public abstract class BaseWindow {
    protected final Activity activity;
    protected PopupWindow popupWindow;

    public BaseWindow(Activity activity) {
        this.activity = activity;
    }

    public PopupWindow getPopupWindow(){
        if(popupWindow==null){
            popupWindow = createPopupWindow();
        }
        return popupWindow;
    }

    protected abstract PopupWindow createPopupWindow();

    /**
     * Sets the alpha of the whole activity window, so 1f restores it and any lower value must be
     * reset by the caller, for example in a dismiss listener.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Returns the first child of android.R.id.content, the root of the layout set on the activity.
     */
    public static View getContentView(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }
}
