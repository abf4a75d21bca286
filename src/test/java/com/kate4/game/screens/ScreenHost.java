package com.kate4.game.screens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kate4.game.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.function.Consumer;

/**
 * What the screen tests share, each extending it: the stand-in server, the user's consent before
 * each test and the main looper run after it; a login by the calls the app makes, the intent a
 * caller builds, taps and waits for what a screen shows.
 */
abstract class ScreenHost {

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Before
    public void consented() {
        AppHost.agreed();
    }

    @After
    public void settled() {
        settle();
    }

    /**
     * Runs what the main looper holds. Butterknife's click listeners ignore clicks until a posted
     * runnable re-enables them; a test ending before it ran would leave every later click ignored.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap at the view's centre (AppHost.tap): ClickUtil's 600 ms from the last tap pass first. */
    static void tap(View view) {
        AppHost.tap(view);
    }

    /** The text view under root that shows text, or null. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The first view of that type under root, or null. */
    static View findType(View root, Class<? extends View> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findType(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Waits until root shows text; returns the list row (or else the label) that shows it. */
    static View waitShown(View root, String text) {
        AppHost.waitFor(() -> find(root, text) != null, 10000);
        View v = find(root, text);
        for (View row = v; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof RecyclerView) {
                return row;
            }
        }
        return v;
    }

    static View waitShown(Activity activity, String text) {
        return waitShown(activity.getWindow().getDecorView(), text);
    }

    /** The intent a caller starts (e.g. an ActivityNavigator method) from a plain activity. */
    static Intent started(Consumer<Activity> caller) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        caller.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }
}
