/*
 * Shows one dot per page of a bound ViewPager and widens the dot of the selected page.
 * bindViewPager rebuilds the dots, registers pageChangeListener and selects the pager's current
 * item. Each page change shrinks the old dot to 4dp, widens the new one to 10dp and records it in
 * currentPosition. In infinite-loop mode the adapter must implement ItemTypeProvider, which maps
 * pager positions to dot indexes through getItemType. Adapter data changes reach the dots only if
 * the caller registers the observer from getDataSetObserver.
 */
package com.gm88.v2.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.annotation.AnimatorRes;
import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.ViewPager;

import com.gm88.v2.adapter.ItemTypeProvider;
import com.kate4.game.R;

public class CircleIndicator extends LinearLayout {

    private int selectedDrawable = R.drawable.bg_primary_circle_w9;
    private int unselectedDrawable = R.drawable.bg_white_circle;
    private boolean infiniteLoop;

    private ViewPager viewPager;
    /**
     * Index of the widened dot, or -1 for none. It is reset before each rebuild, since the old
     * index no longer points at a widened dot.
     */
    private int currentPosition = -1;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            if (viewPager.getAdapter() == null || getContentCount() <= 0) {
                return;
            }
            if (infiniteLoop) {
                // Example: if getItemType(7) returns 2, dot 2 is highlighted for page 7.
                position = ((ItemTypeProvider) viewPager.getAdapter()).getItemType(position);
            }
            if (currentPosition >= 0) {
                View select = getChildAt(currentPosition);
                if (null != select) {
                    select.setBackgroundResource(unselectedDrawable);
                    select.getLayoutParams().width = dp2px(4);
                    select.setLayoutParams(select.getLayoutParams());
                }
            }
            View select = getChildAt(position);
            if (null != select) {
                select.setBackgroundResource(selectedDrawable);
                // Only here does a dot get its 10dp width; refreshIndicators leaves every dot at
                // 4dp.
                select.getLayoutParams().width = dp2px(10);
                select.setLayoutParams(select.getLayoutParams());
            }
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (viewPager == null) {
                return;
            }
            int contentCount = getContentCount();
            int viewCount = getChildCount();

            // The dots are rebuilt only when their count changes. A data change with the same
            // count leaves them untouched.
            if (contentCount == viewCount) {
                return;
            }

            // The widening is restored only if the old index is below the new count. Example: with
            // currentPosition 4 and the count dropping to 3, the current item keeps the selected
            // drawable but stays 4dp until the next page change.
            boolean keepSelection = currentPosition < contentCount;
            currentPosition = -1;
            refreshIndicators();
            if (keepSelection) {
                pageChangeListener.onPageSelected(viewPager.getCurrentItem());
            }
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        initView(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(21)
    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        applyDefaultDrawables(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
        selectedDrawable = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable, selectedDrawable);
        unselectedDrawable = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable_unselected, unselectedDrawable);

        // Any value other than VERTICAL, including the -1 default, gives HORIZONTAL. A missing
        // gravity gives Gravity.CENTER.
        int orientation = typedArray.getInt(R.styleable.CircleIndicator_ci_orientation, -1);
        setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);

        int gravity = typedArray.getInt(R.styleable.CircleIndicator_ci_gravity, -1);
        setGravity(gravity >= 0 ? gravity : Gravity.CENTER);
        typedArray.recycle();
    }

    /**
     * Passes the white circle for both states, so selection shows only through the wider dot.
     */
    public void setupIndicator(int orientation, int gravity, int margin) {

        setupIndicatorWithDrawables(orientation, gravity, margin, R.animator.scale_with_alpha, 0, R.drawable.bg_white_circle, R.drawable.bg_white_circle);
    }

    /**
     * Only the two drawables are used; orientation, gravity, margin and the animator ids are
     * ignored.
     */
    public void setupIndicatorWithDrawables(int orientation, int gravity, int margin, @AnimatorRes int animatorIn, @AnimatorRes int animatorOut, @DrawableRes int selectedDrawable, @DrawableRes int unselectedDrawable) {

        this.selectedDrawable = selectedDrawable;
        this.unselectedDrawable = unselectedDrawable;
        applyDefaultDrawables(getContext());
    }

    private void applyDefaultDrawables(Context context) {
        // A 0 selected drawable falls back to bg_gray_circle, and a 0 unselected one to whatever
        // the selected drawable ends up as.
        selectedDrawable = selectedDrawable == 0 ? R.drawable.bg_gray_circle : selectedDrawable;
        unselectedDrawable = unselectedDrawable == 0 ? selectedDrawable : unselectedDrawable;
    }

    public void bindViewPager(ViewPager viewPager, boolean infiniteLoop) {
        // Detaches from a previously bound pager first. Removing before adding below keeps the
        // listener from being registered twice on one pager.
        if (this.viewPager != null && this.viewPager != viewPager) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        this.infiniteLoop = infiniteLoop;
        // With a null pager or adapter, the pager and loop flag are stored, but no dots are built
        // and no listener is added.
        if (this.viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        this.currentPosition = -1;
        refreshIndicators();
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());
    }

    public void setViewPager(ViewPager viewPager) {
        bindViewPager(viewPager, false);
    }

    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    /**
     * Needs a bound pager with an adapter. Example: an ItemTypeProvider adapter with 50 pages and
     * 5 types gives 5 dots.
     */
    private int getContentCount() {
        if (viewPager.getAdapter() instanceof ItemTypeProvider) {
            return ((ItemTypeProvider) viewPager.getAdapter()).getTypeCount();
        } else {
            return viewPager.getAdapter().getCount();
        }
    }

    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Throws if called before a pager is bound.
        if (viewPager == null) {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    private void refreshIndicators() {
        removeAllViews();
        int count = getContentCount();
        if (count <= 0) {
            return;
        }

        int currentItem = viewPager.getCurrentItem();
        if (infiniteLoop) {
            currentItem = ((ItemTypeProvider) viewPager.getAdapter()).getItemType(currentItem);
        }
        int orientation = getOrientation();
        for (int i = 0; i < count; i++) {
            // The current item gets the selected drawable but stays 4dp until onPageSelected
            // widens it.
            if (currentItem == i) {
                addIndicatorItem(orientation, selectedDrawable);
            } else {
                addIndicatorItem(orientation, unselectedDrawable);
            }
        }
    }

    private void addIndicatorItem(int orientation, @DrawableRes int drawableId) {
        // Inflated without a parent, so addView supplies the 4x4dp size. The 2dp margins on both
        // sides along the orientation put 4dp between neighbouring dots.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_indicator, null);
        item.setBackgroundResource(drawableId);
        addView(item, dp2px(4), dp2px(4));
        LayoutParams layoutParams = (LayoutParams) item.getLayoutParams();
        if (orientation == HORIZONTAL) {
            layoutParams.leftMargin = dp2px(2);
            layoutParams.rightMargin = dp2px(2);
        } else {
            layoutParams.topMargin = dp2px(2);
            layoutParams.bottomMargin = dp2px(2);
        }
        item.setLayoutParams(layoutParams);
    }

    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. Example: at density 2.75, 4dp gives 11.5, truncated to 11,
        // and 10dp gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    private class ReverseInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float value) {
            // Maps 0 to 1 and 1 to 0; for example, 0.25 gives 0.75.
            return Math.abs(1.0f - value);
        }
    }
}
