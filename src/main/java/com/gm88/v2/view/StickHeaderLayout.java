package com.gm88.v2.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gm88.v2.util.ViewUtils;

/**
 * Bar inside a scrolling page that can stick: stick(top) moves its content out of the page into the
 * activity's content frame at top, so it stays in view while the page scrolls on; a placeholder of
 * the same height keeps the page from jumping. unstick puts it back.
 */
public class StickHeaderLayout extends FrameLayout {

    private boolean sticky;
    private View stickContent;
    private ViewGroup.LayoutParams contentParams;
    private ViewGroup stickParent;

    public StickHeaderLayout(Context context) {
        super(context);
    }

    public StickHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isSticky() {
        return sticky;
    }

    /**
     * top is the y, in the activity's content frame, where the content is pinned (the bottom of
     * the title bar).
     */
    public void stick(int top) {
        if (sticky || getChildCount() == 0) {
            return;
        }
        Activity activity = ViewUtils.findActivity(this);
        if (activity == null) {
            return;
        }
        stickParent = activity.findViewById(android.R.id.content);
        if (stickParent == null) {
            return;
        }
        int height = getHeight();
        stickContent = getChildAt(0);
        contentParams = stickContent.getLayoutParams();
        // Keeps the bar's place in the page while its content is away.
        setMinimumHeight(height);
        removeView(stickContent);
        int[] location = new int[2];
        getLocationInWindow(location);
        int[] parentLocation = new int[2];
        stickParent.getLocationInWindow(parentLocation);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWidth(), height);
        params.leftMargin = location[0] - parentLocation[0];
        params.topMargin = top;
        stickParent.addView(stickContent, params);
        sticky = true;
    }

    public void unstick() {
        if (!sticky) {
            return;
        }
        sticky = false;
        if (stickContent != null) {
            if (stickParent != null) {
                stickParent.removeView(stickContent);
            }
            addView(stickContent, contentParams);
        }
        setMinimumHeight(0);
        stickContent = null;
        stickParent = null;
    }

    /**
     * True when some of the bar's place in the page is visible in the window.
     */
    public boolean isShownOnScreen() {
        if (!isShown()) {
            return false;
        }
        return getGlobalVisibleRect(new Rect());
    }
}
