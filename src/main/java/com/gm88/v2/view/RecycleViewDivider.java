/*
 * Item decoration for linear RecyclerView lists that reserves a gap after items and paints it with
 * a drawable, a solid colour, or both. The orientation chooses both the offset rule in
 * getItemOffsets and the draw method onDraw calls. The base constructor loads the theme's list
 * divider drawable, and the drawable constructor replaces it. The colour constructors add a fill
 * paint, which is drawn after the drawable and covers it. The last constructor also takes an
 * adapter position whose vertical divider is drawn with zero height.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecycleView 换分割线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute for the platform list divider, loaded by the two-argument constructor as the
     * default drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;
    private int excludePosition = -1;
    private Paint dividerPaint;
    /**
     * Gap in pixels. It is the height of vertical dividers, or the total width split between
     * horizontal neighbours.
     */
    private int dividerSize = 2;

    public RecycleViewDivider(Context context, int orientation) {
        // Only LinearLayoutManager's two orientation constants are accepted; any other value
        // throws.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        final TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        // The intrinsic height sets the gap for vertical lists and the intrinsic width for
        // horizontal ones. A drawable without an intrinsic size reports -1 and keeps the default.
        int size = orientation == LinearLayoutManager.HORIZONTAL ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight();
        if (size >= 0) {
            dividerSize = size;
        }
    }

    public RecycleViewDivider(Context context, int orientation, int dividerSize, int colorId) {
        this(context, orientation);
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // colorId goes straight to setColor, so it must be a colour value, not a resource id.
        dividerPaint.setColor(colorId);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    public RecycleViewDivider(Context context, int orientation, int dividerSize, int colorId, int excludePosition) {
        this(context, orientation);
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(colorId);
        dividerPaint.setStyle(Paint.Style.FILL);
        // Adapter position whose vertical divider is drawn with zero height; -1 matches no item.
        // Only drawVertical reads it, and getItemOffsets still reserves the gap.
        this.excludePosition = excludePosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item, including the last, gets dividerSize of space below it.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            int position = parent.getChildAdapterPosition(view);
            // The adapter must be set. For example, with dividerSize 20 the first item gets 10 on
            // the right, the last gets 10 on the left, and middle items get 10 on each side.
            int count = parent.getAdapter().getItemCount();
            if (position == 0) {
                outRect.set(0, 0, (dividerSize)/2, 0);
            } else if (position == count-1) {
                outRect.set(dividerSize - (dividerSize)/2, 0, 0, 0);
            } else {
                outRect.set(dividerSize - (dividerSize)/2, 0, (dividerSize)/2, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 设置竖向的分割线
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        // Dividers span the list's width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Stops one short of the attached child count, so the last child on screen gets no divider
        // even though its offset is reserved.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, inside the gap that getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;
            //不需要分割线
            int bottom = top + (position == excludePosition ? 0 : dividerSize);
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * 设置横向的分割线
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; ++i) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts right after the child's right margin and is dividerSize wide. This matches
            // the two halves that getItemOffsets gives neighbouring items, which together also
            // total dividerSize.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }


}
