/*
 * Draws two rings of small dots around the view's center and plays them as a short outward burst.
 * Colors given to setColors reach the two paints only through applyColors or startAnimation. Until
 * then, and again after a burst ends, both paints are transparent, so nothing visible is drawn.
 * startAnimation drives activeRadius, inactiveRadius and spread from one ValueAnimator, and onDraw
 * reads those fields on each frame using the center that onMeasure caches.
 */
package com.gm88.v2.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class DotsView extends View {
    /**
     * onDraw runs the dot index from 0 through this value inclusive, so each ring gets eight dots.
     */
    private static final int DOT_COUNT = 7;
    /**
     * Degrees between neighbouring dots in a ring; with eight dots the angles are 0, 51, 102 ...
     * 357.
     */
    private static final float ANGLE_STEP = 51f;
    private static final float MAX_DOT_RADIUS = 5;
    private static final float MIN_DOT_RADIUS = 3;

    private Paint activePaint = new Paint();
    private Paint inactivePaint = new Paint();
    private int centerX = 0;
    private int centerY = 0;
    private int activeColor = Color.parseColor("#ff9711");
    private int inactiveColor = Color.parseColor("#ff9711");
    private float activeRadius = MAX_DOT_RADIUS;
    private float inactiveRadius = MIN_DOT_RADIUS;
    /**
     * Ring size term: onDraw places each dot spread - 10 away from the center.
     */
    private float spread = 0;
    private AnimatorSet animatorSet = new AnimatorSet();

    public DotsView(Context context) {
        super(context);
        initPaints();
    }

    public DotsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DotsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public DotsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    private void initPaints() {
        activePaint.setColor(Color.TRANSPARENT);
        activePaint.setAntiAlias(true);
        activePaint.setStyle(Paint.Style.FILL);

        inactivePaint.setColor(Color.TRANSPARENT);
        inactivePaint.setAntiAlias(true);
        inactivePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only stores the colors; they reach the paints on the next applyColors or startAnimation
     * call, so this invalidate alone does not change what is visible.
     */
    public void setColors(int activeColor, int inactiveColor) {
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The center comes from the measure spec sizes, not from the final laid-out size.
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i = 0;
        // Ring of larger dots at angles i * 51 degrees; example: with spread 40, dot 0 sits 30 px
        // to the right of center.
        for (i = 0; i <= DOT_COUNT; i++) {
            canvas.drawCircle(
                    (float) (centerX + (spread - 10) * Math.cos(i * ANGLE_STEP * Math.PI / 180)),
                    (float) (centerY + (spread - 10) * Math.sin(i * ANGLE_STEP * Math.PI / 180)),
                    activeRadius, activePaint);
        }
        // The smaller-dot ring is rotated 24 degrees back, which places its dots roughly between
        // those of the first ring.
        for (i = 0; i <= DOT_COUNT; i++) {
            canvas.drawCircle(
                    (float) (centerX + (spread - 10) * Math.cos((i * ANGLE_STEP - 24) * Math.PI / 180)),
                    (float) (centerY + (spread - 10) * Math.sin((i * ANGLE_STEP - 24) * Math.PI / 180)),
                    inactiveRadius, inactivePaint);
        }
    }

    public void cancelAnimation() {
        animatorSet.cancel();
    }

    /**
     * Shows the dots at their current radii and spread without animating; if no burst has run yet,
     * spread is still 0, so both rings sit 10 px from the center.
     */
    public void applyColors(){
        activePaint.setColor(activeColor);
        inactivePaint.setColor(inactiveColor);
        invalidate();
    }

    public void startAnimation() {
        // Cancelling runs the old set's cancel listener synchronously, which makes the paints
        // transparent before they are recolored below.
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        //auto set the spread a moderate distances from the center.
        activePaint.setColor(activeColor);
        inactivePaint.setColor(inactiveColor);
        // The first update frame writes the same value again: the animated value starts at 1, and
        // centerX * (1 - 0.4) equals centerX * 0.6.
        this.spread = centerX * 0.6f;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value falls from 1 to 0 over 300 ms, so the dots shrink to nothing
                // while the rings widen; example: with centerX 50, spread moves from 30 to 50, and
                // the ring radius from 20 to 40 px.
                activeRadius = (float) animation.getAnimatedValue() * MAX_DOT_RADIUS;
                inactiveRadius = (float) animation.getAnimatedValue() * MIN_DOT_RADIUS;
                spread = centerX * (1 - (float) animation.getAnimatedValue() * 0.4f);
                invalidate();
            }
        });
        animatorSet.playTogether(valueAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the burst the dots are hidden and the radii restored, so a later
                // applyColors shows full-size dots.
                activePaint.setColor(Color.TRANSPARENT);
                inactivePaint.setColor(Color.TRANSPARENT);
                activeRadius = MAX_DOT_RADIUS;
                inactiveRadius = MIN_DOT_RADIUS;
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Same reset as onAnimationEnd but without invalidate, so the change appears on
                // the next draw.
                activePaint.setColor(Color.TRANSPARENT);
                inactivePaint.setColor(Color.TRANSPARENT);
                activeRadius = MAX_DOT_RADIUS;
                inactiveRadius = MIN_DOT_RADIUS;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }
}
