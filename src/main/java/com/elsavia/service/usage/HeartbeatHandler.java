/*
 * Repeating timer on the given looper: each message with what 1 calls the listener's onHeartbeat
 * and then reposts itself after intervalMillis, as long as running is true. The caller starts it
 * by setting running and posting the first message; stop() clears the flag and removes pending
 * messages.
 */
package com.elsavia.service.usage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elsavia.log.AppLog;

public final class HeartbeatHandler extends Handler {
    private HeartbeatListener listener;
    long intervalMillis;
    volatile boolean running = false;

    private HeartbeatHandler(Looper looper, HeartbeatListener listener, byte unused) {
        super(looper);
        this.listener = listener;
        // 10 * 60 * 1000 = 600000 ms, ten minutes between ticks.
        this.intervalMillis = 10 * 60 * 1000;
    }

    public HeartbeatHandler(Looper looper, HeartbeatListener listener) {
        this(looper, listener, (byte) 0);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // If the listener called stop() during its tick, the message reposted right
                // afterwards arrives with running false and is dropped here, which ends the chain.
                if (!running) {
                    return;
                }

                AppLog.log("TimerHandler", "onTime");

                if (null != listener) {
                    listener.onHeartbeat();
                }

                sendEmptyMessageDelayed(1, intervalMillis);

                break;
            default:
        }
    }

    public final void stop() {
        if (!running) {
            return;
        }

        AppLog.log("TimerHandler", "stop");

        running = false;
        removeMessages(1);
    }

    public interface HeartbeatListener {
        void onHeartbeat();
    }
}
