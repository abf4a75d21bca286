package com.kate4.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gm88.game.SampleApplication;
import com.gm88.game.SampleApplicationLike;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.util.ActivityStack;
import com.jalravex.utils.DeviceUtils;
import com.kate4.stub.server.GatewayServer;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host side of the tests and the start: the stand-in gateway server on 127.0.0.1, and the two settings that
 * point the app at it (set before any app class reads them; they are read once per JVM); and the steps every
 * area's tests begin with: the user's consent, a login, waiting.
 */
public final class AppHost {

    private static GatewayServer server;

    private AppHost() {
    }

    public static synchronized GatewayServer server() {
        if (server == null) {
            if (System.getProperty("http.agent") == null) {
                // Android always sets it; the app signs it into its log uploads.
                System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15; Robolectric)");
            }
            if (System.getProperty("kate4.native.key") == null) {
                System.setProperty("kate4.native.key", "host-test-key-01");
            }
            try {
                server = GatewayServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("kate4.server", server.baseUrl());
        }
        return server;
    }

    /**
     * As the welcome screen does when the user agrees to the protocol: the consent is stored and
     * the app's SDKs and user are set up (SampleApplicationLike.initApp).
     */
    public static void agreed() {
        PrefsUtil.putBoolean("user_allow_protocol", true);
        if (!SampleApplicationLike.getSelf().isInit()) {
            SampleApplicationLike.getSelf().initApp();
        }
    }

    /** As UserLoginByPhoneActivity.login: user.login, then UserManager.onLogin with the answer. */
    public static void login(String phone) {
        UserManager.getInstance().logout();
        Map<String, String> params = new HashMap<>();
        params.put("action", "user.login");
        params.put("phone_mob", phone);
        params.put("password", "abc12345");
        DeviceUtils.addDeviceIds(SampleApplication.getAppContext(), params);
        DeviceUtils.addGameParams(SampleApplication.getAppContext(), params);
        ApiClient2.getInstance().postUserInfo(new ActivitySubscriber() {
            @Override
            public void onNext(Object o) {
                UserManager.getInstance().onLogin((BnUserInfoV2) o);
            }
        }, params);
        waitFor(() -> UserManager.getInstance().isLoggedIn(), 10000);
    }

    /** The next activity the given one starts (waits for it). */
    public static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    /**
     * A finger's tap at the centre of the view: a touch down and up sent through the view's window (its root
     * view), as a user taps, after ClickUtil's 600 ms guard since the last tap. The view must show on screen.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(shown) || shown.isEmpty()) {
            throw new AssertionError("not on screen: " + view + " " + shown);
        }
        try {
            Thread.sleep(700);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(view.getRootView(), down, down, MotionEvent.ACTION_DOWN, x, y);
        touch(view.getRootView(), down, down + 60, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out (latest toast: " + ShadowToast.getTextOfLatestToast()
                        + ", top screen: " + ActivityStack.top() + ", logged in: " + UserManager.getInstance().isLoggedIn() + ")");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls as a finger does until the view shows whole: swipes up (swipeUp) at most ten times. */
    public static void swipeTo(View view) {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Rect shown = new Rect();
            if (view.isShown() && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight()) {
                return;
            }
            swipeUp(view);
        }
    }

    /**
     * A finger's swipe up from the middle of the view's window by a third of its height, held still before it lifts
     * (no fling); then a frame passes.
     */
    public static void swipeUp(View view) {
        View window = view.getRootView();
        float x = window.getWidth() / 2f;
        float y = window.getHeight() / 2f;
        float dy = window.getHeight() / 3f;
        long down = SystemClock.uptimeMillis();
        touch(window, down, down, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(window, down, down + step * 30, MotionEvent.ACTION_MOVE, x, y - dy * step / 10);
        }
        touch(window, down, down + 600, MotionEvent.ACTION_MOVE, x, y - dy);
        touch(window, down, down + 620, MotionEvent.ACTION_UP, x, y - dy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drawn(window);
    }

    private static void touch(View window, long down, long at, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Passes a frame of the view's window as the screen does: the pre-draw pass (a coordinator moves the views that
     * follow a dragged app bar) and the drawing (which runs scrolls in progress, a pager sliding to the tapped tab).
     */
    public static void drawn(View view) {
        View window = view.getRootView();
        window.getViewTreeObserver().dispatchOnPreDraw();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
