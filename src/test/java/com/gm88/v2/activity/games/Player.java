package com.gm88.v2.activity.games;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm88.game.ui.user.UserManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kate4.game.AppHost;
import com.kate4.game.R;
import com.kate4.game.net.LoginSteps;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** What a returning player does and sees around the game jobs: the app set up, a login, a game's page. */
final class Player {

    private Player() {
    }

    /** The agreement and the permissions were granted on an earlier start, so the app has run its full set-up. */
    static void agreed() {
        AppHost.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppHost.agreed();
    }

    /** Logs in through the login screens: phone, agreement, next, password, login. */
    static void login(String phone) throws InterruptedException {
        UserManager.getInstance().logout();
        LoginSteps.login(phone);
    }

    /** The server's entry with that id in a collection, or null. */
    static JsonObject find(String collection, String idField, String id) {
        for (JsonElement e : AppHost.server().state().list(collection)) {
            if (id.equals(e.getAsJsonObject().get(idField).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A copy of a seeded entry under a new id (and name), so a test does not depend on what others did to it. */
    static JsonObject fresh(String collection, String idField, String id, String nameField, String name) {
        JsonObject copy = find(collection, idField, id).deepCopy();
        String newId = "8" + System.nanoTime() % 10000000;
        copy.addProperty(idField, newId);
        copy.addProperty(nameField, name + newId);
        AppHost.server().state().list(collection).add(copy);
        return copy;
    }

    static String id(JsonObject entry, String idField) {
        return entry.get(idField).getAsString();
    }

    /** A game's page, once its details have come. */
    static GameInfoActivityV2 gamePage(String gameId) {
        Intent intent = new Intent().putExtra(GameInfoActivityV2.GAME_ID_KEY, gameId);
        GameInfoActivityV2 page = Robolectric.buildActivity(GameInfoActivityV2.class, intent).setup().get();
        TextView name = page.findViewById(R.id.game_name);
        AppHost.waitFor(() -> name.getText().length() > 0, 10000);
        return page;
    }

    /**
     * Lets a frame pass: a window just opened is attached and drawn (butterknife takes its next tap only
     * after a frame of the window tapped).
     */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lays a list out at full height, so every row it holds is bound to a view. */
    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** The next activity the given one started, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first view under root showing exactly this text. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
