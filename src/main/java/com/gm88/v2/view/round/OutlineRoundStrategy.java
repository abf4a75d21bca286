/*
 * Rounds corners through the view's outline instead of the canvas, using calls that need API 21.
 * preDraw turns on clipping to the outline, and postDraw installs a provider that returns a
 * rounded rectangle of the view's current size.
 */
package com.gm88.v2.view.round;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class OutlineRoundStrategy extends RoundStrategy {


    public OutlineRoundStrategy(View view, int radius) {
        super(view, radius);
    }



    @TargetApi(21)
    @Override
    public void preDraw(Canvas canvas) {
        if(radius > 0){
            view.setClipToOutline(true);
        }
    }

    @TargetApi(21)
    @Override
    public void postDraw(Canvas canvas) {
        if(radius > 0){
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(
                            0, 0,
                            view.getWidth(), view.getHeight(),
                            radius);
                }
            });

        }

    };

    /**
     * Nothing needs recomputing here, because the provider reads the view's width and height each
     * time it is queried.
     */
    @Override
    public void onLayoutChanged(int left, int top, int right, int bottom) {

    }

}
