/*
 * Keeps one registry per process, built on the application context, which any caller can reach
 * through getInstance. Register adds a callback, and the first one also registers a receiver for
 * the system connectivity broadcast. Each broadcast then runs dispatch, which hands one new
 * NetworkEvent to every registered callback. Unregister removes a callback and drops the receiver
 * once the list is empty, so the next register creates a fresh one. Only getInstance is
 * synchronized; register and unregister expect to be called from one thread.
 */
package com.gm88.game.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.gm88.v2.view.NetworkEvent;
import com.gm88.v2.view.StatCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化监听。Registered callbacks get a NetworkEvent on the main thread whenever the system
 * reports a connectivity change; they read the network type themselves. The system receiver is
 * held only while someone is registered.
 */
public class EventRegistry {

    private static EventRegistry instance;

    private final Context appContext;
    private final List<StatCallback<NetworkEvent>> callbacks = new ArrayList<>();
    private BroadcastReceiver receiver;

    private EventRegistry(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized EventRegistry getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; contexts passed later are ignored.
            instance = new EventRegistry(context);
        }
        return instance;
    }

    public void register(StatCallback<NetworkEvent> callback) {
        // Null and duplicates are ignored, so each callback is told once per change.
        if (callback == null || callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    dispatch();
                }
            };
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // From API 33 the receiver is registered with the not-exported flag; older releases
            // have no such overload.
            if (Build.VERSION.SDK_INT >= 33) {
                appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(receiver, filter);
            }
        }
    }

    public void unregister(StatCallback<NetworkEvent> callback) {
        callbacks.remove(callback);
        // Removing a callback that was never registered is harmless, and the receiver stays while
        // any callback remains.
        if (callbacks.isEmpty() && receiver != null) {
            appContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void dispatch() {
        // The same event object is shared by all callbacks of one broadcast.
        NetworkEvent event = new NetworkEvent();
        // A copy, so a callback may unregister itself while being told.
        for (StatCallback<NetworkEvent> callback : new ArrayList<>(callbacks)) {
            callback.onResult(event);
        }
    }
}
