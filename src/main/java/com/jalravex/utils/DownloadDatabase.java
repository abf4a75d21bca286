/*
 * Posts and clears the app's status-bar notifications through one shared NotificationManager.
 * Download progress and failure for a game share an id derived from the game id, so each replaces
 * the other. Push messages go to a separate channel, and tapping one opens PushHandlerActivity.
 * getInstance builds the instance and, on API 26 and later, its two channels; close drops that
 * shared instance so the next getInstance builds a fresh one. Messages posted without an explicit
 * id take ids from a counter seeded from the clock.
 */
package com.jalravex.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.gm88.v2.activity.PushHandlerActivity;
import com.jalravex.utils.download.DownloadInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 通知栏管理：下载进度/失败通知按游戏id各占一条，推送和私信通知点击后打开 PushHandlerActivity
 * （extra "payload" 为推送内容），无页面时也能跳转。
 */
public class DownloadDatabase {

    /**
     * Extra key that NotificationClickReceiver reads to get the payload it hands to
     * PushMessageHandler.
     */
    public static final String EXTRA_DATA = "data";

    /**
     * Channel ids given to every builder; they must match the channels the constructor creates, or
     * API 26+ shows nothing.
     */
    private static final String CHANNEL_DOWNLOAD = "download";
    private static final String CHANNEL_MESSAGE = "message";

    private static DownloadDatabase instance;

    private final NotificationManager manager;
    /**
     * Seconds since the epoch modulo 100000, so 0 to 99999; e.g. 1700000123456 ms gives 1700000123
     * s, which gives 123.
     */
    private int nextMessageId = (int) (System.currentTimeMillis() / 1000 % 100000);

    private DownloadDatabase(Context context) {
        // Keeps the application context, so the singleton holds no Activity whatever context the
        // first caller passes.
        manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; earlier versions ignore the channel id given to
        // NotificationCompat.Builder.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_DOWNLOAD, "下载", NotificationManager.IMPORTANCE_LOW));
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_MESSAGE, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * Synchronized so two threads cannot create two instances; the context only matters on the
     * first call.
     */
    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDatabase(context);
        }
        return instance;
    }

    /**
     * The notification id of a game's download; one game always maps to the same id, so progress
     * and failure replace each other.
     */
    static int notificationId(String gameId) {
        return ("download_" + gameId).hashCode();
    }

    /**
     * 下载中：显示或刷新该游戏的进度通知
     */
    public void save(Context context, DownloadInfo info) {
        // The percent is truncated to an int for the 0-100 bar; a total size of 0 or less shows an
        // indeterminate bar instead.
        int percent = (int) info.getDownloadPercent();
        // Ongoing keeps the user from swiping it away, and onlyAlertOnce keeps each refresh under
        // the same id from alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_DOWNLOAD)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(info.getGameName())
                .setContentText("正在下载 " + info.getCurrentSizeStr() + "/" + info.getTotalSizeStr())
                .setProgress(100, percent, info.getTotalSize() <= 0)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        // Same id as saveFailed and deleteByGameId, so each refresh replaces the previous
        // notification of this game.
        manager.notify(notificationId(info.getGameId()), builder.build());
    }

    /**
     * 下载失败：该游戏的进度通知换成失败通知
     */
    public void saveFailed(Context context, DownloadInfo info) {
        // Not ongoing and auto-cancelled, so the failure can be swiped away or dismissed by a tap;
        // the mark text wins over the default text when set.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_DOWNLOAD)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(info.getGameName())
                .setContentText(info.getMark() != null ? info.getMark() : "下载失败")
                .setAutoCancel(true);
        // Replacing the progress notification under the same id also drops its ongoing flag.
        manager.notify(notificationId(info.getGameId()), builder.build());
    }

    /**
     * 移除该游戏的下载通知（下载完成或删除任务时）
     */
    public void deleteByGameId(String gameId) {
        // Cancelling an id that is not showing does nothing.
        manager.cancel(notificationId(gameId));
    }

    /**
     * Releases the shared instance when the download service goes away; notifications already
     * shown stay, and the next getInstance builds a new one.
     */
    public void close() {
        // Locks the class, as the synchronized static getInstance does, so the two never
        // interleave.
        synchronized (DownloadDatabase.class) {
            // Clears only when this is still the shared instance, so closing an older instance
            // cannot drop a newer one.
            if (instance == this) {
                instance = null;
            }
        }
    }

    /**
     * 清除本应用的全部通知（退出登录时）
     */
    public void clear() {
        // Removes every notification this app posted, including any not created by this class.
        manager.cancelAll();
    }

    /**
     * 推送/私信通知。A negative id gives each notification its own id; data is the push payload
     * that a tap hands to PushHandlerActivity (URL-encoded extra "payload").
     */
    public void showNotification(Context context, int id, String title, String content, String data, int iconRes) {
        // A negative id takes the counter, e.g. 123 and then 124; an id of 0 or more replaces any
        // earlier message posted with that id.
        int notifyId = id < 0 ? nextMessageId++ : id;
        Intent click = new Intent(context, PushHandlerActivity.class);
        // NEW_TASK lets a non-Activity context such as the application start the activity.
        click.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The payload travels URL-encoded, so the receiving activity must decode it; if
            // encoding fails, the notification is still shown without the extra.
            click.putExtra("payload", URLEncoder.encode(data, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Using notifyId as the request code keeps each message's PendingIntent separate; with
        // FLAG_UPDATE_CURRENT a shared code would overwrite the earlier message's payload.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // BigTextStyle lets the expanded notification show the whole content rather than one line.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_MESSAGE)
                .setSmallIcon(iconRes)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(notifyId, builder.build());
    }

    /**
     * 打开本应用的通知设置页
     */
    public void openNotificationSettings(Activity activity) {
        Intent intent;
        // API 26 and later have a page for the app's notification settings; older versions fall
        // back to the app details page.
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivity(intent);
    }
}
