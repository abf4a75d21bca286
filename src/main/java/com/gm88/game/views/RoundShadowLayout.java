/*
 * Lays children out inside a rounded rectangle surrounded by a drop shadow, with an optional
 * border. Measuring and layout reserve shadowSize on every side, so children sit at shadowSize
 * plus padding plus margin from the top-left. When the size changes and shadowSize is positive, a
 * bitmap holding the blurred rounded shape is built and set as the background. Each draw then
 * renders the children into an offscreen layer bounded by the content rectangle, paints the stroke
 * and erases the pixels outside the rounded corners, so the shadow background shows around the
 * clipped content.
 */
package com.gm88.game.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;

public class RoundShadowLayout extends FrameLayout {


    /**
     * Radii in the x/y pair order Path.addRoundRect expects: top-left, top-right, bottom-right,
     * bottom-left, with each corner using the same value for both axes.
     */
    private float[] cornerRadii = new float[8];
    private float shadowSize = 0;
    private float shadowDx = 0;
    private float shadowDy = 0;
    private int shadowColor;
    private float strokeWidth = 0;
    private int strokeColor;

    private Paint fillPaint;
    private Paint shadowPaint;
    private Paint strokePaint;

    private Path clipPath;
    private Path shadowPath;

    private RectF contentRect;
    private RectF shadowRect;

    public RoundShadowLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float radius = 0;
        float topLeftRadius = 0;
        float topRightRadius = 0;
        float bottomLeftRadius = 0;
        float bottomRightRadius = 0;
        // Without attributes, every radius, the stroke width and the shadow stay zero, and both
        // colors stay 0.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundShadowLayout);
            radius = a.getDimension(2, 0);
            topLeftRadius = a.getDimension(9, radius);
            topRightRadius = a.getDimension(10, radius);
            bottomLeftRadius = a.getDimension(0, radius);
            bottomRightRadius = a.getDimension(1, radius);
            strokeWidth = a.getDimensionPixelSize(8, 0);
            strokeColor = a.getColor(7, 0x88000000);
            shadowSize = a.getDimensionPixelSize(4, 0);
            shadowColor = a.getColor(3, 0x88757575);
            shadowDx = a.getDimension(5, 0);
            shadowDy = a.getDimension(6, 0);
            a.recycle();
        }
        cornerRadii[0] = topLeftRadius;
        cornerRadii[1] = topLeftRadius;
        cornerRadii[2] = topRightRadius;
        cornerRadii[3] = topRightRadius;
        cornerRadii[4] = bottomRightRadius;
        cornerRadii[5] = bottomRightRadius;
        cornerRadii[6] = bottomLeftRadius;
        cornerRadii[7] = bottomLeftRadius;


        fillPaint = new Paint();
        clipPath = new Path();
        contentRect = new RectF();
        shadowRect = new RectF();
        shadowPath = new Path();
        shadowPaint = new Paint();
        strokePaint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content size is the widest and tallest child plus margins, padding and the shadow
        // on both sides. A 100px child with no margins or padding and shadowSize 8 gives 116px,
        // which an exact spec replaces and an at-most spec caps.
        int maxWidth = 0;
        int maxHeight = 0;

        //Measure Child
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // The shadow on both sides counts as used space, so with an exact 300px width and
            // shadowSize 8 the child is offered at most 284px, less padding and its margins.
            measureChildWithMargins(child, widthMeasureSpec, (int) shadowSize * 2, heightMeasureSpec, (int) shadowSize * 2);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            maxWidth = Math.max(maxWidth, childWidth);
            maxHeight = Math.max(maxHeight, childHeight);
        }

        //Measure Self
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight() + (int)shadowSize*2, widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom() + (int)shadowSize*2, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The background bitmap is rebuilt only for a positive size and a positive shadowSize;
        // with no shadow the view keeps whatever background it already has.
        if (w > 0 && h > 0) {
            if (shadowSize > 0) {
                updateBackground(w, h);
            }
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child is placed at its measured size at the same top-left origin inside the shadow
        // inset; layout gravity is not consulted.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int left = (int) shadowSize + lp.leftMargin + getPaddingLeft();
            int top = (int) shadowSize + lp.topMargin + getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The content rectangle is recomputed on each draw from the current size and inset by
        // shadowSize, so the shadow strip around it is left untouched.
        contentRect.set(shadowSize, shadowSize, getWidth() - shadowSize,  getHeight() - shadowSize);

        // Children are drawn into a separate layer limited to contentRect, so the DST_OUT and
        // DST_IN modes used below erase only the children's pixels and not the shadow background
        // beneath. The restore call at the end composites the layer back.
        canvas.saveLayer(contentRect, null, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);

        clipPath.reset();
        clipPath.addRoundRect(contentRect, cornerRadii, Path.Direction.CW);

        drawStroke(canvas);
        // Only the x radii at even indices are checked, and these equal the y radii by
        // construction; with all corners square, the content rectangle needs no corner erasing.
        if (cornerRadii[0] != 0 || cornerRadii[2] != 0
                || cornerRadii[4] != 0 || cornerRadii[6] != 0) {
            clipOutside(canvas);
        }
        canvas.restore();
    }


    /**
     * A stroke is centered on the path, so its width is doubled and the outer half falls outside
     * the layer: strokeWidth 3 paints 6px, of which 3px lie inside the content. The first pass
     * erases the children under the stroke with DST_OUT so a translucent strokeColor is not mixed
     * with content, and the second pass then paints the stroke normally.
     */
    private void drawStroke(Canvas canvas) {
        if(strokeWidth > 0){
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth*2);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, strokePaint);

            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            strokePaint.setColor(strokeColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, strokePaint);;
        }
    }

    private void clipOutside(Canvas canvas) {
        //draw transparent area out of stroke clip

        fillPaint.setColor(0xffffffff);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            // DST_IN with an opaque fill keeps layer pixels only where the rounded path covers
            // them and clears the rest of the layer.
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(clipPath, fillPaint);

        } else {
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                // On newer versions the region to erase is built explicitly as the whole view
                // rectangle minus the rounded path, and is then removed with DST_OUT.
                Path antiClipPath = new Path();
                antiClipPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                antiClipPath.op(clipPath, Path.Op.DIFFERENCE);
            }
            canvas.drawPath(antiClipPath, fillPaint);
        }
    }


    private void updateBackground(int width, int height) {
        Bitmap bitmap = createShadowBitmap(width, height, shadowSize, shadowDx, shadowDy, shadowColor);
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    private Bitmap createShadowBitmap(int width, int height, float shadowSize, float dx, float dy, int shadowColor) {
        Bitmap bitmap = ImageUtils.getPooledBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        float left = shadowSize;
        float right = width - shadowSize;
        float top = shadowSize;
        float bottom = height - shadowSize;

        shadowRect.set(left, top, right, bottom);

        // The shape is shrunk by |dy| at the top and bottom and by |dx| at the left and right, for
        // either sign. The shadow, shifted by dx and blurred by shadowSize, then reaches at most
        // the bitmap edge: for a 200px-wide view with shadowSize 10 and dx 4, the right edge is
        // 186, and 186 plus 4 plus 10 gives 200.
        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }

        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(shadowColor);

        // The shadow layer is skipped in the layout editor preview, which then shows only the
        // filled rounded shape.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowSize, dx, dy, shadowColor);
        }

        shadowPath.reset();
        shadowPath.addRoundRect(shadowRect, cornerRadii, Path.Direction.CW);
        canvas.drawPath(shadowPath, shadowPaint);

        return bitmap;
    }
}
