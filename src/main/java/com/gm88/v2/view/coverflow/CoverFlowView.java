package com.gm88.v2.view.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Cover flow: the centre page is shown full size with its neighbours peeking in at both sides,
 * smaller and faded. It opens on the middle page.
 */
public class CoverFlowView extends ViewPager {

    private static final float SIDE_SCALE = 0.8f;
    private static final float SIDE_ALPHA = 0.6f;
    /**
     * Part of the width on each side given to the neighbouring pages.
     */
    private static final float SIDE_RATIO = 0.25f;

    public CoverFlowView(Context context) {
        this(context, null);
    }

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setOffscreenPageLimit(3);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // position is measured in page widths from the centre of the visible area, which
                // the padding moves off the page's own left edge.
                int clientWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                float offset = clientWidth > 0 ? (float) getPaddingLeft() / clientWidth : 0f;
                float distance = Math.min(1f, Math.abs(position - offset));
                float scale = 1f - (1f - SIDE_SCALE) * distance;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(1f - (1f - SIDE_ALPHA) * distance);
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > 0) {
            setCurrentItem(adapter.getCount() / 2, false);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int side = (int) (w * SIDE_RATIO);
        if (getPaddingLeft() != side || getPaddingRight() != side) {
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
    }
}
