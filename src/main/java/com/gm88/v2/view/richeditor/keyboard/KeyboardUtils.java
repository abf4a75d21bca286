package com.gm88.v2.view.richeditor.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gm88.game.views.SoftKeyBoardWatcher;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows and hides the soft keyboard, and reports its height to a KeyboardListener. The height
 * comes from SoftKeyBoardWatcher; one listener is kept per activity.
 */
public class KeyboardUtils {

    private static final Map<Activity, SoftKeyBoardWatcher> watchers = new WeakHashMap<>();

    /**
     * The listener gets the keyboard height when it shows and 0 when it hides, until
     * unlistenKeyboardHeight is called for the same activity.
     */
    public static void listenKeyboardHeight(Activity activity, final KeyboardListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        unlistenKeyboardHeight(activity);
        SoftKeyBoardWatcher watcher = SoftKeyBoardWatcher.watch(activity, new SoftKeyBoardWatcher.SoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                listener.onKeyboardHeightChanged(keyboardHeight);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                listener.onKeyboardHeightChanged(0);
            }
        });
        watchers.put(activity, watcher);
    }

    public static void unlistenKeyboardHeight(Activity activity) {
        if (activity == null) {
            return;
        }
        SoftKeyBoardWatcher watcher = watchers.remove(activity);
        if (watcher != null) {
            watcher.release();
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the keyboard for the focused view, or forces it when nothing has focus yet (the
     * editor's WebView takes focus from the page).
     */
    public static void showSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Opens the keyboard if it is closed, closes it if it is open.
     */
    public static void toggleSoftInput(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Focuses the view and opens the keyboard for it.
     */
    public static void showSoftInputFor(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
