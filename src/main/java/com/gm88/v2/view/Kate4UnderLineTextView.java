/*
 * Kate4TextView variant that underlines and anti-aliases its text, applied both wherever style
 * attributes are read and in the context-only constructor.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class Kate4UnderLineTextView extends Kate4TextView {

    /**
     * This constructor never calls readStyleAttributes, so it sets the underline on the paint itself.
     */
    public Kate4UnderLineTextView(Context context) {
        super(context);
        TextPaint paint = getPaint();
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        paint.setAntiAlias(true);
    }

    public Kate4UnderLineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(attrs, 0);
    }

    public Kate4UnderLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(attrs, defStyleAttr);
    }

    public Kate4UnderLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(attrs, defStyleAttr);
    }

    @Override
    protected void readStyleAttributes(AttributeSet attrs, int defStyleAttr) {
        super.readStyleAttributes(attrs, defStyleAttr);
        TextPaint paint = getPaint();
        // setFlags replaces the whole flag set rather than adding to it, so anti-aliasing has to
        // be switched on again afterwards.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        paint.setAntiAlias(true);
    }

}
