/*
 * A WebView measured with its parent's width spec but with an AT_MOST height of a very large size,
 * in place of the parent's height constraint. Every constructor calls init.
 */
package com.gm88.v2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NoScrollWebView extends WebView {
    @SuppressLint("NewApi")
    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoScrollWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // The incoming heightMeasureSpec is dropped, so an EXACTLY or small AT_MOST height from
        // the parent has no effect on the measured height.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(536870911,
                        MeasureSpec.AT_MOST));
    }


}
