// Stand-in for the Getui push SDK (com.igexin.sdk): not served / needs Getui's cloud; delivers in-process to the registered GTIntentService.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that would hold the connection to the push cloud (the app subclasses it and hands
 * the class to PushManager.initialize). There is no cloud here, so it keeps no connection.
 */
public class PushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
