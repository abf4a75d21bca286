/*
 * Builds and shows dialogs in an activity. showPermissionDialog inflates its own layout, wires its
 * buttons and passes it to showViewDialog, which shows any view at 85% of the display width.
 * showCustomDialog fills a confirm-style layout and shows it at 75% width. Each returns the shown
 * Dialog, or null when the activity is finishing (or, for showCustomDialog, when the layout id is
 * 0), so callers must check for null.
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.kate4.game.R;

public class DialogUtil {

    public static Dialog showPermissionDialog(Activity context, View.OnClickListener listener) {
        // The layout is inflated from the top activity in ActivityStack rather than from context.
        // One listener receives all four clicks, so it must tell them apart by view id.
        if (context == null || context.isFinishing()) {
            return null;
        }
        View layout = LayoutInflater.from(ActivityStack.top()).inflate(R.layout.dialog_permission, null);
        layout.findViewById(R.id.allow).setOnClickListener(listener);
        layout.findViewById(R.id.cancel).setOnClickListener(listener);
        layout.findViewById(R.id.btn_protocol1).setOnClickListener(listener);
        layout.findViewById(R.id.btn_protocol2).setOnClickListener(listener);
        Dialog dialog = showViewDialog(context, layout);
        if (dialog == null) {
            return null;
        }
        // Back and outside touches are both ignored, so the dialog closes only if the listener
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }


    /**
     * 确认dialog
     *
     * @param title    标题
     * @param message  内容
     * @param ok       确认按钮文字
     * @param cancel   取消按钮文字
     * @param okLis    null则默认关闭dialog
     * @param cancelLis null则默认关闭dialog
     */
    public static Dialog showConfirmDialog(Activity context, String title, String message, String ok, String cancel, View.OnClickListener okLis, View.OnClickListener cancelLis) {
        return showCustomDialog(context, title, message, ok, cancel, okLis, cancelLis, R.layout.dialog_confirm_view);
    }

    /**
     *  使用指定布局的确认dialog
     * @param title    标题
     * @param message  内容
     * @param ok       确认按钮文字
     * @param cancel   取消按钮文字
     * @param okLis    null则默认关闭dialog
     * @param cancelLis null则默认关闭dialog
     * @param layout   布局文件
     */
    public static Dialog showCustomDialog(Activity context, String title, String message, String ok, String cancel,
                                          View.OnClickListener okLis, View.OnClickListener cancelLis, int layout) {
        // Unlike showPermissionDialog, this has no null check, so context must be non-null.
        if (context.isFinishing() || layout == 0) {
            return null;
        }
        final Dialog dialog = new Dialog(context);
        View layoutView = LayoutInflater.from(context).inflate(layout, null);
        TextView tvMessage = layoutView.findViewById(R.id.message);
        // A null or empty message hides the message view. A null title keeps the layout's own
        // title text.
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }
        TextView t_title = layoutView.findViewById(R.id.title);
        if (title != null) {
            t_title.setText(title);
        }
        // The layout must contain the ids message, title, negativeButton and positiveButton, or
        // these lookups return null and the calls on them throw.
        TextView tvCancel = layoutView.findViewById(R.id.negativeButton);
        TextView tvOk = layoutView.findViewById(R.id.positiveButton);
        tvOk.setText(ok);
        dialog.setContentView(layoutView);
        // A null label hides that button. A null listener makes the button only dismiss the
        // dialog, guarded by the shared ClickUtil throttle, so a tap within 600 ms of the last
        // accepted click does nothing.
        if (cancel == null) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancel);
            if (cancelLis == null) {
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                tvCancel.setOnClickListener(cancelLis);
            }
        }
        if (ok == null) {
            tvOk.setVisibility(View.GONE);
        } else {
            if (okLis == null) {
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                tvOk.setOnClickListener(okLis);
            }
        }

        // The window attributes are changed after show(). The width is 75% of the display width,
        // for example 810 px on a 1080 px screen. Decor padding is removed and the background is
        // made transparent so the layout draws its own shape.
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * 0.75);
        lp.width = width;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * 显示dialog
     */
    public static Dialog showViewDialog(Activity context, View view) {
        if (context.isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * 0.85);
        lp.width = width;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

}
