/*
 * Lays out a list row: the first child is sized against the parent and fills it, and each
 * remaining visible child is measured at the content's height and placed in turn past the right
 * edge. The menu is shown by scrolling this view horizontally, so scrollX, from 0 to the menu
 * width, is the whole open state. open and close animate scrollX through the OverScroller, which
 * computeScroll steps each frame, while dragTo jumps straight to a clamped position. The nested
 * listener, attached to a RecyclerView, finds the row under the finger, takes over horizontal
 * drags, feeds them to dragTo and, on release, opens or closes the row; it remembers one open row
 * and closes it when a touch lands elsewhere.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List row whose first child is the content and whose other children form a menu (such as a delete
 * button) laid out to the right of it. Swiping the row left reveals the menu; swiping right or
 * tapping elsewhere hides it. Put OnSwipeItemTouchListener on the RecyclerView to drive the rows.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Length in milliseconds of the open and close animations.
     */
    private static final int ANIMATION_DURATION = 250;

    /**
     * Holds the running open or close animation; computeScroll copies its current x into scrollX
     * each frame.
     */
    private final OverScroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
    }

    /**
     * Total width of the menu children.
     */
    public int getMenuWidth() {
        // Uses measured widths, so before the first measure pass every child reports 0 and so does
        // this sum.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    public boolean isOpen() {
        // Any partial reveal counts as open, including a row stopped halfway through a drag.
        return getScrollX() > 0;
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    /**
     * Moves the menu by a finger drag, kept between closed and fully open.
     */
    void dragTo(int x) {
        // Stops any animation first, or its next computeScroll frame would overwrite the finger
        // position.
        scroller.abortAnimation();
        // Clamps to the menu: with a menu width of 200, x = 260 gives 200 and x = -30 gives 0.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    private void smoothScrollTo(int x) {
        scroller.abortAnimation();
        int start = getScrollX();
        // Already at the target, so no animation is started and no frame is requested.
        if (start == x) {
            return;
        }
        // startScroll takes a distance, not an end: from 50 to 200 it is given dx = 150.
        scroller.startScroll(start, 0, x - start, 0, ANIMATION_DURATION);
        // Requests a frame so computeScroll runs and the animation advances.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation has finished or been aborted, which
        // ends the chain of frame requests.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        // Only the content is measured against the parent's spec, so the row's own size comes from
        // the content, its margins and this view's padding; the menu never widens or heightens the
        // row.
        measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams contentLp = (MarginLayoutParams) content.getLayoutParams();
        int width = resolveSize(content.getMeasuredWidth() + contentLp.leftMargin + contentLp.rightMargin
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + contentLp.topMargin + contentLp.bottomMargin
                + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // Menu children take the content's measured height exactly, which leaves out the content's
        // vertical margins.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            // A positive width in the layout params is used as is; match_parent, wrap_content or 0
            // measure the child unspecified, at its own natural width.
            int menuWidthSpec = lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed inside this view's padding.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
        content.layout(left + lp.leftMargin, top + lp.topMargin,
                left + lp.leftMargin + content.getMeasuredWidth(), top + lp.topMargin + content.getMeasuredHeight());
        // The menu starts at the right padding edge, outside the visible area until scrolled in:
        // at width 1080 with no padding, menus 150 and 200 wide sit at 1080 to 1230 and 1230 to
        // 1430, for a menu width of 350.
        int menuLeft = getWidth() - getPaddingRight();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            menu.layout(menuLeft, top, menuLeft + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
            menuLeft += menu.getMeasuredWidth();
        }
        // A recycled row comes back closed.
        if (getScrollX() > getMenuWidth()) {
            // Keeps scrollX no greater than the current menu width when menus shrank or were
            // hidden: scrollX 350 with the menu now 200 wide becomes 200.
            scrollTo(getMenuWidth(), 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the animation and zeroing scrollX means a row that is attached again starts
        // closed.
        scroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children from XML get MarginLayoutParams because onMeasure and onLayout cast the
        // content's params to that type.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // When this returns false, ViewGroup passes the params given to addView through
        // generateLayoutParams(LayoutParams) above, so every child ends up with margin params.
        return p instanceof MarginLayoutParams;
    }

    /**
     * Drives the SwipeItemLayout rows of a RecyclerView: a horizontal drag on a row opens or closes
     * its menu, only one row stays open, and a touch outside the open row closes it.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * Pixels the finger must travel horizontally before a drag is taken over.
         */
        private final int touchSlop;
        /**
         * Release speed, in pixels per second, above which the fling direction decides open or
         * closed.
         */
        private final int minFlingVelocity;
        /**
         * The row left open by a finished gesture; at most one is remembered.
         */
        private SwipeItemLayout openItem;
        /**
         * The row under the current gesture's first touch, or null; cleared by reset.
         */
        private SwipeItemLayout touchItem;
        private VelocityTracker velocityTracker;
        private float downX;
        private float downY;
        /**
         * scrollX of the touched row at the first touch, so dragging a row that is already open
         * continues from where it stands.
         */
        private int downScrollX;
        private boolean dragging;
        /**
         * The gesture closed an open row, so it is eaten whole.
         */
        private boolean consumed;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Every event goes into the tracker so the release velocity covers the whole gesture.
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    consumed = false;
                    touchItem = findItem(rv, e.getX(), e.getY());
                    // isOpen is checked too because the remembered row can have been closed
                    // without this listener, for example by being detached.
                    if (openItem != null && openItem.isOpen()) {
                        // A touch on the open row's menu goes to the menu; any other touch only
                        // closes the row.
                        if (touchItem != openItem || !isOnMenu(openItem, rv, e.getX(), e.getY())) {
                            openItem.close();
                            openItem = null;
                            consumed = true;
                            // Returning true makes the RecyclerView send the rest of this gesture
                            // to onTouchEvent, where dragging is false, so nothing moves and the
                            // row's children never see the tap.
                            return true;
                        }
                    }
                    // No swipe row under the finger leaves touchItem null, and later moves are
                    // then left to the list.
                    downScrollX = touchItem != null ? touchItem.getScrollX() : 0;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (consumed) {
                        return true;
                    }
                    if (touchItem == null) {
                        return false;
                    }
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // A drag starts only past the slop and when more horizontal than vertical:
                    // with a slop of 24, dx = -30 and dy = 10 starts one, while dx = 30 and dy =
                    // 40 stays with the list's own scrolling.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        // Keeps ancestors of the RecyclerView from taking over this horizontal
                        // gesture.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        // Returning true sends the remaining events of the gesture to
                        // onTouchEvent, which moves the row.
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Read before reset clears it.
                    boolean eat = consumed;
                    reset();
                    return eat;
            }
            return consumed;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (dragging && touchItem != null) {
                        // Moving the finger left raises scrollX: starting closed at 0, a finger 80
                        // pixels left of its first touch gives dragTo(80).
                        touchItem.dragTo((int) (downScrollX - (e.getX() - downX)));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging && touchItem != null) {
                        // Units of 1000 give pixels per second, the same unit as minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        float velocity = velocityTracker.getXVelocity();
                        boolean open;
                        if (Math.abs(velocity) > minFlingVelocity) {
                            // A fast leftward release (negative velocity) opens the row; a fast
                            // rightward one closes it.
                            open = velocity < 0;
                        } else {
                            // A slow release settles by position: with a menu 200 wide, scrollX
                            // 120 opens and 100 closes.
                            open = touchItem.getScrollX() > touchItem.getMenuWidth() / 2;
                        }
                        if (open) {
                            touchItem.open();
                            openItem = touchItem;
                        } else {
                            touchItem.close();
                            if (openItem == touchItem) {
                                openItem = null;
                            }
                        }
                    }
                    // Also recycles the VelocityTracker, so one is held only for the length of a
                    // gesture.
                    reset();
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private void trackVelocity(MotionEvent e) {
            // Obtained at the first event of a gesture and recycled by reset at its end.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(e);
        }

        private void reset() {
            dragging = false;
            consumed = false;
            touchItem = null;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

        /**
         * The SwipeItemLayout row under the point: the row itself or a SwipeItemLayout inside it.
         */
        private static SwipeItemLayout findItem(RecyclerView rv, float x, float y) {
            // Takes coordinates in the RecyclerView's own space, as the motion event gives them.
            View child = rv.findChildViewUnder(x, y);
            if (child instanceof SwipeItemLayout) {
                return (SwipeItemLayout) child;
            }
            if (child instanceof ViewGroup) {
                // The search is depth first in child order and stops at the first SwipeItemLayout
                // found.
                return findSwipeChild((ViewGroup) child);
            }
            return null;
        }

        private static SwipeItemLayout findSwipeChild(ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View view = group.getChildAt(i);
                if (view instanceof SwipeItemLayout) {
                    return (SwipeItemLayout) view;
                }
                if (view instanceof ViewGroup) {
                    SwipeItemLayout found = findSwipeChild((ViewGroup) view);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        private static boolean isOnMenu(SwipeItemLayout item, RecyclerView rv, float x, float y) {
            int[] rvLocation = new int[2];
            rv.getLocationOnScreen(rvLocation);
            int[] itemLocation = new int[2];
            item.getLocationOnScreen(itemLocation);
            // Moves x from RecyclerView coordinates into the row's through both screen positions:
            // RecyclerView at screen x 0, row at 16 and a touch at 900 give itemX 884, which with
            // a width of 1080 and scrollX 200 falls on the menu because 884 ≥ 880.
            float itemX = x + rvLocation[0] - itemLocation[0];
            // The menu occupies the right menuWidth pixels of the open row.
            return itemX >= item.getWidth() - item.getScrollX();
        }
    }
}
