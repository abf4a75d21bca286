/*
 * Fills the view with a vertical linear gradient from startColor at the top to endColor at the
 * bottom; nothing is drawn until setColors creates the shader.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class GradientView extends View {
    private int startColor,endColor;
    private LinearGradient gradient;

    public GradientView(Context context) {
        super(context);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    public void setColors(int startColor,int endColor){
        this.startColor = startColor;
        this.endColor = endColor;
        // Built from the height measured at call time and rebuilt in onSizeChanged() when the
        // view is laid out or resized.
        gradient = new LinearGradient(0,0,0,getMeasuredHeight(),startColor,endColor, Shader.TileMode.MIRROR);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds only after setColors has run, so a view without colors stays blank through
        // resizes.
        if (gradient != null){
            // MIRROR tiling reflects the gradient for any area outside the 0 to h span.
            gradient = new LinearGradient(0,0,0,h,startColor,endColor, Shader.TileMode.MIRROR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradient != null){
            // A new Paint is created on every draw and carries only the current shader; the
            // rectangle covers the measured width and height.
            Paint paint = new Paint();
            paint.setShader(gradient);
            canvas.drawRect(0,0,getMeasuredWidth(),getMeasuredHeight(),paint);
        }
    }
}
