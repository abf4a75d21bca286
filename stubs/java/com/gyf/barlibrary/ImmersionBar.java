// Stand-in for gyf ImmersionBar (com.gyf.barlibrary): not served; a small working replacement that styles the status bar of an activity or dialog window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status-bar styling of one activity (or dialog) window. with() answers the same settings for the
 * same activity until g() (destroy) drops them, so a later call that changes one setting keeps the
 * others; init() applies them. The content is laid out behind the status bar, and fits-system-
 * windows makes the content view leave room for it. The short method names are the only names the
 * app uses for these settings.
 */
public class ImmersionBar {
    private static final Map<Object, ImmersionBar> BARS = new WeakHashMap<>();

    // Held weakly, as the map's keys are: a bar must not keep its window's owner alive.
    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private boolean fitsSystemWindows;
    private boolean transparentNavigationBar;
    private boolean fullScreen;
    private BarHide barHide;

    private ImmersionBar(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static ImmersionBar with(Activity activity) {
        synchronized (BARS) {
            ImmersionBar bar = BARS.get(activity);
            if (bar == null) {
                bar = new ImmersionBar(activity, null);
                BARS.put(activity, bar);
            }
            return bar;
        }
    }

    /** For a dialog fragment the dialog's window is styled, else the host activity's. */
    public static ImmersionBar with(Fragment fragment) {
        synchronized (BARS) {
            ImmersionBar bar = BARS.get(fragment);
            if (bar == null) {
                bar = new ImmersionBar(fragment.getActivity(), fragment);
                BARS.put(fragment, bar);
            }
            return bar;
        }
    }

    /** Status bar colour, a colour resource. */
    public ImmersionBar a(int colorRes) {
        Activity host = host();
        if (host != null) {
            statusBarColor = ContextCompat.getColor(host, colorRes);
        }
        return this;
    }

    /** Dark status-bar icons and text (for a light status bar). */
    public ImmersionBar b(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** The content view leaves room for the status bar. */
    public ImmersionBar c(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    /** See-through navigation bar: the content is laid out behind it too. */
    public ImmersionBar b() {
        this.transparentNavigationBar = true;
        return this;
    }

    /** Full screen: the content is laid out behind the navigation bar as well. */
    public ImmersionBar e(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    /** Applies the settings to the window. */
    public void init() {
        Window window = window();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (transparentNavigationBar || fullScreen) {
            window.setNavigationBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (barHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(flags);
        ViewGroup content = decor.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitsSystemWindows);
            root.requestApplyInsets();
        }
    }

    /** Destroy: forgets this window's settings. */
    public void g() {
        synchronized (BARS) {
            Fragment f = fragment.get();
            BARS.remove(f != null ? f : activity.get());
        }
    }

    /** Height of the status bar in pixels. */
    public static int c(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private Activity host() {
        Fragment f = fragment.get();
        return f != null ? f.getActivity() : activity.get();
    }

    private Window window() {
        Fragment f = fragment.get();
        if (f instanceof DialogFragment) {
            Dialog dialog = ((DialogFragment) f).getDialog();
            if (dialog != null) {
                return dialog.getWindow();
            }
        }
        Activity host = host();
        return host != null ? host.getWindow() : null;
    }
}
