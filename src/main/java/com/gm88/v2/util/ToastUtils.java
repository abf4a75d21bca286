/*
 * Adds toast helpers on top of the base ToastUtils; two of them show nothing when ActivityStack
 * has no activity, and the resource variant looks up the string through the application context.
 */
package com.gm88.v2.util;

import com.gm88.game.SampleApplication;

public class ToastUtils extends com.jalravex.utils.ToastUtils {


    public static void showToast2(String msg){
        showToast(msg);
    }

    public static void showToastResource(int resId) {
        if(ActivityStack.top() != null){
           showToast(SampleApplication.getAppContext().getResources().getString(resId));
        }
    }

    public static void showToastIfActive(String msg){
        if(ActivityStack.top() != null) {
            showToast2(msg);
        }
    }

}
