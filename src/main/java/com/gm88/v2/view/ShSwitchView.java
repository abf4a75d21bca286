/*
 * Draws a two-state switch from one float, progress, which onDraw turns into the track colour and
 * the knob position. setOn stores the new state at once, then either jumps progress to 0 or 1 or
 * animates it there, so isOn already reports the new state while the knob is still moving. Taps
 * reach performClick through onTouchEvent; performClick flips the state through setOn and then
 * tells the listener. Detaching cancels any animation and snaps progress to match on.
 */
package com.gm88.v2.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.kate4.game.R;

/**
 * On/off switch: a rounded track filled with tintColor when on, and a white knob that slides
 * between the ends. A tap by the user flips it and tells the listener; setOn changes it from code
 * without telling the listener.
 */
public class ShSwitchView extends View {

    private static final int DEFAULT_TINT = Color.parseColor("#FF6E3F");
    private static final int OFF_TRACK = Color.parseColor("#E5E5E5");
    private static final long ANIMATION_DURATION = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private int tintColor = DEFAULT_TINT;
    private boolean on;
    /**
     * 0 is fully off and 1 fully on; it runs between them while animating.
     */
    private float progress;
    private ValueAnimator animator;
    private OnSwitchStateChangeListener listener;

    public ShSwitchView(Context context) {
        super(context);
        init(null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ShSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ShSwitchView);
            tintColor = a.getColor(R.styleable.ShSwitchView_tintColor, DEFAULT_TINT);
            a.recycle();
        }
        // on is still false here, so every switch starts off with progress 0.
        progress = on ? 1f : 0f;
        setClickable(true);
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        setOn(on, false);
    }

    /**
     * Changes the state from code; the listener is not told.
     */
    public void setOn(boolean on, boolean animated) {
        // Cancelling first stops an older animation from overwriting progress after the new state
        // is set.
        if (animator != null) {
            animator.cancel();
        }
        this.on = on;
        float target = on ? 1f : 0f;
        // The animation is used only while attached; otherwise progress jumps straight to target
        // and the next draw shows the final state.
        if (animated && isAttachedToWindow()) {
            // Starting from the current progress, not from 0 or 1, lets a tap during an animation
            // reverse from wherever the knob is.
            animator = ValueAnimator.ofFloat(progress, target);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = target;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release counts as a tap only inside the view's bounds; releasing outside consumes
            // the event without flipping.
            if (event.getX() >= 0 && event.getX() <= getWidth() && event.getY() >= 0 && event.getY() <= getHeight()) {
                performClick();
            }
            return true;
        }
        // Claiming DOWN and MOVE keeps the gesture on this view, so the UP event arrives here.
        return event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The animation starts before the listener runs, and on already holds the new value when
        // the listener is called.
        setOn(!on, true);
        if (listener != null) {
            listener.onSwitchStateChange(on);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Wants 51 by 31 dp plus padding, and resolveSize lets an exact or smaller parent size
        // win; at density 2 the content asks for 102 by 62 px.
        int width = resolveSize((int) (51 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (31 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2f;
        trackRect.set(left, top, left + width, top + height);
        paint.setStyle(Paint.Style.FILL);
        // The track fades from grey to tint as progress rises; when disabled, both ends are grey,
        // so it stays grey. At progress 0.5 each channel is averaged, e.g. red (229 + 255) / 2 =
        // 242.
        paint.setColor(blend(OFF_TRACK, isEnabled() ? tintColor : OFF_TRACK, progress));
        canvas.drawRoundRect(trackRect, radius, radius, paint);

        // inset keeps the knob at least 1 px inside the track; at 62 px height, radius 31 gives
        // inset 3.72 and knob radius 27.28.
        float inset = Math.max(1f, height * 0.06f);
        float knobRadius = radius - inset;
        // The knob centre slides between the centres of the two round ends, so the knob never
        // crosses the track edge; progress 0.5 places it midway.
        float startX = left + radius;
        float endX = left + width - radius;
        float cx = startX + (endX - startX) * progress;
        // A translucent dark circle, shifted down by half the inset and drawn first, shows as a
        // shadow under the white knob.
        paint.setColor(Color.parseColor("#22000000"));
        canvas.drawCircle(cx, top + radius + inset / 2f, knobRadius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }

    /**
     * Mixes two colours linearly, channel by channel; ratio 0 gives from and 1 gives to, with each
     * channel truncated by the int cast.
     */
    private static int blend(int from, int to, float ratio) {
        float inverse = 1f - ratio;
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        // A cancelled animation leaves progress partway, so snapping it here makes the view draw
        // its final state when it is attached again.
        progress = on ? 1f : 0f;
        super.onDetachedFromWindow();
    }

    /**
     * Told when the user flips the switch.
     */
    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }
}
