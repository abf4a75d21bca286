/*
 * A frame the user can drag around inside its parent by changing its translation; on release it
 * animates to the nearer side edge. onInterceptTouchEvent lets children receive taps until the
 * finger passes the paging touch slop, then takes over the gesture. onTouchEvent moves the view,
 * clamps it to the parent bounds cached by onMeasure, and on release calls snapToEdge. Docking
 * animates the x property and, for the half-hidden position, passes 1 and 0.7 to ViewFader.
 * snapToEdge and returnToStart skip their work on exact alpha values of 0.7 and 1. Callers use
 * returnToStartDelayed and settle to pull the view back out or push it to an edge.
 */
package com.gm88.v2.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.view.ViewConfigurationCompat;

import com.gm88.v2.util.ViewFader;

public class DragFrameLayout extends FrameLayout {
    private boolean dragging; // / 是否处于拖拽过程中
    private float touchDownX, touchDownY; // /手指按下的点为(touchDownX, touchDownY)
    /**
     * Translation at finger-down; a drag target is this value plus the finger's raw displacement.
     */
    private float startTranslationX, startTranslationY;
    private int touchSlop; // /判定为拖动的阈值
    /**
     * Updated only by moves past the slop, so a tap without dragging reuses the previous gesture's
     * value when the release computes atEdge.
     */
    private float targetX, targetY; // /手指移动的情况下目标View应该处于的位置
    private float deltaX, deltaY;

    /**
     * The parent's bounds in its own parent's coordinates, refreshed on each measure; they stay 0
     * until the first measure with a parent, which returnToStartDelayed and settle treat as not
     * yet measured.
     */
    private int parentLeft,parentRight,parentTop, parentBottom;
    private ViewGroup parentView;
    /**
     * Result of the last release: true when the view touched or crossed a parent side; it blocks
     * returnToStartDelayed.
     */
    private boolean atEdge;
    ObjectAnimator returnAnimator;
    ObjectAnimator snapAnimator;

    public DragFrameLayout(Context context) {
        super(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
    }

    public DragFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
    }

    public DragFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getParent() != null) {
            parentView = (ViewGroup) getParent();
            Rect rect = new Rect();
            parentView.getGlobalVisibleRect(rect);
            parentLeft = parentView.getLeft();
            parentRight = parentView.getRight();
            parentTop = parentView.getTop();
            parentBottom = parentView.getBottom();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The down point is also recorded here because a child that consumes the down
                // keeps it from reaching onTouchEvent.
                setPressed(true);
                dragging = false;
                touchDownX = ev.getRawX();
                touchDownY = ev.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging()) {
                    setPressed(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float downDeltaX = ev.getRawX() - touchDownX;
                float downDeltaY = ev.getRawY() - touchDownY;
                // The distance is truncated to int and compared with >=, while onTouchEvent uses
                // >, so at exactly the slop, interception starts but onTouchEvent does not yet
                // drag.
                if ((int) Math.sqrt(downDeltaX * downDeltaX + downDeltaY * downDeltaY) >= touchSlop) {
                    // / 由于存在阈值，不应将此类事件交由用户处理
                    dragging = true;
                    ViewFader.fadeAlpha(this,0.7f,1f,300,0);
                    // Returning true makes the framework send ACTION_CANCEL to the child and route
                    // the rest of the gesture to onTouchEvent.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                dragging = false;
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging()) {
                    // / 若拖拽则不应触发Click等事件
                    setPressed(false);
                }
                // The edge test uses the last clamped target; example: with parentLeft 0, a view
                // laid out at left 0 with targetX -5 counts as at the edge.
                atEdge = targetX + getLeft() <= parentLeft || targetX + getRight() >= parentRight;
                // Passes the current left position in parent coordinates; ease follows atEdge, so
                // a view pushed against a side docks half hidden.
                snapToEdge(getTranslationX() + getLeft(), atEdge);
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = event.getRawX() - touchDownX;
                deltaY = event.getRawY() - touchDownY;
                if ((int) Math.sqrt(deltaX * deltaX + deltaY * deltaY) > touchSlop) {
                    // Stops ancestors from intercepting, so a scrolling parent cannot take the
                    // drag away mid-gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    dragging = true;
                    targetX = startTranslationX + deltaX;
                    targetY = startTranslationY + deltaY;
                    // / 限制不允许超出拖拽的边界,贴边留一半
                    if (targetX + getLeft() <= parentLeft - getWidth() / 2) {
                        // The horizontal clamp lets at most half the width pass either parent
                        // side; example: parentLeft 0, getLeft 100 and width 80 give a minimum
                        // targetX of -140, leaving the view's left at -40.
                        targetX = parentLeft  - getLeft() - getWidth() / 2;
                    }else if (targetX + getRight() >= parentRight + getWidth() / 2) {
                        targetX = parentRight  - getRight() + getWidth() / 2;
                    }
                    if (targetY + getTop() <= 0) {
                        // The vertical clamp keeps the whole view between 0 and the parent's
                        // height, the parent's own coordinate range.
                        targetY = -getTop();
                    } else if (targetY + getBottom() >= parentBottom - parentTop) {
                        targetY = parentBottom - parentTop - getBottom();
                    }

                    setTranslationX(targetX);
                    setTranslationY(targetY);
                }
                break;
        }
        // Always consumes the event so this view keeps receiving the moves and the release.
        return true;
    }

    private boolean isDragging() {
        return dragging;
    }

    private void snapToEdge(float startX, boolean ease) {

        // Exact float comparison with 0.7f, the value passed to ViewFader when docking half
        // hidden; in that state no snap starts.
        if (getAlpha() == 0.7f){
            return;
        }

        // Chooses a side by comparing the start x with half the parent width; example: parentRight
        // 1080, parentLeft 0 and width 200 dock right at 980 with ease or 880 without, and left at
        // -100 or 0.
        if (startX >= (parentRight - parentLeft) / 2) {
            snapAnimator = ObjectAnimator.ofFloat(this, "x", getX(), parentRight - getWidth() / (ease ? 2 : 1));
            // AnticipateInterpolator first pulls slightly the opposite way before moving to the
            // edge.
            snapAnimator.setInterpolator(new AnticipateInterpolator());
            snapAnimator.setDuration(300);
            snapAnimator.start();


        } else {
            snapAnimator = ObjectAnimator.ofFloat(this, "x", getX(), 0 - (ease ? getWidth() / 2 : 0));
            snapAnimator.setInterpolator(new AnticipateInterpolator());
            snapAnimator.setDuration(300);
            snapAnimator.start();

        }
        if (ease){
            ViewFader.fadeAlpha(this,1f,0.7f,300,0);
        }
    }

    private void returnToStart(float startX){
        // Skips when alpha is exactly 1, the value ViewFader is given when leaving the docked
        // state.
        if (getAlpha() == 1f){
            return;
        }
        if (startX >= (parentRight - parentLeft) / 2){
            // On the right half the target x is getLeft(), the layout position with zero
            // translation; on the left half it is 0.
            returnAnimator = ObjectAnimator.ofFloat(this,"x",getX(),getLeft());
            returnAnimator.setInterpolator(new DecelerateInterpolator());
            returnAnimator.setDuration(300);
            returnAnimator.start();
        }else {
            returnAnimator = ObjectAnimator.ofFloat(this,"x",getX(),0);
            returnAnimator.setInterpolator(new DecelerateInterpolator());
            returnAnimator.setDuration(300);
            returnAnimator.start();
        }
        ViewFader.fadeAlpha(this,0.7f,1f,300,0);
    }

    /**
     * Does nothing before the first measure, when the last release left the view at an edge, or
     * while a return animation runs; otherwise runs returnToStart after delayTime using the x at
     * that moment.
     */
    public void returnToStartDelayed(long delayTime){
        if (parentRight == 0) {
            return;
        }
        if (atEdge){
            return;
        }
        if (returnAnimator == null || !returnAnimator.isRunning()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                   returnToStart(getX());
                }
            },delayTime);
        }
    }

    /**
     * Cancels a running return animation first, then docks half hidden unless the view is
     * unmeasured or a snap is already running.
     */
    public void settle(){
        if (returnAnimator != null && returnAnimator.isRunning()) {
            returnAnimator.cancel();
        }
        if (parentRight == 0) {
            return;
        }
        if (snapAnimator != null && snapAnimator.isRunning()) {
            return;
        }
        snapToEdge(getX(),true);
    }
}
