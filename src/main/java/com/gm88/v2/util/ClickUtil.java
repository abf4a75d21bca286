/*
 * Throttles clicks with one static timestamp shared by every caller. A click is fast when it comes
 * within 600 ms of the last accepted click.
 */
package com.gm88.v2.util;

/**
 * 防止按钮在短时间内被重复点击
 */

public class ClickUtil {

    private static long lastClickTime; //最近一次点击时间

    /**
     * 是否快速点击
     *
     * @return true 快速点击，false 非快速点击
     */
    public static boolean isFastClick() {
        if (lastClickTime == 0) {
            lastClickTime = System.currentTimeMillis();
            return false;
        } else if (System.currentTimeMillis() - lastClickTime > 600) {
            lastClickTime = System.currentTimeMillis();
            return false;
        } else {
            return true;
        }
    }
}
