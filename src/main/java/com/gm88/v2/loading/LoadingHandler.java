/*
 * Shows or dismisses a spinner ProgressDialog on its looper thread in response to SHOW and DISMISS
 * messages, so callers only need to post a message. At most one dialog is kept at a time, and when
 * cancelable, a cancel by the user is passed to the listener.
 */
package com.gm88.v2.loading;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

public class LoadingHandler extends Handler {
    public static final int SHOW = 1;
    public static final int DISMISS = 2;

    private Context context;
    private ProgressDialog dialog;
    private LoadingCancelListener listener;
    private boolean cancelable;

    public LoadingHandler(Context context, LoadingCancelListener listener, boolean cancelable) {
        super();
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
    }

    private void showDialog() {
        if (context == null) return;
        // A dialog already on screen is kept, so repeated SHOW messages never create a second
        // dialog.
        if (dialog != null && dialog.isShowing()) return;
        dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_DARK);
        dialog.setCancelable(cancelable);
        dialog.setMessage("正在玩命加载...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (cancelable) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    listener.onCancel();
                }
            });
        }
        // Failures from show, such as a window that is already gone, are printed and swallowed so
        // the handler keeps working.
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Dismissing a dialog that is hidden or was never created does nothing.
     */
    private void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
            case SHOW: {
                showDialog();
                break;
            }
            case DISMISS: {
                dismissDialog();
                break;
            }
        }
    }
}
