/*
 * Static coordinator for one floating game button and its close target, each added as an overlay
 * window. Public entry points store the game's icon, URL, package and id, start ToolBarService and
 * broadcast show or hide; the service then calls the protected methods here on the main thread.
 * The button's LayoutParams object is shared with FloatWindowView, so drags there and the edge
 * animation here move the same coordinates.
 */
package com.gm88.game.toolbar;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.util.ActivityStack;
import com.gm88.v2.util.OverlayPermissions;
import com.jalravex.utils.LogUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ToolbarManager {

    private static FloatWindowView floatWindow;
    private static WindowManager.LayoutParams floatParams;
    private static WindowManager.LayoutParams closeParams;

    protected static CloseToolbar closeToolbar;

    private static WindowManager windowManager;
    private static Timer moveTimer;
    protected static String gameIconUrl;
    protected static String gameUrl;
    protected static String gamePackage;
    protected static String gameId;
    private static final String TAG = ToolbarManager.class.toString();
    /**
     * Set by suspendToolbar so resumePending restores the button with the last stored game data.
     */
    private static boolean pendingStart = false;

    public static void resumePending(Context context) {
        if (pendingStart) {
            pendingStart = false;
            showToolbar(gameIconUrl, gameUrl, gamePackage, gameId);
        }
    }

    /**
     * The show broadcast waits 500 ms, leaving time for the service's onStartCommand to register
     * receivers; a broadcast sent earlier is not received. The no-argument Handler needs a Looper
     * on the calling thread.
     */
    public static void showToolbar(String icon, String gameurl, String packagename, String id) {
        gameIconUrl = icon;
        gameUrl = gameurl;
        gamePackage = packagename;
        gameId = id;

        ToolBarService.startToolbarService(SampleApplicationLike.getApplicationContent());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SampleApplicationLike.getApplicationContent().sendBroadcast(new Intent(ToolBarService.showAction));
            }
        }, 500);
    }

    public static void suspendToolbar(Context context) {
        if (floatWindow != null) {
            pendingStart = true;
            hideToolbar();
        }
    }

    public static void hideToolbar() {
        ToolBarService.startToolbarService(SampleApplicationLike.getApplicationContent());
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                SampleApplicationLike.getApplicationContent().sendBroadcast(new Intent(ToolBarService.hideAction));
            }
        });
    }


    /**
     * The close target is created hidden first. The button is built only if none exists and the
     * top activity has overlay permission. floatParams outlives the window, so a re-shown button
     * keeps its last position; only the first creation places it at x = 0 and half the screen
     * height, e.g. y = 1200 on a 2400-pixel display.
     */
    protected static void showFloatWindow(Context context) {
        createCloseToolbar();

        WindowManager windowManager = getWindowManager(context);

        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        //检查是否对Activity具有display over 权限
        if (floatWindow == null && OverlayPermissions.requestOverlayPermission(ActivityStack.top())) {
            floatWindow = new FloatWindowView(context.getApplicationContext());
            if (floatParams == null) {
                floatParams = new WindowManager.LayoutParams();

                floatParams.type = OverlayPermissions.getOverlayWindowType();

                floatParams.format = 1;
                floatParams.flags = 8 | 32;
                floatParams.gravity = 51;
                floatParams.width = floatWindow.iconWidth;
                floatParams.height = floatWindow.iconHeight;
                floatParams.x = 0;
                floatParams.y = screenHeight / 2;
            }
            floatWindow.setGameIcon(gameIconUrl);
            floatWindow.setGameUrl(gameUrl);
            floatWindow.setGamePackage(gamePackage);
            floatWindow.setGameId(gameId);
            // Runs before addView, docking the panels by side and arming the snap or text-hide
            // timer.
            floatWindow.setParams(floatParams);
            windowManager.addView(floatWindow, floatParams);
        }
        // Runs on every call, even when the window already existed.
        loadGameIcon(context, gameId);
    }

    /**
     * Adopts the button's params and broadcasts the update action every 1 ms from a timer thread;
     * each broadcast runs animateToEdge on the main thread.
     */
    protected static void startMoveAnimation(final Context context) {
        if (floatWindow != null) {
            floatParams = floatWindow.getmParams();

            if (moveTimer == null) {
                moveTimer = new Timer();
            }

            moveTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    context.sendBroadcast(new Intent(ToolBarService.updateAction));
                }
            }, 1, 1);
        }
    }

    protected static void stopMoveAnimation() {
        // A cancelled Timer cannot schedule again, so the field is cleared for startMoveAnimation
        // to make a new one.
        if (moveTimer != null) {
            moveTimer.cancel();
            moveTimer = null;
        }
    }

    /**
     * Steps 4 pixels toward the nearer side and stops once x reaches 0 or the display width minus
     * the window width, then schedules hiding the label. Example: display 1080, window 150, x =
     * 700 moves right until x ≥ 930. Relies on the windowManager cached by getWindowManager.
     */
    protected static void animateToEdge() {
        if (floatWindow == null) {
            stopMoveAnimation();
            return;
        }
        if (floatParams.x > windowManager.getDefaultDisplay().getWidth() / 2) {
            floatParams.x = floatParams.x + 4;
        } else {
            floatParams.x = floatParams.x - 4;
        }
        windowManager.updateViewLayout(floatWindow, floatParams);
        if (floatParams.x <= 0 || floatParams.x >= windowManager.getDefaultDisplay().getWidth() - floatParams.width) {
            stopMoveAnimation();
            floatWindow.scheduleHideText();
        }
    }

    protected static void hideFloatText() {
        if(floatWindow != null) {
            floatWindow.resetBackground();
        }
    }

    protected static void removeFloatWindow(Context context) {
        if (floatWindow != null) {
            WindowManager windowManager = getWindowManager(context);
            // Only the button goes; the close target stays attached and floatParams is kept.
            windowManager.removeView(floatWindow);
            floatWindow = null;
        }
    }

    private static WindowManager getWindowManager(Context context) {
        // Also caches the manager in the static field animateToEdge uses.
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return windowManager;
    }

    protected static void requestCloseToolbar(Context context) {
        context.sendBroadcast(new Intent(ToolBarService.showCloseAction));
    }

    protected static void createCloseToolbar() {

        WindowManager windowManager = getWindowManager(SampleApplicationLike.getApplicationContent());
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        // Created once, and only with overlay permission; without it closeToolbar stays null.
        if (closeToolbar == null) {
            if(!OverlayPermissions.requestOverlayPermission(ActivityStack.top()))
                return;

            closeToolbar = new CloseToolbar(SampleApplicationLike.getApplicationContent());
            if (closeParams == null) {
                closeParams = new WindowManager.LayoutParams();

                closeParams.type = OverlayPermissions.getOverlayWindowType();

                closeParams.format = 1;
                closeParams.flags = 8 | 32;
                closeParams.gravity = 83;
            }
            windowManager.addView(closeToolbar, closeParams);
        }
        // Every call hides the target, so it appears only after a drag broadcasts the show action.
        if(closeToolbar != null)
            closeToolbar.setVisibility(View.GONE);

    }

    protected static void showCloseToolbar() {
        if(null != closeToolbar && closeToolbar.getVisibility() == View.GONE) {
            closeToolbar.setVisibility(View.VISIBLE);
        }
    }

    protected static void hideCloseToolbar() {
        if (closeToolbar != null && closeToolbar.getVisibility() == View.VISIBLE) {
            closeToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * An empty id skips the request and keeps the icon given to showToolbar; otherwise the
     * game.info response's image replaces it.
     */
    private static void loadGameIcon(final Context context, String id) {
        gameId = id;
        if (!TextUtils.isEmpty(gameId)) {
            Map<String, String> action = AppUtils.buildAuthParams("game.info");
            action.put("id", gameId);
            ApiClient2.getInstance().getGameDetail(new ActivitySubscriber() {
                @Override
                public void onNext(Object o) {
                    applyGameImage((GameDetail) o);
                }

                public void applyGameImage(GameDetail gameDetail) {
                    sendGameIcon(context, gameDetail.getImage());
                }
            }, action);
        }
    }

    private static void sendGameIcon(Context context, String gameIconUrl) {
        try {
            // Stored before the broadcast so refreshGameIcon reads the new URL.
            ToolbarManager.gameIconUrl = gameIconUrl;
            context.sendBroadcast(new Intent(ToolBarService.setIconAction));
        } catch (Exception e) {
            LogUtils.logError(TAG, "getDownloadInfo error,", e);
        }
    }

    protected static void refreshGameIcon() {
        if (floatWindow != null && !TextUtils.isEmpty(gameIconUrl)) {
            floatWindow.setGameIcon(gameIconUrl);
        }
    }
}
