package com.gm88.v2.util;

import android.os.CountDownTimer;

/**
 * A CountDownTimer that forwards each tick and the finish to an optional listener.
 */
public class TickTimer2 extends CountDownTimer {
    private TimerListener listener;
    private long totalMillis;
    public TickTimer2(long millisInFuture, long interval, TimerListener listener) {
        super(millisInFuture, interval);
        this.totalMillis = millisInFuture;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (null != listener) {
            // The remaining time is rounded down to whole seconds but still given in milliseconds,
            // so 4750 ms is reported as 4000.
            listener.onTick2(this, (int) Math.floor(1.0 * millisUntilFinished/1000) * 1000);
        }
    }

    @Override
    public void onFinish() {
        if (null != listener) {
            listener.onFinished(this);
        }
    }

    public static interface TimerListener {
        void onTick2(TickTimer2 timer, long millisUntilFinished);
        void onFinished(TickTimer2 timer);
    }
}
