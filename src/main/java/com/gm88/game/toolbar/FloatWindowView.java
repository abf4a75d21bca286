/*
 * Draggable overlay button showing the game icon, with a panel and text label for each screen
 * side. Touch events move the window through a LayoutParams object shared with ToolbarManager,
 * show the close target while dragging and track whether the button overlaps it. On release, a tap
 * broadcasts a game launch, while a drag arms a 500 ms timer that starts ToolbarManager's snap to
 * the nearer edge. Timers run off the main thread, so they only broadcast, and ToolBarService
 * carries the work back to the main thread.
 */
package com.gm88.game.toolbar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm88.game.utils.AppUtils;
import com.gm88.v2.util.ImageUtils;
import com.kate4.game.R;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowView extends LinearLayout {

    private RelativeLayout leftPanel;
    private RelativeLayout rightPanel;

    private ImageView leftIcon;
    private ImageView rightIcon;

    private TextView leftText;
    private TextView rightText;

    /**
     * Picks the launch broadcast on tap: true sends the H5 game action, false the SDK action.
     */
    private boolean useGameUrl = true;
    private Timer dragDelayTimer;
    private Timer hideTextTimer;
    private WindowManager windowManager;
    /**
     * Updated on each move by checkCloseToolbarOverlap; while true, a release neither launches nor
     * snaps.
     */
    private boolean overCloseToolbar;
    private float touchDownX, touchDownY;
    private WindowManager.LayoutParams params;
    /**
     * True when this touch-down revealed a hidden label; such a tap does not launch.
     */
    private boolean textShown = false;
    private String gameIcon;
    /**
     * Static, so each new view overwrites them with its left panel's layout size, which
     * ToolbarManager uses as the window size.
     */
    public static int iconWidth;
    public static int iconHeight;
    private Context appContext;

    private String gameUrl;
    private String gamePackage;
    private String gameId;

    /**
     * Left panel's screen position at touch-down; each move adds the finger's travel to it.
     */
    private int[] windowLocation = {0, 0};
    private static String TAG = FloatWindowView.class.toString();
    private Point iconSize;

    public FloatWindowView(Context context) {
        super(context);
        appContext = context;
        iconSize = AppUtils.getDrawableSize(context, R.drawable.toolbar_icon);

        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.toolbar, this);
        leftPanel = (RelativeLayout) findViewById(R.id.toolbar_left);
        rightPanel = (RelativeLayout) findViewById(R.id.toolbar_right);
        leftIcon = (ImageView) findViewById(R.id.toolbar_icon);
        rightIcon = (ImageView) findViewById(R.id.toolbar_icon_right);
        leftText = (TextView) findViewById(R.id.back_txt);
        rightText = (TextView) findViewById(R.id.back_txt_right);

        iconWidth = leftPanel.getLayoutParams().width;
        iconHeight = leftPanel.getLayoutParams().height;


    }

    /**
     * Returns true for every event, so the view keeps receiving MOVE and UP after DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float currentX = event.getRawX();
        float currentY = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // A new touch cancels a pending snap, the text-hide timer and a running edge
                // animation, so the button stays under the finger.
                cancelDragStart();
                showFloatText();
                cancelHideText();
                ToolbarManager.stopMoveAnimation();
                touchDownX = currentX;
                touchDownY = currentY;
                leftPanel.getLocationOnScreen(windowLocation);
                break;

            case MotionEvent.ACTION_MOVE:

                // Sent on every move; showCloseToolbar only acts while the target is hidden.
                ToolbarManager.requestCloseToolbar(appContext);

                LogUtils.logVerbose(TAG, "ACTION_MOVE_ UPDATE:" + windowLocation[1]);

                LogUtils.logVerbose(TAG, "ACTION_MOVE_ UPDATE:" + (windowLocation[1] + currentY - touchDownY));

                // Position is the touch-down location plus the finger's travel, with y also
                // reduced by the status-bar height. Example: panel at (0, 900), touch-down at (40,
                // 940), finger at (140, 1040), status bar 60: x = 100, y = 940.
                params.x = (int) (windowLocation[0] + currentX - touchDownX);
                params.y = (int) (windowLocation[1] + currentY - touchDownY - AppUtils.getStatusBarHeight(getContext()));

                windowManager.updateViewLayout(this, params);

                checkCloseToolbarOverlap();

                // The drag look applies only after more than 4 dp of travel on either axis, so
                // small jitter keeps the current look.
                updateDockSide(Math.abs(currentX - touchDownX) > TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, appContext.getResources().getDisplayMetrics()) || Math.abs(currentY - touchDownY) > TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, appContext.getResources().getDisplayMetrics()));
                break;
            case MotionEvent.ACTION_UP:

                appContext.sendBroadcast(new Intent(ToolBarService.hideCloseAction));
                // An 8 dp threshold, wider than the 4 dp used while moving, separates a tap from a
                // drag.
                handleRelease(Math.abs(currentX - touchDownX) > TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, appContext.getResources().getDisplayMetrics()) || Math.abs(currentY - touchDownY) > TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, appContext.getResources().getDisplayMetrics()));
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtils.logVerbose(TAG, "ACTION_CANCEL");
                appContext.sendBroadcast(new Intent(ToolBarService.hideCloseAction));
                // A cancelled gesture snaps to the edge after 500 ms and never launches.
                scheduleDragStart();
                break;
        }
        return true;
    }

    /**
     * While dragging, shows only the panel for the screen half containing params.x, hides its
     * label and sets the drag background. Example: display 1080 wide, params.x 600 > 540 picks the
     * right panel. With yes false nothing changes.
     */
    private void updateDockSide(boolean yes) {
        if (yes) {
            if (params.x > windowManager.getDefaultDisplay().getWidth() / 2) {
                leftPanel.setVisibility(GONE);
                rightPanel.setVisibility(VISIBLE);
                rightText.setVisibility(GONE);
                rightPanel.setBackground(CommonUtils.getDrawableCompat(appContext, R.drawable.toolbar_bg_garden));

            } else {
                leftPanel.setVisibility(VISIBLE);
                rightPanel.setVisibility(GONE);
                leftText.setVisibility(GONE);
                leftPanel.setBackground(CommonUtils.getDrawableCompat(appContext, R.drawable.toolbar_bg_garden));
            }
        }
    }

    /**
     * Needs ToolbarManager.closeToolbar to exist, as createCloseToolbar leaves it.
     */
    private void checkCloseToolbarOverlap() {
        int[] location = {0, 0};
        getLocationOnScreen(location);

        int height = getHeight();
        int width = getWidth();

        Rect rect = new Rect(location[0], location[1], location[0] + width, location[1] + height);

        if (ToolbarManager.closeToolbar.getRect().intersect(rect)) {
            ToolbarManager.closeToolbar.setHighlighted(true);
            overCloseToolbar = true;
        } else {
            ToolbarManager.closeToolbar.setHighlighted(false);
            overCloseToolbar = false;
        }
    }

    /**
     * Arms at most one pending snap; calls while one is pending are ignored. After 500 ms the
     * timer thread starts the edge animation and clears the field, so both threads change
     * dragDelayTimer, hence synchronized.
     */
    private synchronized void scheduleDragStart() {
        if (dragDelayTimer == null) {
            dragDelayTimer = new Timer();
            dragDelayTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ToolbarManager.startMoveAnimation(appContext);
                    cancelDragStart();
                }
            }, 500);
        }
    }

    private synchronized void cancelDragStart() {
        if (dragDelayTimer != null) {
            dragDelayTimer.cancel();
            dragDelayTimer = null;
        }
    }

    /**
     * After 100 ms, broadcasts the hide-text action, which ends in resetBackground on the main
     * thread. The field stays set after firing, so later calls do nothing until cancelHideText
     * clears it on the next touch-down.
     */
    protected void scheduleHideText() {
        if (hideTextTimer == null) {
            hideTextTimer = new Timer();
            hideTextTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    appContext.sendBroadcast(new Intent(ToolBarService.hideTextAction));
                }
            }, 100);
        }
    }

    protected void cancelHideText() {
        if (hideTextTimer != null) {
            hideTextTimer.cancel();
            hideTextTimer = null;
        }
    }

    /**
     * Restores the resting background of the visible side and hides its label; left and right use
     * different drawables.
     */
    protected void resetBackground() {
        if(leftPanel.getVisibility() == VISIBLE){
            leftPanel.setBackground(CommonUtils.getDrawableCompat(appContext, R.drawable.toolbar_bg));
            leftText.setVisibility(GONE);
        }else if(rightPanel.getVisibility() == VISIBLE) {
            rightPanel.setBackground(CommonUtils.getDrawableCompat(appContext, R.drawable.toolbar_bg_right));
            rightText.setVisibility(GONE);
        }
    }

    /**
     * If the label was already showing, textShown becomes false, letting this tap launch on
     * release.
     */
    protected void showFloatText() {
        if (leftPanel.getVisibility() == VISIBLE && leftText.getVisibility() == GONE) {
            leftText.setVisibility(VISIBLE);
            textShown = true;
        } else if(rightPanel.getVisibility() == VISIBLE && rightText.getVisibility() == GONE) {
            rightText.setVisibility(VISIBLE);
            textShown = true;
        }else{
            textShown = false;
        }

    }

    /**
     * Docks by screen half like updateDockSide, but shows the docked side's label.
     */
    private void updateSideVisibility() {
        if (params.x > windowManager.getDefaultDisplay().getWidth() / 2) {
            leftPanel.setVisibility(GONE);
            rightPanel.setVisibility(VISIBLE);
            rightText.setVisibility(VISIBLE);
            leftText.setVisibility(GONE);
        } else {
            leftPanel.setVisibility(VISIBLE);
            rightPanel.setVisibility(GONE);
            leftText.setVisibility(VISIBLE);
            rightText.setVisibility(GONE);
        }
    }

    /**
     * Over the close target nothing happens here. Otherwise a tap with the label already showing
     * broadcasts the H5 or SDK launch, and any other release, a drag or a tap that just revealed
     * the label, schedules the snap.
     */
    private void handleRelease(boolean dragging) {
        if (!overCloseToolbar) {
            if ((!dragging) && (!textShown)) {
                if (useGameUrl) {
                    appContext.sendBroadcast(new Intent(ToolBarService.h5GameAction));
                } else {
                    LogUtils.logVerbose(TAG, "返回 SDK 游戏");
                    appContext.sendBroadcast(new Intent(ToolBarService.sdkAction));
                }
            } else {
                scheduleDragStart();
            }
        }
    }


    /**
     * Both side icons get the same URL, default_user as placeholder, at the toolbar_icon
     * drawable's size.
     */
    public void setGameIcon(String iconUrl) {
        gameIcon = iconUrl;
        ImageUtils.loadImage(appContext, leftIcon, gameIcon, R.drawable.default_user, iconSize.x, iconSize.y);
        ImageUtils.loadImage(appContext, rightIcon, gameIcon, R.drawable.default_user, iconSize.x, iconSize.y);
    }

    public void setGameUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            useGameUrl = true;
            gameUrl = url;
        }
    }

    /**
     * ToolbarManager calls this after setGameUrl, so a non-empty package wins over a URL; empty
     * values keep the previous mode.
     */
    public void setGamePackage(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            useGameUrl = false;
            gamePackage = packageName;
        }
    }

    /**
     * Keeps the caller's LayoutParams object, so moves made here are seen by ToolbarManager. If x
     * lies strictly between 0 and display width minus window width, the button snaps; otherwise,
     * e.g. at x = 0, it is already at an edge and only its label is hidden.
     */
    protected void setParams(WindowManager.LayoutParams params) {
        this.params = params;
        updateSideVisibility();

        if (this.params.x > 0 && this.params.x < windowManager.getDefaultDisplay().getWidth() - params.width) {
            scheduleDragStart();
        } else {
            scheduleHideText();
        }
    }

    protected WindowManager.LayoutParams getmParams() {
        return params;
    }

    public void setGameId(String id) {
        gameId = id;
    }
}
