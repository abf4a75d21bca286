// Stand-in for the xl MyRatingBar library (com.xl.ratingbar): not served; a small working star rating View.
package com.xl.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.kate4.game.R;

/**
 * A row of stars showing a rating; a fraction of a star is drawn partly filled. When the view is
 * clickable (android:clickable="true" or setClickable(true)) a touch sets the rating, rounded up
 * to the step size, and tells the listener. XML attributes (styleable MyRatingBar):
 * android:numStars (default 5), android:rating, android:stepSize (default 1), starEmpty and
 * starFill (drawables; plain grey and gold stars when absent), starImageSize (default 16dp) and
 * starPadding (space between stars, default 4dp).
 */
public class MyRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(MyRatingBar ratingBar, float rating);
    }

    private int numStars = 5;
    private float rating;
    private float stepSize = 1f;
    private Drawable starEmpty;
    private Drawable starFill;
    private int starSize;
    private int starPadding;
    private OnRatingChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        starSize = dp(16);
        starPadding = dp(4);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyRatingBar, defStyleAttr, 0);
            numStars = Math.max(1, a.getInt(R.styleable.MyRatingBar_android_numStars, numStars));
            rating = a.getFloat(R.styleable.MyRatingBar_android_rating, rating);
            stepSize = a.getFloat(R.styleable.MyRatingBar_android_stepSize, stepSize);
            starEmpty = a.getDrawable(R.styleable.MyRatingBar_starEmpty);
            starFill = a.getDrawable(R.styleable.MyRatingBar_starFill);
            starSize = a.getDimensionPixelSize(R.styleable.MyRatingBar_starImageSize, starSize);
            starPadding = a.getDimensionPixelSize(R.styleable.MyRatingBar_starPadding, starPadding);
            a.recycle();
        }
        if (stepSize <= 0) {
            stepSize = 1f;
        }
        rating = clamp(rating);
    }

    /** Shows the rating (0 to the number of stars); the listener is not told. */
    public void setStar(float rating) {
        this.rating = clamp(rating);
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + numStars * starSize + (numStars - 1) * starPadding;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        for (int i = 0; i < numStars; i++) {
            int left = getPaddingLeft() + i * (starSize + starPadding);
            drawStar(canvas, starEmpty, 0xFFDDDDDD, left, top, 1f);
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                drawStar(canvas, starFill, 0xFFFFB400, left, top, fill);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float stars = (event.getX() - getPaddingLeft()) / (starSize + starPadding);
            float newRating = clamp((float) Math.ceil(stars / stepSize) * stepSize);
            if (newRating != rating) {
                rating = newRating;
                invalidate();
                if (listener != null) {
                    listener.onRatingChange(this, rating);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Draws the left fraction of one star: the drawable when given, else a painted star. */
    private void drawStar(Canvas canvas, Drawable drawable, int color, int left, int top, float fraction) {
        canvas.save();
        canvas.clipRect(left, top, left + starSize * fraction, top + starSize);
        if (drawable != null) {
            drawable.setBounds(left, top, left + starSize, top + starSize);
            drawable.draw(canvas);
        } else {
            buildStarPath(left, top);
            paint.setColor(color);
            canvas.drawPath(starPath, paint);
        }
        canvas.restore();
    }

    private void buildStarPath(int left, int top) {
        starPath.reset();
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    private float clamp(float value) {
        return Math.max(0f, Math.min(numStars, value));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
