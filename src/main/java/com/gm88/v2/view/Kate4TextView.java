/*
 * Text view whose optional bold and boldMedium flags thicken the glyphs by stroking them as well
 * as filling them. The flags come from the Kate4TextView styleable attributes or from the setters,
 * which trigger a redraw.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.kate4.game.R;

public class Kate4TextView extends AppCompatTextView {

    private boolean bold;
    private boolean boldMedium;

    public Kate4TextView(Context context) {
        super(context);
    }

    public Kate4TextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(attrs, 0);
    }

    public Kate4TextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(attrs, defStyleAttr);
    }

    public Kate4TextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(attrs, defStyleAttr);
    }

    protected void readStyleAttributes(AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.Kate4TextView, defStyleAttr, 0);
        // Read by index: entry 0 is bold and entry 1 is boldMedium, both false when absent. The
        // context-only constructor skips this step, so both flags stay false.
        bold = a.getBoolean(0, false);
        boldMedium = a.getBoolean(1, false);
        a.recycle();
    }

    public void setBold(boolean bold) {
        this.bold = bold;
        invalidate();
    }

    public void setBoldMedium(boolean boldMedium) {
        this.boldMedium = boldMedium;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint is reused on every draw, so each branch sets the stroke width again: 2 for
        // bold, which wins when both flags are set, 1 for boldMedium and 0 otherwise.
        if (bold) {
            // increase the line thickness by 2 pixels.
            TextPaint paint = getPaint();
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else if (boldMedium) {
            TextPaint paint = getPaint();
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            TextPaint paint = getPaint();
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        super.onDraw(canvas);
    }
}
