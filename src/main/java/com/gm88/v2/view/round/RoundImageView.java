/*
 * An image view that can keep a width-to-height ratio, round its corners and draw a border.
 * Attributes read at construction set the ratio, a single radius handled by a RoundDelegate around
 * dispatchDraw, and four per-corner radii applied as a clip path in onDraw. They also set a border
 * width and color, and a shape type; with the "game_icon" shape, onMeasure derives the radius from
 * the width. The setters replace these values and invalidate.
 */
package com.gm88.v2.view.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.kate4.game.R;

public class RoundImageView extends androidx.appcompat.widget.AppCompatImageView {

    private static final String gameIconTag = "game_icon";

    private RoundDelegate roundDelegate;

    private float defaultRatio = 0;
    private int roundRadius = 0;
    private String shapeType = "";
    private int topLeftRadius = 0;
    private int bottomLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomRightRadius = 0;

    private Paint borderPaint;
    private int borderWidth = 0;
    private int borderColorRes;


    /**
     * This constructor reads no attributes, so every option stays off until a setter is called.
     */
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by raw styleable index, so each index must match the position of its
        // attribute in the RoundImageView styleable.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);

        defaultRatio = ta.getFloat(0, 0);
        roundRadius = ta.getDimensionPixelSize(1, 0);
            shapeType = ta.getString(6);
            topLeftRadius = ta.getDimensionPixelSize(3, 0);
            bottomLeftRadius = ta.getDimensionPixelSize(2, 0);
            topRightRadius = ta.getDimensionPixelSize(5, 0);
            bottomRightRadius = ta.getDimensionPixelSize(4, 0);

            borderWidth = ta.getDimensionPixelSize(8, 0);
            borderColorRes = ta.getResourceId(7, R.color.color_lucency);

        // A delegate exists only for a positive radius, so a null roundDelegate means no
        // whole-view rounding.
        if (roundRadius > 0) {
            roundDelegate = new RoundDelegate(this, roundRadius);
        }

        if (borderWidth > 0) {
            initBorderPaint();
        }

        ta.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (roundDelegate != null) {
            roundDelegate.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (roundDelegate != null) {
            roundDelegate.preDraw(canvas);
        }
        // preDraw and postDraw bracket the superclass drawing, which keeps a canvas strategy's
        // layer save and restore paired.
        super.dispatchDraw(canvas);
        if (roundDelegate != null) {
            roundDelegate.postDraw(canvas);
        }
    }

    public void setDefaultRatio(float defaultRatio) {
        this.defaultRatio = defaultRatio;
        invalidate();
    }

    public void setDefaultRound(int defaultRound) {
        this.roundRadius = defaultRound;
        // The delegate is replaced outright because it takes its radius only in its constructor; a
        // value of zero still creates a delegate, whose strategy then skips every step.
        roundDelegate = new RoundDelegate(this, defaultRound);
        invalidate();
    }

    public void setBorder(int width, int resid) {
        this.borderWidth = width;
        this.borderColorRes = resid;
        initBorderPaint();
        invalidate();
    }

    /**
     * The paint captures the width and color at build time, so it must be rebuilt whenever either
     * one changes, as setBorder does.
     */
    private void initBorderPaint() {
        borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(getContext(), borderColorRes));
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 宽度固定时按比例计算高度
        if (specMode == MeasureSpec.EXACTLY && defaultRatio > 0) {
            // The height is the content width times the ratio, rounded, plus the vertical padding;
            // for example, an exact width of 300 with no padding and a ratio of 0.5 gives a height
            // of 150.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (0.5f + (specSize - getPaddingLeft() - getPaddingRight()) * defaultRatio)
                            + (getPaddingTop() + getPaddingBottom()),
                    MeasureSpec.EXACTLY);
        }

        // 游戏图标按宽度计算圆角
        if(gameIconTag.equals(shapeType)) {
            // The radius is 7/30 of the width spec size, so a 120 px icon gets a 28 px radius. The
            // delegate is rebuilt only when this value changes, and a zero result keeps the old
            // radius.
            int rightRadius = (int) (specSize * (7.0 / 30));
            if (rightRadius > 0 && rightRadius != roundRadius) {
                roundRadius = rightRadius;
                roundDelegate = new RoundDelegate(this, roundRadius);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // The border is drawn before the corner clip is set, so the clip path does not cut it; its
        // corners use roundRadius.
        if (borderPaint != null) {
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, roundRadius, roundRadius, borderPaint);
        }


        boolean has_rounded = topLeftRadius > 0 | bottomLeftRadius > 0 | topRightRadius > 0 | bottomRightRadius > 0;

        if (has_rounded) {
            // The clip is set just before super.onDraw, so only the image pixels are limited to
            // the per-corner rounded shape.
            canvas.clipPath(createClipPath(topLeftRadius, bottomLeftRadius, topRightRadius, bottomRightRadius));
        }
        super.onDraw(canvas);
    }



    private Path createClipPath(int leftTop, int leftBottom, int rightTop, int rightBottom){
        Path path = new Path();
        // Each corner takes an x and a y radius, both set to the same value so the corner stays
        // circular; a corner left at zero stays square.
        float[] radius = new float[8];
        // 左上，右上，右下，左下
        if(leftTop > 0){
            radius[1] = radius[0] = leftTop;
        }
        if(rightTop > 0){
            radius[3] = radius[2] = rightTop;
        }
        if(rightBottom > 0){
            radius[5] = radius[4] = rightBottom;
        }
        if(leftBottom > 0){
            radius[7] = radius[6] = leftBottom;
        }
        // The rectangle uses the current view size, so the path only fits once the view has been
        // laid out.
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rectF, radius, Path.Direction.CW);
        return path;
    }

}
