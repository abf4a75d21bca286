/*
 * Calls each rounding strategy answers: a layout change, and drawing before and after the content.
 */
package com.gm88.v2.view.round;

import android.graphics.Canvas;

public interface RoundHandler {

    void onLayoutChanged(int left, int top, int right, int bottom);

    void preDraw(Canvas canvas);

    void postDraw(Canvas canvas);
}
