/*
 * Compound view that lays out one ImageView and one TextView in a LinearLayout, with the image
 * first unless the imageFirst attribute is false. Constructors that receive XML attributes read
 * them into fields first, and setupViews then builds the children from those fields. Margin, text
 * colour and text size are applied by applyStyles, which setOrientation runs once the text view
 * exists. Each setter reapplies only its own part. The gap is stored in dp and always goes on the
 * side of the text view that faces the image.
 */
package com.gm88.game.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.kate4.game.R;
import com.gm88.game.utils.DensityUtils;

/**
 * 自定义一个ImgAndTxtView
 */

public class DFImgAndTxtView extends LinearLayout {

    private static final int DEFAULT_POSITION = -1;
    private static final int POSITION_START = 1;
    private static final int POSITION_END = 2;
    private static final int POSITION_BOTTOM = 3;
    private static final int POSITION_CENTER = 4;

    private int imageResId;
    private String text;
    private int orientation;
    private int position = DEFAULT_POSITION;
    private int intervalSize;
    private int textColorRes;
    private int textSizeRes;
    private boolean imageFirst = true;

    private static final String TAG = "com.gm88.game.views.DFImgAndTxtView";
    public ImageView imageView;
    private TextView textView;
    private Context context;

    public DFImgAndTxtView(Context context) {
        super(context);
        setupViews(context);
    }

    public DFImgAndTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        setupViews(context);
    }

    public DFImgAndTxtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        setupViews(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (null == attrs) return;

        //获取attrs.xml中的字段
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DFImgAndTxtView);
        // Attributes are read by raw position, so each index must match the order of entries in
        // the generated R.styleable.DFImgAndTxtView array; defaults are horizontal, a 10 dp gap,
        // image first and position -1.
        imageResId = typedArray.getResourceId(1, 0);
        text = typedArray.getString(5);
        orientation = typedArray.getInt(4, LinearLayout.HORIZONTAL);
        intervalSize = typedArray.getInteger(2, 10);
        textColorRes = typedArray.getResourceId(6, 0);
        textSizeRes = typedArray.getResourceId(7, 0);
        imageFirst = typedArray.getBoolean(3, true);
        position = typedArray.getInt(0, -1);
        typedArray.recycle();
    }

    private void setupViews(Context context) {
        this.context = context;
        // Only the default position centres both children; a position of 3 bottom-aligns them
        // below, and other values keep LinearLayout's default gravity.
        if (position == DEFAULT_POSITION) setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);

        // The order of addView decides which child comes first, and applyMargins relies on that
        // order when it picks the margin side.
        if(imageFirst) {
            addView(imageView);
            addView(textView);
        }else {
            addView(textView);
            addView(imageView);
        }

        if(imageResId != 0) {
            imageView.setImageResource(imageResId);
        }
        textView.setText(text);
        // Goes through the overridden setOrientation, which now finds the text view and applies
        // margins, colour and size for the first time.
        setOrientation(orientation);
        // Must follow setOrientation, because applyMargins gives the text view fresh params; a
        // later setIntervalSize or setOrientation call replaces them again and drops this bottom
        // gravity.
        if(position == POSITION_BOTTOM){
            LinearLayout.LayoutParams textParma = (LayoutParams) textView.getLayoutParams();
            textParma.gravity = Gravity.BOTTOM;
            LinearLayout.LayoutParams imgParma = (LayoutParams) imageView.getLayoutParams();
            imgParma.gravity = Gravity.BOTTOM;
        }
    }

    private void applyStyles() {
        applyMargins();
        applyTextColor();
        applyTextSize();
    }

    /**
     * Example: horizontal with the text after the image gets a left margin, so the gap sits
     * between them; vertical with the text first gets a bottom margin instead.
     */
    private void applyMargins() {
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dpToPx(context, intervalSize);
        if(orientation == LinearLayout.HORIZONTAL) {
            if(imageFirst) {
                textLayoutParams.setMargins(margin, 0, 0, 0);
            } else {
                textLayoutParams.setMargins(0, 0, margin, 0);
            }
        } else {
            if(imageFirst) {
                textLayoutParams.setMargins(0, margin, 0, 0);
            } else {
                textLayoutParams.setMargins(0, 0, 0, margin);
            }
        }
        textView.setLayoutParams(textLayoutParams);
    }

    private void applyTextColor() {
        // A resource id of 0 means no colour was set, and the current text colour is left alone.
        if(textColorRes != 0) {
            int textColor = ContextCompat.getColor(context, textColorRes);
            textView.setTextColor(textColor);
        }
    }

    private void applyTextSize() {
        if(textSizeRes != 0) {
            // The dimension resource is resolved to whole pixels and set with COMPLEX_UNIT_PX, so
            // no further sp scaling is applied.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(textSizeRes));
        }
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        this.orientation = orientation;
        // The LinearLayout constructor may call this override while reading android:orientation,
        // before setupViews has created the text view, so styles are applied only once the view
        // exists.
        if (textView != null) applyStyles();
    }

    public void setImagePic(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setTxtContent(String name) {
        textView.setText(name);
    }

    public void setImagePic(Integer imgdef) {
        imageView.setImageResource(imgdef);
    }

    public ImageView getmImgView() {
        return imageView;
    }

    public void setImageLayouParams(LinearLayout.LayoutParams params){
        imageView.setLayoutParams(params);
    }

    public void setTextColorRes(int colorRes){
        textColorRes = colorRes;
        applyTextColor();
    }

    /**
     * The value is in dp and is converted to pixels in applyMargins.
     */
    public void setIntervalSize(int intervalSize) {
        this.intervalSize = intervalSize;
        applyMargins();
    }

    /**
     * Takes a dimension resource id, not a size; 0 leaves the current text size.
     */
    public void setTextSize(int textSize) {
        textSizeRes = textSize;
        applyTextSize();
    }
}
