/*
 * Draws one dot per page of a ViewPager and marks the dot of the selected page. bindViewPager
 * stores the pager, rebuilds the dots from the adapter's page count, attaches the page-change
 * listener and fires it once for the current item. From then on the listener moves the selected
 * background from the dot in currentPosition to the new one. With contentMapped set, pager
 * positions go through LoopPagerAdapter.getRealPosition before they are used as dot indices. The
 * DataSetObserver is only handed out by getDataSetObserver; once registered, it rebuilds the dots
 * when the page count changes.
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

import com.gm88.v2.adapter.LoopPagerAdapter;
import com.kate4.game.R;

public class GuideIndicator extends LinearLayout {

    /**
     * Background of the selected dot. XML attributes or setDrawables can replace it, and
     * applyDefaultDrawables replaces a zero value.
     */
    private @DrawableRes
    int selectedRes = R.drawable.bg_primary_circle;
    /**
     * Background of every other dot. When it is zero it takes the selected drawable.
     */
    private @DrawableRes
    int unselectedRes = R.drawable.bg_white_corner20_primary_stroke;


    private ViewPager viewPager;
    /**
     * When true, onPageSelected casts the adapter to LoopPagerAdapter, so binding with true needs
     * that adapter type.
     */
    private boolean contentMapped;
    /**
     * Index of the highlighted dot. -1 means none, so onPageSelected has no old dot to clear.
     */
    private int currentPosition = -1;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // getContentCount dereferences the adapter, so the adapter null check has to run
            // first.
            if (viewPager.getAdapter() == null || getContentCount() <= 0) {
                return;
            }
            if (contentMapped) {
                position = ((LoopPagerAdapter) viewPager.getAdapter()).getRealPosition(position);
            }
            if (currentPosition >= 0) {
                View currentIndicator = getChildAt(currentPosition);
                if (currentIndicator != null) {
                    currentIndicator.setBackgroundResource(unselectedRes);
                }
            }
            // getChildAt returns null for an index outside the dots, so nothing is highlighted,
            // but the index is still stored in currentPosition.
            View selectedIndicator = getChildAt(position);
            if (selectedIndicator != null) {
                selectedIndicator.setBackgroundResource(selectedRes);
            }
            currentPosition = position;
        }
    };

    public GuideIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public GuideIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GuideIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(21)
    public GuideIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Attributes are read first so that applyDefaultDrawables sees the resource ids they set.
     */
    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        applyDefaultDrawables(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Reads the CircleIndicator styleable by raw index. Indices 2 and 3 override the two
        // drawables. Index 7 gives VERTICAL only when it equals VERTICAL and HORIZONTAL otherwise.
        // Index 4 gives the gravity, and CENTER is used when it is missing (-1).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
        selectedRes = typedArray.getResourceId(2, selectedRes);
        unselectedRes = typedArray.getResourceId(3, unselectedRes);
        setOrientation(typedArray.getInt(7, -1) == VERTICAL ? VERTICAL : HORIZONTAL);
        int gravity = typedArray.getInt(4, -1);
        setGravity(gravity >= 0 ? gravity : Gravity.CENTER);
        typedArray.recycle();
    }


    /**
     * Sets both drawables to the same white circle. setDrawables uses only the two drawable ids,
     * and dots that already exist keep their old backgrounds until a rebuild or a page selection.
     */
    public void setupIndicator(final int width, final int height, final int margin) {
        setDrawables(width, height, margin, R.animator.scale_with_alpha, 0, R.drawable.bg_white_circle, R.drawable.bg_white_circle);
    }

    public void setDrawables(int width, int height, int margin, @AnimatorRes int animatorIn, @AnimatorRes int animatorOut, @DrawableRes int drawableSelected, @DrawableRes int drawableUnselected) {
        selectedRes = drawableSelected;
        unselectedRes = drawableUnselected;
        applyDefaultDrawables(getContext());
    }

    /**
     * Ensures that neither drawable stays 0. For example, if both are 0, both end up as the gray
     * circle.
     */
    private void applyDefaultDrawables(Context context) {
        selectedRes = selectedRes == 0 ? R.drawable.bg_gray_circle : selectedRes ;

        if (unselectedRes == 0) {
            unselectedRes = selectedRes;
        }
    }


    /**
     * The pager and the flag are stored before the null check, so the observer can still see the
     * pager after binding returns early.
     */
    public void bindViewPager(final ViewPager viewPager, final boolean contentMapped) {
        this.viewPager = viewPager;
        this.contentMapped = contentMapped;
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // Resets the index so the listener does not clear a dot by an index that belonged to the
        // old set of dots.
        currentPosition = -1;
        rebuildDots();
        // Removing the listener before adding it keeps repeated binds from registering it twice.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Fires the listener by hand because the pager reports only later selections. This
        // highlights the first dot and sets currentPosition.
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());
    }


    public void setViewPager(final ViewPager viewPager) {
        bindViewPager(viewPager, false);
    }

    /**
     * Keeps the dots when the page count matches the child count. Otherwise it resets
     * currentPosition and rebuilds the dots.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (viewPager == null) {
                return;
            }
            int newCount = getContentCount();
            int currentCount = getChildCount();
            if (newCount == currentCount) {
                return;
            } else if (currentPosition < newCount) {
                currentPosition = viewPager.getCurrentItem();
            } else {
                currentPosition = -1;
            }
            rebuildDots();
        }
    };

    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    /**
     * LoopPagerAdapter gives its real count and any other adapter gives getCount. The caller must
     * make sure the pager and its adapter are non-null.
     */
    private int getContentCount() {
        return viewPager.getAdapter() instanceof LoopPagerAdapter
                ? ((LoopPagerAdapter)viewPager.getAdapter()).getRealCount()
                : viewPager.getAdapter().getCount();
    }

    /**
     * Attaches the caller's listener to the bound pager after removing it, so repeated calls do
     * not stack it. Throws if no pager has been bound yet.
     */
    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (viewPager == null) {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }


    /**
     * Dot i starts selected when it equals the pager's raw current item. For example, 3 pages with
     * current item 1 give unselected, selected, unselected.
     */
    private void rebuildDots() {
        removeAllViews();
        int count = getContentCount();

        // nothing to draw when there are no pages
        if (count <= 0) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        int orientation = getOrientation();

        for (int i = 0; i < count; i++) {
            if (currentItem == i) {
                addDot(orientation, selectedRes);
            } else {
                addDot(orientation, unselectedRes);
            }
        }

    }

    /**
     * Each dot is 9dp square with 8dp margins on both sides along the layout axis, so neighbouring
     * dots are 16dp apart.
     */
    private void addDot(int orientation, @DrawableRes int drawableId) {
        View indicator = LayoutInflater.from(getContext()).inflate(R.layout.item_indicator, null);
        indicator.setBackgroundResource(drawableId);
        addView(indicator,dpToPx(9),dpToPx(9));
        // The params are read back after addView, which set the 9dp size, and the margins are then
        // added to them.
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        if (orientation == HORIZONTAL) {
            lp.leftMargin = dpToPx(8);
            lp.rightMargin = dpToPx(8);
        } else {
            lp.topMargin = dpToPx(8);
            lp.bottomMargin = dpToPx(8);
        }
        indicator.setLayoutParams(lp);
    }

    private class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float value) {
            return Math.abs(1.0f - value);
        }
    }


    /**
     * Rounds to the nearest pixel. For example, 9dp at density 2.75 gives 24.75 + 0.5 = 25.25,
     * which is cast to 25.
     */
    public int dpToPx(float dp){
        float density = getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }
}
