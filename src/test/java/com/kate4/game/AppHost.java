package com.kate4.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.util.ActivityStack;
import com.kate4.stub.server.GatewayServer;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * The host side of the tests and the start: the stand-in gateway server on 127.0.0.1, and the two settings that
 * point the app at it (set before any app class reads them; they are read once per JVM).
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
}
