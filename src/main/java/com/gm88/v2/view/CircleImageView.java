/*
 * An image view that draws its picture clipped to a circle, with an optional ring. Every image
 * setter turns the new image into a Bitmap and wraps it in a clamped BitmapShader. onDraw rebuilds
 * the shader matrix from the current scale type and size, then fills a circle slightly inside the
 * smaller half-dimension. The ring width and color come from the cdwidth and cdcolor attributes.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.gm88.game.utils.DensityUtils;
import com.kate4.game.R;

public class CircleImageView extends AppCompatImageView {

    /**
     * RGB_565 has no alpha channel, so drawables converted here lose any transparency.
     */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.RGB_565;
    /**
     * A ColorDrawable becomes a 2x2 bitmap, and the clamped shader spreads its color over the
     * whole circle.
     */
    private static final int COLOR_BITMAP_SIZE = 2;

    private BitmapShader shader;
    private Bitmap image;

    private Paint fillPaint;

    private Paint borderPaint;
    private int borderColor;
    private int borderWidth;

    public CircleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        // A width of 0, the default, leaves borderPaint null, so onDraw skips the ring. Otherwise
        // the ring color defaults to opaque white.
        borderWidth = attributes.getDimensionPixelOffset(R.styleable.CircleImageView_cdwidth, 0);
        if (borderWidth > 0) {
            borderColor = attributes.getColor(R.styleable.CircleImageView_cdcolor, 0xffffffff);
            borderPaint = new Paint();
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
        }
        attributes.recycle();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (null == image || null == shader) {
            return;
        }
        if (image.getHeight() == 0 || image.getWidth() == 0) {
            return;
        }
        updateShaderMatrix();
        fillPaint.setShader(shader);
        // The radius is half the smaller side minus dpToPx(1). Example: for a 100x80 px view where
        // that value is 2, the radius is 40 - 2 = 38, centred at (50, 40). The ring uses the same
        // radius, with its stroke centred on that edge.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth() / 2f, getHeight() / 2f) - DensityUtils.dpToPx(getContext(), 1), fillPaint);
        if (null != borderPaint) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth() / 2f, getHeight() / 2f) - DensityUtils.dpToPx(getContext(), 1), borderPaint);
        }
    }

    /**
     * A null image leaves the previous shader and paint in place, but onDraw returns early on a
     * null image, so nothing is drawn.
     */
    private void setupShader() {
        if (null == image) {
            return;
        }
        shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        image = bm;
        setupShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        image = drawableToBitmap(drawable);
        setupShader();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        // Only the id is passed in, so the drawable is read back after super has loaded it.
        image = drawableToBitmap(getDrawable());
        setupShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // A null uri clears the image, so onDraw draws nothing.
        image = uri != null ? drawableToBitmap(getDrawable()) : null;
        setupShader();
    }

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable is drawn into a new bitmap at its
     * intrinsic size. A drawable with no intrinsic size reports -1, which makes createBitmap
     * throw. That exception is caught and yields null, so nothing is drawn.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (null == drawable) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(COLOR_BITMAP_SIZE, COLOR_BITMAP_SIZE
                        , BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth()
                        , drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void updateShaderMatrix() {
        if (null == image) {
            return;
        }
        if (Math.min(getWidth(), getHeight()) == 0) {
            //宽高未赋值
            return;
        }

        Matrix matrix = new Matrix();
        float dWidth;
        float dHeight;

        int vWidth = getWidth();
        int vHeight = getHeight();
        int bWidth = image.getWidth();
        int bHeight = image.getHeight();

        matrix.reset();
        dWidth = vWidth / (float) bWidth;
        dHeight = vHeight / (float) bHeight;

        if (getScaleType() == ScaleType.CENTER) {//shader默认使用CENTER效果
            matrix.postTranslate((vWidth - bWidth) / 2F, (vHeight - bHeight) / 2F);
        } else if (getScaleType() == ScaleType.CENTER_CROP) {
            // Example: a 100x100 view and a 200x100 bitmap give dWidth 0.5, dHeight 1 and scale 1.
            // The shift is (-50, 0), cropping the sides. For the same sizes, CENTER_INSIDE gives
            // scale 0.5 and a shift of (0, 25).
            float scale = Math.max(dWidth, dHeight);
            matrix.postScale(scale, scale);
            matrix.postTranslate((vWidth - scale * bWidth) / 2F, (vHeight - scale * bHeight) / 2F);
        } else if (getScaleType() == ScaleType.CENTER_INSIDE) {
            // Capped at 1, so a small bitmap is centred but never enlarged.
            float scale = Math.min(1f, Math.min(dWidth, dHeight));
            matrix.postScale(scale, scale);
            matrix.postTranslate((vWidth - scale * bWidth) / 2F, (vHeight - scale * bHeight) / 2F);
        } else {
            RectF drawableRect = new RectF(0, 0, bWidth, bHeight);
            RectF viewRect = new RectF(0, 0, vWidth, vHeight);

            switch (getScaleType()) {
                case FIT_CENTER:
                    matrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
                    break;
                case FIT_START:
                    matrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.START);
                    break;
                case FIT_END:
                    matrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.END);
                    break;
                case FIT_XY:
                    matrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.FILL);
                    break;
                // MATRIX lands here and keeps the identity matrix, so the bitmap is drawn from the
                // top-left at its own size.
                default:
                    break;
            }
        }
        shader.setLocalMatrix(matrix);
    }
}
