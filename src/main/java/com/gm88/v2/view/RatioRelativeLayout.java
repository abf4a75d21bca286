/*
 * A RelativeLayout that can derive its height from its width by a ratio and can draw a rounded
 * border. readAttributes loads the ratio, corner radius (iconHeight), style tag, stroke width and
 * colour, and a positive stroke width creates the border paint. onMeasure turns an exact width
 * into an exact height. onDraw paints the border before the children, so children draw over it.
 * With the "game_icon" tag, the corner radius is recalculated from the width on each measure.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.kate4.game.R;

public class RatioRelativeLayout extends RelativeLayout {
    /**
     * Height as a multiple of the inner width. At -1, or any value not above 0, the parent's
     * height spec is used unchanged.
     */
    private float ratio = -1;
    private Paint borderPaint;
    private float strokeWidth=0;
    private int strokeColor;
    private int iconHeight =0;
    private String styleTag = "";

    /**
     * No attributes are read here, so ratio stays -1 and no border is drawn.
     */
    public RatioRelativeLayout(Context context) {
        super(context);
    }


    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs,0);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        readAttributes(attrs,defStyleAttr);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs,defStyleAttr);
        readAttributes(attrs,defStyleAttr);
    }


    private void readAttributes(AttributeSet attrs,int defStyle){
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.RatioRelativeLayout, defStyle, 0);
        // Values are read by index into the styleable array, so the indices must match the
        // attribute order in R.styleable.RatioRelativeLayout. styleTag is null when unset, which
        // the equals call in onMeasure handles.
        ratio = typedArray.getFloat(0,-1);
        iconHeight = typedArray.getDimensionPixelSize(1,0);
        styleTag = typedArray.getString(2);
        strokeWidth = typedArray.getDimensionPixelSize(4,0);
        // Holds a colour resource id, which initPaint resolves through ContextCompat.
        strokeColor = typedArray.getResourceId(3,R.color.color_lucency);
        if(strokeWidth>0){
            initPaint();
        }
        typedArray.recycle();
    }

    private void initPaint(){
        borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(getContext(),strokeColor));
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        setWillNotDraw(false);
    }

    /**
     * Takes effect on the next measure pass. Nothing here requests a layout.
     */
    public void setRatio(float ratio){
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only an exact width is scaled. Padding is removed before scaling and added back after.
        // Example: width 300 with padding 10 on each side and ratio 0.5 gives (280 × 0.5 + 0.5),
        // truncated to 140, plus the vertical padding.
        if(widthMode== MeasureSpec.EXACTLY && ratio >0){
            int childWidthSize = (int) (widthSize-this.getPaddingLeft() - this.getPaddingRight());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((childWidthSize * ratio +.5f)) + this.getPaddingTop() + this.getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        if("game_icon".equals(styleTag)){
            // The corner radius becomes 7/30 of the full width; for example, width 300 gives 70. A
            // result of 0 keeps the XML value.
            int h = (int)(widthSize * (7.0/30));
            if(h>0&&h!= iconHeight){
                iconHeight = h;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(borderPaint!=null) {
            // The border is inset by strokeWidth on every side and uses iconHeight as the corner
            // radius. initPaint clears willNotDraw, since a ViewGroup without a background skips
            // onDraw otherwise.
            canvas.drawRoundRect(new RectF(0 + strokeWidth, 0 + strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth), iconHeight, iconHeight, borderPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
