/*
 * Draws a filled circle in a configurable color, with a white check mark over it while selected.
 * The color comes from index 0 of the roundView styleable, white by default, and
 * setBackgroundColor replaces it. setSelected and setBackgroundColor both invalidate so that
 * onDraw repaints, and getBackgroundColor reports the current color as an RGB hex string.
 */
package com.gm88.v2.view.richeditor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.kate4.game.R;

public class RoundView extends View {
    //填充颜色
    private int fillColor;
    // 是否选中状态
    private boolean selected;

    private Paint fillPaint;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.roundView);
        fillColor = ta.getColor(0, Color.WHITE);
        ta.recycle();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke width only affects the check-mark lines, because the circle is drawn with
        // FILL style.
        fillPaint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        // The radius is half the width, so on a non-square canvas the circle is sized by its width
        // and centered.
        canvas.drawCircle(width / 2, height / 2, width / 2, fillPaint);

        if (selected) {
            fillPaint.setColor(Color.WHITE);
            // The two lines form a check mark in proportional coordinates; on a 64x64 canvas they
            // run from (20,32) to (28,40) and then on to (44,24).
            canvas.drawLine(width * 5 / 16, height / 2, width * 7 / 16, height * 5 / 8, fillPaint);
            canvas.drawLine(width * 7 / 16, height * 5 / 8, width * 11 / 16, height * 3 / 8, fillPaint);
        }
    }

    public String getBackgroundColor() {
        // Masking with 0xFFFFFF drops the alpha byte, so 0xFF336699 becomes "#336699".
        return String.format("#%06X", 0xFFFFFF & fillColor);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        this.fillColor = color;
        fillPaint.setColor(color);
        invalidate();
    }
}
