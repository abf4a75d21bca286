/*
 * Picks one rounding strategy when built and forwards layout and draw calls to it. On API 21 and
 * later it uses the outline strategy, and on earlier versions the canvas strategy. The radius is
 * fixed at construction, and RoundImageView builds a new delegate whenever the radius changes.
 */
package com.gm88.v2.view.round;

import android.graphics.Canvas;
import android.view.View;

/**
 * 图像圆角处理delegate
 */
public class RoundDelegate implements RoundCallback {

    private View view;
    private int radius;

    private RoundStrategy strategy;

    public RoundDelegate(View view, int radius) {
        this.view = view;
        this.radius = radius;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            strategy = new OutlineRoundStrategy(view, radius);
        } else {
            strategy = new CanvasRoundStrategy(view, radius);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        strategy.onLayoutChanged(left, top, right, bottom);
    }

    public void preDraw(Canvas canvas) {
        strategy.preDraw(canvas);
    }

    public void postDraw(Canvas canvas) {
        strategy.postDraw(canvas);
    }


    @Override
    public void setRadius(float radius) {

    }

}
