/*
 * Rounds a view's corners on the canvas. preDraw opens an offscreen layer over the view bounds,
 * and the view draws into that layer. postDraw then paints an inverse rounded-rect path that
 * erases everything outside the corners and restores the layer. onLayoutChanged must run before
 * drawing, because it sizes the layer bounds and builds the path. With a radius of zero every step
 * is skipped.
 */
package com.gm88.v2.view.round;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

/**
 *使用canvas绘制圆角
 */
public class CanvasRoundStrategy extends RoundStrategy {

    private RectF rect;
    private Paint clipPaint;
    private Path clipPath;



    public CanvasRoundStrategy(View view, int radius) {
        super(view, radius);
        initPaint();
    }


    private void initPaint() {
        rect = new RectF();
        clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // DST_OUT clears existing pixels where the inverse-filled path is painted, so content
        // outside the rounded rectangle is cleared.
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clipPath = new Path();
    }

    @Override
    public void preDraw(Canvas canvas) {
        if(canvas != null) {
            if (radius > 0) {
                // The layer bounds come from rect, which stays empty until onLayoutChanged sets
                // it.
                canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
            }
        }
    }

    @Override
    public void postDraw(Canvas canvas) {
        if(canvas != null){
            if(radius > 0){
                canvas.drawPath(clipPath, clipPaint);
                // restore pops the layer saved in preDraw, so preDraw and postDraw must be called
                // in pairs; both apply the same radius check.
                canvas.restore();
            }
        }
    }

    @Override
    public void onLayoutChanged(int left, int top, int right, int bottom) {
        if(radius > 0) {
            rect.set(0, 0, view.getWidth(), view.getHeight());
            updatePath();
        }

    }

    private void updatePath(){
        clipPath.reset();
        clipPath.setFillType(Path.FillType.INVERSE_WINDING);
        // The path covers the full view size from the last layout, so a size change needs another
        // onLayoutChanged to keep the corners in place.
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

}
