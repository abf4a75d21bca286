/*
 * Service that turns the toolbar's named broadcasts into calls on ToolbarManager or activity
 * launches. Each action has its own receiver, registered in onStartCommand and unregistered in
 * onDestroy. Senders include timers running off the main thread; a receiver registered without a
 * handler runs on the main thread, so its posted Runnable may touch windows and views.
 */
package com.gm88.game.toolbar;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.gm88.game.activitys.H5GamesActivity;
import com.gm88.game.receiver.BaseActionReceiver;

import java.util.List;

public class ToolBarService extends Service {

    /**
     * Intents are matched by these exact strings, and senders build their intents from these
     * fields.
     */
    protected static String showAction = "showtoolbar";
    protected static String hideAction = "hidetoolbar";
    protected static String h5GameAction = "startH5Game";
    protected static String sdkAction = "startSDK";
    protected static String updateAction = "updataToolbar";
    protected static String showCloseAction = "showCloseToolBar";
    protected static String hideCloseAction = "hideCloseToolBar";
    protected static String hideTextAction = "toolbarHideTxt";
    protected static String setIconAction = "setGameIcon";

    private BaseActionReceiver showReceiver;
    private BaseActionReceiver hideReceiver;
    private BaseActionReceiver h5Receiver;
    private BaseActionReceiver sdkReceiver;
    private BaseActionReceiver updateReceiver;
    private BaseActionReceiver showCloseReceiver;
    private BaseActionReceiver hideCloseReceiver;
    private BaseActionReceiver hideTextReceiver;
    private BaseActionReceiver setIconReceiver;

    private static final String TAG = ToolBarService.class.toString();

    /**
     * onStartCommand registers every receiver, so the service is started only when it is not found
     * running.
     */
    public static void startToolbarService(Context context) {
        if (!isServiceRunning(context)) {
            context.startService(new Intent(context, ToolBarService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showReceiver = new BaseActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToolbarManager.showFloatWindow(getApplicationContext());
                    }
                });
            }
        };
        registerAppReceiver(showReceiver, showAction);

        hideReceiver = new BaseActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToolbarManager.removeFloatWindow(getApplicationContext());
                    }
                });
            }
        };
        registerAppReceiver(hideReceiver, hideAction);

        h5Receiver = new BaseActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the URL and icon last stored in ToolbarManager by showToolbar or an
                        // icon update.
                        H5GamesActivity.start(ToolBarService.this, ToolbarManager.gameUrl,ToolbarManager.gameIconUrl,null);
                    }
                });
            }
        };
        registerAppReceiver(h5Receiver, h5GameAction);

        sdkReceiver = new BaseActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Intent sdkIntent = new Intent();
                        // Opens a fixed activity class inside the package given to showToolbar;
                        // NEW_TASK is needed to start an activity from a Service context, and
                        // SINGLE_TOP reuses it when already on top.
                        sdkIntent.setComponent(new ComponentName(ToolbarManager.gamePackage, "com.game.sdk.reconstract.ui.UserActivity"));
                        sdkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(sdkIntent);
                    }
                });
            }
        };
        registerAppReceiver(sdkReceiver, sdkAction);

        updateReceiver = new BaseActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Fired once per move-timer tick; each call moves the window one step.
                        ToolbarManager.animateToEdge();
                    }
                });
            }
        };
        registerAppReceiver(updateReceiver, updateAction);

        // Sent on each drag move; the next receiver hides the target on release or cancel.
        showCloseReceiver = new BaseActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToolbarManager.showCloseToolbar();
                    }
                });
            }
        };
        registerAppReceiver(showCloseReceiver, showCloseAction);

        hideCloseReceiver = new BaseActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToolbarManager.hideCloseToolbar();
                    }
                });
            }
        };
        registerAppReceiver(hideCloseReceiver, hideCloseAction);

        hideTextReceiver = new BaseActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToolbarManager.hideFloatText();
                    }
                });
            }
        };
        registerAppReceiver(hideTextReceiver, hideTextAction);

        // Fired after loadGameIcon stores a fetched icon URL.
        setIconReceiver = new BaseActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToolbarManager.refreshGameIcon();
                    }
                });
            }
        };
        registerAppReceiver(setIconReceiver, setIconAction);

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * From API 33 the receiver is registered as not exported, so only this app's broadcasts reach
     * it; older versions lack that flag and use the plain overload.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(showReceiver);
        unregisterReceiver(hideReceiver);
        unregisterReceiver(h5Receiver);
        unregisterReceiver(sdkReceiver);
        unregisterReceiver(updateReceiver);
        unregisterReceiver(showCloseReceiver);
        unregisterReceiver(hideCloseReceiver);
        unregisterReceiver(hideTextReceiver);
        unregisterReceiver(setIconReceiver);
        super.onDestroy();
    }

    /**
     * 判断Service是否在运行
     */
    private static boolean isServiceRunning(Context context) {
        boolean isRunning = false;
        // Must equal this class's fully qualified name; moving or renaming the class requires
        // updating it.
        String serviceName = "com.gm88.game.toolbar.ToolBarService";

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 running services are examined.
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(100);
        if (runningServiceInfos.size() <= 0) {
            return false;
        }

        for (int i = 0; i < runningServiceInfos.size(); i++) {
            // Matches by class name alone, whichever package owns the service.
            if (runningServiceInfos.get(i).service.getClassName().equals(serviceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
