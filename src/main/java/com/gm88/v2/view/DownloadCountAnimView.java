/*
 * Draws a stroked icon made of an open circle, a vertical line and a check-shaped pair of strokes,
 * and can loop it as an animation. One progress value from 0 to 1.5 decides what onDraw shows: the
 * arc always, the line growing between 0.5 and 1, and the two check strokes growing from 0.7 to
 * 1.5. onMeasure derives every endpoint from the measured size. startAnimation loops progress with
 * an infinite ValueAnimator, and stopAnimation returns it to 1.5, the fully drawn still icon.
 */
package com.gm88.v2.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.gm88.game.utils.DensityUtils;

public class DownloadCountAnimView extends View {
    private Paint paint;
    private int viewWidth,viewHeight;
    /**
     * 1.5 is the top of the animated range, so the complete icon shows before any animation runs.
     */
    private float progress = 1.5f;
    private int strokeWidth;

    private float lineStartX,lineStartY;
    private float lineEndX,lineEndY;
    private float checkStartX,checkStartY;
    private float checkMidX, checkMidY;
    private float checkRightStartX, checkRightStartY;
    private float checkRightEndX, checkRightEndY;
    private float checkLengthScale;
    private ValueAnimator animator;
    public DownloadCountAnimView(Context context) {
        super(context);
        initPaint();
    }

    public DownloadCountAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DownloadCountAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public DownloadCountAnimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint(){
        // A 1 dp stroke, also used to inset the arc bounds so the stroke is not cut off at the
        // view edges.
        strokeWidth = DensityUtils.dpToPx(getContext(), 1);
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The line runs down the horizontal center from a quarter of the height to three quarters
        // of it, less 1 dp.
        lineStartX = viewWidth * 1.0f / 2;
        lineStartY = viewHeight * 1.0F / 4;
        lineEndX = viewWidth * 1.0f / 2;
        lineEndY = viewHeight * 3.0F / 4 - DensityUtils.dpToPx(getContext(),1);

        // Both check strokes start at the bottom point (w/2, 3h/4) and head to (w/4, h/2) on the
        // left and (3w/4, h/2) on the right.
        checkStartX = viewWidth * 1.0f / 2;
        checkStartY = viewHeight * 3.0f / 4;
        checkMidX = viewWidth *1.0f/ 4;
        checkMidY = viewHeight *1.0f/ 2;
        checkRightStartX = viewWidth * 1.0F / 2;
        checkRightStartY = viewHeight * 3.0f / 4;
        checkRightEndX = viewWidth * 3.0F / 4;
        checkRightEndY = viewHeight * 1.0F / 2;
        // 1.25 times the 0.8 span from 0.7 to 1.5 gives 1, so the strokes reach full length
        // exactly at the top of the range.
        checkLengthScale = 1.25f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //start dwaring the two parts:
        //the first ,the  open arc
        canvas.drawArc(new RectF(0+strokeWidth,0+strokeWidth,viewWidth-strokeWidth,viewHeight-strokeWidth),40,340,false,paint);
        //the second part :
        //first a short side line , then the check line
        //the line part.(50%-100%)

        if (progress > 0.5 && progress < 1){
            // Grows the line at double rate over 0.5 to 1; example: progress 0.75 gives 0.25 * 2 =
            // 0.5, half length.
            canvas.drawLine(lineStartX, lineStartY,lineEndX,lineStartY+(lineEndY-lineStartY)* (progress-0.5f) * 2,paint);
        }else if (progress > 1){
            //keep drawing only the vertical line
            canvas.drawLine(lineStartX,lineStartY,lineEndX,lineEndY,paint);
        }

        // The check strokes grow linearly from zero length; example: progress 1.1 gives 0.4 * 1.25
        // = 0.5, so each stroke reaches halfway to its end point.
        if (progress > 0.7){
            canvas.drawLine(checkStartX, checkStartY,
                    checkStartX - (checkStartX - checkMidX)*(progress-0.7f)*checkLengthScale,
                    checkStartY-(checkStartY - checkMidY)*(progress-0.7f)*checkLengthScale,
                    paint);
            // lineStartX equals checkRightStartX (both half the width), so this end x is still
            // measured from the stroke's own start.
            canvas.drawLine(checkRightStartX, checkRightStartY,
                    lineStartX + (checkRightEndX - checkRightStartX)*(progress-0.7f)*checkLengthScale,
                    checkRightStartY-(checkRightStartY-checkRightEndY) * (progress-0.7f) * checkLengthScale,
                    paint);
        }
    }

    public void startAnimation(){
        // The animator is built once and reused; later calls only start it when it is not already
        // running.
        if (animator == null){
            // Runs 0 to 1.5 in 1500 ms with deceleration and repeats forever, so it stops only by
            // being cancelled.
            animator =ValueAnimator.ofFloat(0f, 1.5f);
            animator.setDuration(1500);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Resets progress at start so the first frame begins with only the arc.
                    progress = 0f;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    progress = 0f;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // On cancel the view redraws the full still icon at 1.5.
                    progress = 1.5f;
                    invalidate();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    /**
     * Sets progress to 1.5 even when nothing is running; only the cancel listener requests a
     * redraw.
     */
    public void stopAnimation(){
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        progress = 1.5F;

    }

    /**
     * Takes a color resource id and resolves it through getResources().getColor; it does not take
     * a packed color value.
     */
    public void setPaintColor(int color){
        paint.setColor(getResources().getColor(color));
        invalidate();
    }

}
