/*
 * The drawn matrix is baseMatrix, which fits the drawable into the view, followed by suppMatrix,
 * which holds the user's zoom and pan. Touch events feed a scale detector for pinches and a
 * gesture detector for taps, double taps and drags. Each of these only changes suppMatrix and then
 * calls applyMatrix, which first clamps suppMatrix with checkBounds and then sets the combined
 * matrix on the view. A new drawable resets suppMatrix and refits, and a size change refits.
 * getScale reads the zoom from suppMatrix alone, so 1 means fitted.
 */
package com.gm88.game.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Full-screen picture that can be zoomed by pinching or double tapping, and dragged while zoomed.
 * The picture first fits the view, centred. A single tap goes to the single-tap listener.
 */
public class DFScaleImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnClickListener singleTapListener;

    public DFScaleImageView(Context context) {
        super(context);
        init(context);
    }

    public DFScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DFScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Goes to super because this class's own setScaleType ignores every call.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamping example: at scale 2, a pinch factor of 3 would give 6, so the factor
                // becomes 4/2 = 2. A factor of 0.4 would give 0.8, so it becomes 1/2 = 0.5, which
                // returns to the fitted size.
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Kept between the fitted size and MAX_SCALE.
                if (scale * factor < 1f) {
                    factor = 1f / scale;
                } else if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down makes onTouchEvent report it as handled, so the view keeps
                // getting the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onClick(DFScaleImageView.this);
                    return true;
                }
                // Without a single-tap listener, the view's ordinary click listener is used.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zoomed in goes back to fit; fitted zooms in around the tap.
                if (getScale() > 1.01f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= 1.01f) {
                    // Returning false while fitted leaves the drag unhandled here, so
                    // super.onTouchEvent can take it.
                    return false;
                }
                // GestureDetector gives the distance as previous minus current position, hence the
                // negation.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setSingleTapListener(OnClickListener listener) {
        this.singleTapListener = listener;
    }

    /**
     * Zoom relative to the fitted picture; 1 is fitted.
     */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // The gesture detector is called before handled in the expression, so short-circuiting
        // never skips it.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        // While zoomed, the pager around the picture must not take the drag.
        if (getParent() != null) {
            // A second finger also blocks interception, so a pinch that starts at fit is not taken
            // by the parent.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from the superclass constructor, before the matrices exist.
        if (suppMatrix == null) {
            return;
        }
        suppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Same guard as in setImageDrawable, for calls made before the fields are initialized.
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    /**
     * Fits the drawable into the view, centred, keeping its aspect ratio.
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // Before layout, or for a drawable without an intrinsic size, the base stays identity.
        // Example: a 1000×500 drawable in a 500×500 view is scaled by 0.5 to 500×250 and moved
        // down 125.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps a zoomed picture from leaving a gap at an edge, and centres it on an axis where it is
     * smaller than the view.
     */
    private void checkBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0, dy = 0;
        // An axis that fits inside the view is centred. For example, 300 wide in a 500-wide view
        // gives dx = 100 - left. A wider picture is only pushed back where an edge has pulled
        // inside the view.
        if (displayRect.width() <= viewWidth) {
            dx = (viewWidth - displayRect.width()) / 2 - displayRect.left;
        } else if (displayRect.left > 0) {
            dx = -displayRect.left;
        } else if (displayRect.right < viewWidth) {
            dx = viewWidth - displayRect.right;
        }
        if (displayRect.height() <= viewHeight) {
            dy = (viewHeight - displayRect.height()) / 2 - displayRect.top;
        } else if (displayRect.top > 0) {
            dy = -displayRect.top;
        } else if (displayRect.bottom < viewHeight) {
            dy = viewHeight - displayRect.bottom;
        }
        // Applied to suppMatrix so the correction persists into the next gesture.
        suppMatrix.postTranslate(dx, dy);
    }

    private void applyMatrix() {
        // Must run before the matrix is composed, or the frame would draw the unclamped position.
        checkBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Ignoring every call keeps the view in MATRIX, which the base matrix needs to fit the
     * picture.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // Always MATRIX; the fit is done by the base matrix.
    }
}
