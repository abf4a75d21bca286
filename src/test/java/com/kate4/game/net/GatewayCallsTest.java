/*
 * Robolectric tests of the app's gateway calls against GatewayServer: a password login that a
 * waiting authorisation screen picks up, a session dropped on the server that logs the user out
 * with a toast, an errorno 20 answer that logs out and broadcasts it, and a refused login whose
 * error text is shown as a toast. The server is taken once for the class, and each test starts
 * logged out with the protocol accepted. sessions() reads the server's private token table by
 * reflection, so tests can check or revoke a session directly.
 */
package com.kate4.game.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.gm88.game.bean.BnUserInfo;
import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.activity.user.MyGiftActivity;
import com.gm88.v2.activity.user.UserAuthActivity;
import com.gm88.v2.activity.user.UserLoginActivity;
import com.gm88.v2.activity.user.UserLoginByPhoneActivity;
import com.gm88.v2.api.HttpResultMapper;
import com.gm88.v2.bean.HttpResult;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kate4.game.AppHost;
import com.kate4.game.R;
import com.kate4.stub.server.GatewayServer;
import com.kate4.stub.server.GatewayState;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The gateway as screens use it: a signed, encrypted request the server reads; the logout the
 * answers' errorno 2 and 20 cause; a refused call's errortext reaching the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayCallsTest {

    /**
     * Shared by all tests in the class; its state keeps entries that earlier tests added.
     */
    private static GatewayServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Before
    public void loggedOut() {
        // Accepting the protocol first lets the screens start normally; clearing the user makes
        // each test begin logged out.
        AppHost.agreed();
        UserManager.getInstance().setUserInfo(null);
    }

    /** The server's token → user id table. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> sessions() throws Exception {
        // Reflection ties this test to the private field name sessions; renaming that field breaks
        // every caller.
        Field f = GatewayState.class.getDeclaredField("sessions");
        f.setAccessible(true);
        return (Map<String, String>) f.get(server.state());
    }

    /**
     * Looks up the server's display name for a user id, or null when no user has that id.
     */
    private static String serverName(String uid) {
        for (JsonElement u : server.state().list("users")) {
            if (uid.equals(u.getAsJsonObject().get("user_id").getAsString())) return u.getAsJsonObject().get("name").getAsString();
        }
        return null;
    }

    @Test
    public void loginOnTheLoginScreensIsReadByTheServerAndHeardByTheWaitingScreen() throws Exception {
        JsonObject app = new JsonObject(); // an app asking for authorisation, not in the seed
        app.addProperty("appid", "app" + System.nanoTime());
        app.addProperty("name", "授权应用" + app.get("appid").getAsString());
        server.state().list("auth_apps").add(app);
        // The extras pass "c1" and the new app id, which the waiting screen shows by name once
        // login succeeds.
        Intent auth = new Intent().putExtra("STRING", "c1").putExtra("STRING1", app.get("appid").getAsString());
        UserAuthActivity waiting = Robolectric.buildActivity(UserAuthActivity.class, auth).setup().get();
        // logged out, and one-click login is not available here: the login screen opens
        Intent loginIntent = AppHost.nextStarted(waiting);
        assertEquals(UserLoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        // LoginSteps opens the password screen from the login intent and submits the seeded
        // account's password.
        LoginSteps.submitPassword(LoginSteps.passwordScreen(loginIntent, "13800000001"), "abc12345");

        TextView name = waiting.findViewById(R.id.user_name);
        // The waiting screen showing user 10001's server name means it heard about the login, not
        // just that login finished.
        AppHost.waitFor(() -> name.getText().toString().equals(serverName("10001")), 10000);
        assertEquals(app.get("name").getAsString(), ((TextView) waiting.findViewById(R.id.game_name)).getText().toString());
        // the server decrypted the payload, checked its sign and matched phone and password
        assertEquals("10001", sessions().get(UserManager.getInstance().getUserInfo().getToken()));
    }

    @Test
    public void unauthorizedAnswerLogsTheUserOut() throws Exception {
        LoginSteps.login("13800000002");
        synchronized (server.state()) {
            // The removal holds the state object's lock, the same object the server's state is, so
            // it does not interleave with other synchronized access to it.
            sessions().remove(UserManager.getInstance().getUserInfo().getToken()); // expired on the server
        }
        // The gift screen makes a call with the revoked token, which the server refuses.
        Robolectric.buildActivity(MyGiftActivity.class).setup();
        AppHost.waitFor(() -> !UserManager.getInstance().isLoggedIn(), 10000);
        AppHost.waitFor(() -> ShadowToast.showedToast("登录已失效，请重新登录"), 10000);
    }

    @Test
    public void forcedLogoutAlsoTellsTheApp() {
        BnUserInfo user = new BnUserInfo();
        user.setUid("10001");
        UserManager.getInstance().setUserInfo(user);
        // An answer with status true, errorno 20 and data "x", parsed the way the gateway parses
        // answers.
        HttpResult<Object> result = new Gson().fromJson("{\"status\":true,\"errorno\":20,\"data\":\"x\"}", HttpResult.class);
        // The data still comes back, yet the mapper logs the user out as a side effect.
        assertEquals("x", new HttpResultMapper<Object>().extractData(result));
        assertFalse(UserManager.getInstance().isLoggedIn());
        boolean told = false;
        // One broadcast with the logout action among all sent broadcasts is enough for the app to
        // be told.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= "com.gm88.game.logout.succ".equals(i.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void refusedLoginShowsTheServersMessage() throws Exception {
        // A null intent opens the password screen directly, without a waiting screen behind it.
        UserLoginByPhoneActivity screen = LoginSteps.passwordScreen(null, "13800000001");
        LoginSteps.submitPassword(screen, "wrong-pass");
        AppHost.waitFor(() -> ShadowToast.showedToast("手机号或密码错误"), 10000);
        // The screen stays open and the user stays logged out after the server refuses the
        // password.
        assertFalse(screen.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
