package com.kate4.game.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gm88.v2.push.PushMessageHandler;
import com.jalravex.utils.DownloadDatabase;

/**
 * The "Notification_Click" broadcast that MainActivityV2 listens for: the payload in extra "data" is
 * routed as a push message. (A tapped notification opens PushHandlerActivity instead.)
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra(DownloadDatabase.EXTRA_DATA);
        if (!TextUtils.isEmpty(data)) {
            PushMessageHandler.handlePushContent(data);
        }
    }
}
