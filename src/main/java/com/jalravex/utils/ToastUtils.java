/*
 * Shows long toasts from any thread while keeping only one visible. showToast skips empty text,
 * then either runs on the main thread directly or posts there. showToastInternal cancels the toast
 * in the shared static field before creating the next one with the application context.
 */
package com.jalravex.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.gm88.game.SampleApplication;

public class ToastUtils {

    static Toast toast;

    /**
     * 显示Toast，可在子线程调用
     */
    public static void showToast(final String message) {

        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Comparing loopers tells whether this is the main thread. The toast is built there, so
        // other threads post the work.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showToastInternal(message);
        } else {
            // 切换到主线程执行
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    showToastInternal(message);
                }
            });
        }
    }

    public static void showToast(int i) {
        // The resource ID is resolved through the application context before the empty check. An
        // unknown ID throws Resources.NotFoundException.
        showToast(SampleApplication.getAppContext().getResources().getString(i));
    }

    protected static void showToastInternal(String message) {
        // Cancelling the previous toast means rapid calls replace the message instead of queueing
        // several.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(SampleApplication.getAppContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }
}
