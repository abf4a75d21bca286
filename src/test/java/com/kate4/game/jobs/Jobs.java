package com.kate4.game.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.activity.community.PostDetailActivity;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStack;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kate4.game.AppHost;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Small steps the job tests share. */
final class Jobs {

    private static int users;

    private Jobs() {
    }

    /** A fresh state for a test: no user, no activity left on the app's stack by an earlier test. */
    static void reset() {
        AppHost.server();
        UserManager.getInstance().setUserInfo(null);
        ActivityStack.getStack().clear();
    }

    /** Adds a new account with this many coins to the server and logs in as it; returns the server's user entry. */
    static JsonObject loginNewUser(int gold) {
        String phone = String.format("137%08d", (System.nanoTime() / 1000 + ++users) % 100000000);
        JsonObject u = new JsonObject();
        u.addProperty("user_id", "9" + phone.substring(3));
        u.addProperty("name", "测试" + phone.substring(7));
        u.addProperty("phone_mob", phone);
        u.addProperty("_password", "abc12345");
        u.addProperty("user_gold", gold);
        AppHost.server().state().list("users").add(u);
        AppHost.login(phone);
        return u;
    }

    /** Opens a post as a list row does (ActivityNavigator.openPostDetailById). */
    static PostDetailActivity openPost(String postId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openPostDetailById(host, postId);
        return Robolectric.buildActivity(PostDetailActivity.class, AppHost.nextStarted(host)).setup().get();
    }

    /** Like AppHost.waitFor, but the main looper's clock moves on as well, so delayed posts run. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown TextView under the activity's window whose text contains the given text, or null. */
    static TextView text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }

    static TextView text(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The first WebView under the activity's window, or null. */
    static WebView webView(Activity a) {
        return webView(a.getWindow().getDecorView());
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Taps the list row that holds this view: its view with the given id, or the row itself when it has none; a
     * finger first swipes the screen up until that view shows.
     */
    static void clickRow(View v, int id) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        View target = v.findViewById(id) != null ? v.findViewById(id) : v;
        AppHost.swipeTo(target);
        AppHost.tap(target);
    }

    /** A server collection entry by its id field (live). */
    static JsonObject find(String collection, String field, String id) {
        for (JsonElement e : AppHost.server().state().list(collection)) {
            if (id.equals(e.getAsJsonObject().get(field).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }
}
