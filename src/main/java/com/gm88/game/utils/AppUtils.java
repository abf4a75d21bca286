/*
 * Static helpers shared across the app. They decide which screen to open at launch from channel
 * data and stored flags, build request parameter maps, keep the logged-in user as JSON, measure
 * system bars and drawables, turn timestamps into relative Chinese labels, and query installed
 * packages and the clipboard. openGameInfo and openPendingLink read one-shot flags kept by
 * ConfigPrefs and clear them after acting. openPendingLink hands its link to UriRouter.routeUrl.
 * The status and action bar heights are cached in static fields after the first lookup and shared
 * by every caller.
 */
package com.gm88.game.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm88.game.bean.BnUserInfo;
import com.gm88.game.core.ChannelInfo;
import com.gm88.game.core.ChannelReader;
import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.activity.games.GameInfoActivityV2;
import com.gm88.v2.util.AppUpdateManager;
import com.gm88.v2.util.NumberUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jalravex.utils.CommonUtils;
import com.jalravex.utils.LogUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class AppUtils {

    private static final String TAG = "com.gm88.game.utils.j";
    /**
     * Cached heights in pixels. -1 marks a value not yet looked up. Once filled, the value is
     * reused for the life of the process, whatever context later callers pass.
     */
    private static int statusBarHeight = -1;
    private static int actionBarHeight = -1;

    /**
     * An app counts as a user app when neither the system flag nor the updated-system flag is set,
     * or when the updated-system flag is set. For example, flags holding only FLAG_SYSTEM give
     * false, while FLAG_SYSTEM together with FLAG_UPDATED_SYSTEM_APP give true, so an updated
     * system app counts as a user app.
     */
    public static boolean isUserApp(ApplicationInfo ai) {
        int mask = ApplicationInfo.FLAG_SYSTEM |
                ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        return (ai.flags & mask) == 0 ||
                (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /**
     * Reaches the tab strip by reflection and gives every tab view the same weight. The tabs then
     * share the strip's width equally, with the given left and right margins, which callers pass
     * in dp.
     */
    public static void setTabMargins(Activity mContext, TabLayout mTabLayout, int leftPadding, int rightPadding) {
        Class<?> tabLayout = mTabLayout.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses. When
            // no field of this name exists, the stack trace is printed and the method returns
            // without touching the tabs.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (tabStrip == null) {
            return;
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(mTabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converted once before the loop, so every tab gets the same pixel margins.
        leftPadding = DensityUtils.dpToPx(mContext, leftPadding);
        rightPadding = DensityUtils.dpToPx(mContext, rightPadding);

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Existing padding is cleared and the child's layout params are replaced outright, so
            // any earlier margins or width on a tab are lost. Width 0 with weight 1 lets the
            // LinearLayout split the width evenly.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftPadding;
            params.rightMargin = rightPadding;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 处理游戏卡片自动运行游戏详情逻辑
     */
    public static void openGameInfo(Activity activity) {
        // The ids come from the channel data. The strings "-1" and "0" both mean no game or no
        // channel, and a missing channel just leaves the channelId extra off the intent.
        Boolean isFirstRun = ConfigPrefs.isFirstRun(activity);
        String gameId = ChannelReader.getDownloadId(activity);
        String channelId = ChannelReader.getChannel(activity);
        // On a first run with a game id, the auto download-or-run flag is set before the detail
        // screen opens, and the game id is stored as the last one. The first-run flag is cleared
        // afterwards whether or not a game id was present, so this branch runs once per stored
        // preferences.
        if (isFirstRun) {
            if (gameId.equals("-1") || gameId.equals("0")) {

            } else {
                ConfigPrefs.setNeedAutoDownloadOrRun(activity, true);
                Intent gameIntent = new Intent(activity, GameInfoActivityV2.class);
                gameIntent.putExtra("gameId", gameId);
                if (channelId.equals("-1") || channelId.equals("0")) {
                } else {
                    gameIntent.putExtra("channelId", channelId);
                }
                // Request code 0 routes any result back to this activity's onActivityResult.
                activity.startActivityForResult(gameIntent, 0);
                ConfigPrefs.setLastGameId(activity, gameId);
            }
            ConfigPrefs.setFirstRun(activity, false);
        } else {
            //判断是否绑定过游戏
            if (gameId.equals("-1") || gameId.equals("0")) {

            } else {
                // Later runs reopen the detail screen only when the H5-bound flag is set. They
                // neither touch the auto-run flag nor record the last game id.
                if (ConfigPrefs.isBindGameH5(activity)) {
                    //不是第一次运行，已绑定游戏H5时打开游戏详情
                    Intent gameIntent = new Intent(activity, GameInfoActivityV2.class);
                    gameIntent.putExtra("gameId", gameId);
                    if (channelId.equals("-1") || channelId.equals("0")) {
                    } else {
                        gameIntent.putExtra("channelId", channelId);
                    }
                    activity.startActivityForResult(gameIntent, 0);
                }
            }
        }
    }

    public static void openPendingLink(Activity activity) {
        if (activity == null) {
            return;
        }
        Boolean isFistRunChannelConfig = ConfigPrefs.isFirstRunChannelConfig(activity);
        ChannelInfo channelInfo = ChannelReader.getChannelInfo(activity);
        // The one-shot flag is cleared only after a non-empty link was routed. When channel info
        // or its link is missing, the flag stays set and a later call tries again.
        if (isFistRunChannelConfig && channelInfo != null && !TextUtils.isEmpty(channelInfo.getFp())) {
            UriRouter.routeUrl(activity, channelInfo.getFp());
            ConfigPrefs.setFirstRunChannelConfig(activity, false);
        }
    }

    /**
     * Every map carries both keys; a logged-out user gets an empty token rather than a missing
     * one.
     */
    public static Map<String, String> buildAuthParams(String action) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        if (UserManager.getInstance().isLoggedIn()) {
            params.put("token", UserManager.getInstance().getUserInfo().getToken());
        } else {
            params.put("token", "");
        }
        return params;
    }

    /**
     * Same action key as buildAuthParams, but with no token entry at all.
     */
    public static Map<String, String> buildActionParams(String action) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        return params;
    }


    /**
     * Stored as Gson JSON under the "userInfo" key; loadUserInfo reads it back with the same key
     * and class.
     */
    public static void saveUserInfo(BnUserInfo userInfo) {
        PrefsUtil.putString("userInfo", new Gson().toJson(userInfo));
    }

    /**
     * Writes an empty string instead of removing the key, which loadUserInfo reads as no saved
     * user.
     */
    public static void clearUserInfo(Context context) {
        PrefsUtil.putString("userInfo", "");
    }

    /**
     * Returns null for an empty or absent value. Otherwise Gson rebuilds the object, and fields
     * missing from the JSON keep their defaults.
     */
    public static BnUserInfo loadUserInfo(Context context) {
        String s = PrefsUtil.getString("userInfo", "");
        if (TextUtils.isEmpty(s)) {
            return null;
        } else {
            return new Gson().fromJson(s, BnUserInfo.class);
        }
    }

    /**
     * Gives the drawable's intrinsic width and height in pixels. Drawables without an intrinsic
     * size, such as plain colours, report -1.
     */
    public static Point getDrawableSize(Context context, int resId) {
        Point size = new Point();
        Drawable d = CommonUtils.getDrawableCompat(context, resId);
        size.x = d.getIntrinsicWidth();
        size.y = d.getIntrinsicHeight();
        return size;
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight == -1) {
            // Looks up the platform status_bar_height dimension by name; getDimensionPixelSize
            // rounds it to whole pixels.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getActionBarHeight(Context context) {
        if (actionBarHeight == -1) {
            // Reads actionBarSize from the current theme and falls back to 0 when the theme does
            // not define it. The 0 is cached too, so later calls do not look again.
            TypedArray actionbarSizeTypedArray = context.getTheme().obtainStyledAttributes(new int[]{
                    android.R.attr.actionBarSize});
            actionBarHeight = (int) actionbarSizeTypedArray.getDimension(0, 0);
            // The TypedArray must be recycled after use so the framework can reuse it.
            actionbarSizeTypedArray.recycle();
        }
        return actionBarHeight;
    }

    /**
     * Shows seconds since the epoch as a relative label. Under a minute gives 刚刚, and under an
     * hour gives whole minutes: 150 seconds ago gives 2分钟前. Older times fall through to calendar
     * comparisons in GMT+8.
     */
    public static void setRelativeTime(TextView tv, String seconds) {
        // A null value becomes "0", the epoch, which lands in the calendar branch and shows a full
        // date with year.
        if (seconds == null) {
            seconds = "0";
        }
        // A timestamp in the future makes c negative, which is below 60 and so shows 刚刚.
        long c = System.currentTimeMillis() / 1000 - NumberUtils.parseLongSafe(seconds);
        if (c < 60) {
            tv.setText("刚刚");
        } else if (c < 60 * 60) {
            String times = (c / 60 + "分钟");
            tv.setText(times + "前");
        } else {
            // Appending three zeros turns the seconds string into milliseconds; for example "120"
            // becomes "120000".
            Date d_n = new Date(NumberUtils.parseLongSafe(seconds + "000"));
            TimeZone zone = TimeZone.getTimeZone("GMT+8");
            // Both calendars use GMT+8, so day boundaries fall at midnight in that zone whatever
            // the device's zone.
            Calendar calendar = Calendar.getInstance(zone);
            calendar.setTime(d_n);

            Calendar calendar_now = Calendar.getInstance(zone);
            calendar_now.setTime(new Date(System.currentTimeMillis()));

            LogUtils.logVerbose(TAG, "" + calendar_now.get(Calendar.DAY_OF_MONTH));
            LogUtils.logVerbose(TAG, "" + calendar.get(Calendar.DAY_OF_MONTH));

            // The labels are formatted in the same GMT+8 zone the day comparison uses, without
            // changing the process-wide default zone.
            if (calendar_now.get(Calendar.YEAR) - calendar.get(Calendar.YEAR) != 0) {
                // The year test comes first; the later branches compare month, then day of month.
                // A later month or a gap of two or more days shows month and day, and a one-day
                // gap shows 昨天 with the time. Anything else shows 今天, so a stamp 90 minutes
                // earlier on the same day gives 今天 plus its hour and minute.
                tv.setText(formatSeconds(seconds, "yyyy年M月d日", zone));
            } else if (calendar_now.get(Calendar.MONTH) - calendar.get(Calendar.MONTH) > 0)
                tv.setText(formatSeconds(seconds, "M月d日", zone));
            else if (calendar_now.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH) > 1)
                tv.setText(formatSeconds(seconds, "M月d日", zone));
            else if (calendar_now.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH) == 1)
                tv.setText("昨天" + formatSeconds(seconds, "H:mm", zone));
            else
                tv.setText("今天" + formatSeconds(seconds, "H:mm", zone));
        }
    }

    /**
     * Builds a new formatter per call with the given zone and the default locale. The seconds
     * string is trimmed and multiplied by 1000L in long arithmetic, so large values do not
     * overflow int.
     */
    private static String formatSeconds(String seconds, String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(zone);
        return format.format(new Date(NumberUtils.parseLongSafe(seconds.trim()) * 1000L));
    }

    public static boolean isSystemPackage(PackageInfo pkgInfo) {
        boolean bRet = false;
        // A null package info yields false without reading any flags.
        if (pkgInfo != null) {
            boolean isSysApp = (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
            boolean isSysUpd = (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1;
            if (isSysApp || isSysUpd) {
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * An empty or null name returns false without listing packages. Otherwise the installed list
     * is scanned for an exact, case-sensitive package name match.
     */
    public static boolean isPackageInstalled(Context context, String packages) {
        if (!TextUtils.isEmpty(packages)) {
            for (PackageInfo packageInfo : AppUpdateManager.getInstalledApps(context)) {
                if (packages.equals(packageInfo.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * res[0]是否已经安装,res[1]是否需要更新
     */
    public static boolean[] checkInstalledVersion(Context context, String packages, int versionCode) {
        // Installed version 5 against required 7 gives {true, true}, and installed 7 or later
        // gives {true, false}. Not installed gives {false, false}, so res[1] is only true when
        // res[0] is.
        boolean[] res = new boolean[2];
        res[0] = false;
        res[1] = false;
        if (!TextUtils.isEmpty(packages)) {
            for (PackageInfo packageInfo : AppUpdateManager.getInstalledApps(context)) {
                if (packages.equals(packageInfo.packageName)) {
                    res[0] = true;
                    if (packageInfo.versionCode < versionCode) {
                        res[1] = true;
                    }
                    // Stops at the first matching package, so only its versionCode is compared.
                    break;
                }
            }
        }
        return res;
    }

    public static void copyToClipboard(Context context, String label, String content) {
        // Without a context, nothing is copied and no error is raised.
        if(context==null){
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, content);
        clipboard.setPrimaryClip(clip);
    }
}
