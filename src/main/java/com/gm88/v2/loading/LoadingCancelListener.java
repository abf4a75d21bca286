/*
 * Callback run when the user cancels a cancelable loading dialog.
 */
package com.gm88.v2.loading;

public interface LoadingCancelListener {
    void onCancel();
}
