package com.gm88.game.utils;

import android.content.Context;

/**
 * dp 与 px 换算、屏幕宽度
 */
public class DensityUtils {

    /**
     * dp to pixels, rounded to the nearest pixel: 10 dp at density 3 gives 30.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
