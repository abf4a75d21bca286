/*
 * Drives the account screens under Robolectric against the in-process gateway server, checking
 * results both in UserManager and in the server's JSON records. Each test builds an activity,
 * fills its fields and taps as a user would. A move to the next screen is followed by taking the
 * intent from AppHost.nextStarted and building that activity with it. The server is fetched once
 * per class and shared by all tests. Jobs.reset runs before each test, and Jobs.waitFor polls
 * until the app's asynchronous requests have landed. Records from Jobs.loginNewUser and Jobs.find
 * are read again after the actions, and the tests expect the server's changes to show in them.
 */
package com.kate4.game.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gm88.game.ui.set.EditNickActivity;
import com.gm88.game.ui.set.SetEditinfoActivity;
import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.activity.user.PersonalTitleListActivity;
import com.gm88.v2.activity.user.UserBindPhoneActivity;
import com.gm88.v2.activity.user.UserDetailActivity;
import com.gm88.v2.activity.user.UserLoginActivity;
import com.gm88.v2.activity.user.UserLoginByPhoneActivity;
import com.gm88.v2.activity.user.UserReBindPhoneStep2Activity;
import com.gm88.v2.activity.user.UserRegisterActivity;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.Kate4CheckBox;
import com.gm88.v2.view.Kate4EditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kate4.game.AppHost;
import com.kate4.game.R;
import com.kate4.stub.server.GatewayServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account and user jobs: password login, registration with an SMS code, nickname edit, following a user. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Shared by every test of the class and set once in startServer; the tests use it to read the
     * SMS codes the server has issued for a phone.
     */
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() {
        server = AppHost.server();
    }

    @Before
    public void loggedOut() {
        // Runs before each test; tests that need a user then log one in themselves through
        // Jobs.loginNewUser.
        Jobs.reset();
    }

    @Test
    public void loginWithPhoneAndPassword() throws Exception {
        Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // The protocol box is ticked first, and the test asserts the tap checked it before the
        // phone number is entered.
        Kate4CheckBox protocol = login.findViewById(R.id.iv_protocol);
        AppHost.tap(protocol);
        assertTrue(protocol.isChecked());
        Kate4EditText phone = login.findViewById(R.id.user_phone);
        assertEquals("请输入手机号", phone.editText.getHint().toString());
        phone.editText.setText("13800000001");
        // With a phone number entered, this button does not log in directly: it starts
        // UserLoginByPhoneActivity, asserted below, where the password is typed.
        AppHost.tap(login.findViewById(R.id.user_login));
        Intent next = AppHost.nextStarted(login);
        assertEquals(UserLoginByPhoneActivity.class.getName(), next.getComponent().getClassName());

        Activity byPhone = Robolectric.buildActivity(UserLoginByPhoneActivity.class, next).setup().get();
        Kate4EditText password = byPhone.findViewById(R.id.user_password);
        // The text class combined with the password variation is what makes the field mask what is
        // typed.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.editText.getInputType()); // hidden
        password.editText.setText("abc12345");
        AppHost.tap(byPhone.findViewById(R.id.user_login));
        // Waits for the password screen to finish, then expects the first login screen to have
        // finished too and UserManager to hold the user of the phone typed earlier.
        Jobs.waitFor(byPhone::isFinishing);
        assertTrue(login.isFinishing());
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("13800000001", UserManager.getInstance().getUserInfo().getPhoneMob());
    }

    @Test
    public void wrongPasswordKeepsUserLoggedOut() throws Exception {
        // The phone number goes in the STRING extra, so the password screen can be opened directly
        // without passing through the first login screen.
        Intent intent = new Intent().putExtra("STRING", "13800000001");
        Activity byPhone = Robolectric.buildActivity(UserLoginByPhoneActivity.class, intent).setup().get();
        ((Kate4EditText) byPhone.findViewById(R.id.user_password)).editText.setText("wrong999");
        AppHost.tap(byPhone.findViewById(R.id.user_login));
        // A wrong password is signalled by the toast; the screen stays open and no user is logged
        // in.
        Jobs.waitFor(() -> ShadowToast.showedToast("手机号或密码错误"));
        assertFalse(byPhone.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        // Eight zero-padded digits after 139 give an 11-digit number that changes from run to run,
        // e.g. nanoTime/1000 = 123456789012 gives 56789012 and the phone 13956789012.
        String phone = String.format("139%08d", System.nanoTime() / 1000 % 100000000);
        Intent intent = new Intent().putExtra("STRING", phone);
        Activity reg = Robolectric.buildActivity(UserRegisterActivity.class, intent).setup().get();
        // Opening the register screen is enough for the server to record a code for this phone;
        // the test waits for it and types it into the captcha field.
        Jobs.waitFor(() -> server.lastCaptcha(phone) != null);
        ((Kate4EditText) reg.findViewById(R.id.user_captcha)).editText.setText(server.lastCaptcha(phone));
        ((Kate4EditText) reg.findViewById(R.id.user_password)).editText.setText("pass1234");
        AppHost.tap(reg.findViewById(R.id.user_login));
        Jobs.waitFor(reg::isFinishing);
        assertNotNull(UserManager.getInstance().getUserInfo());
        assertEquals(phone, UserManager.getInstance().getUserInfo().getPhoneMob());
    }

    @Test
    public void thirdPartyLoginJoinsTheAccountOfTheBoundPhone() throws Exception {
        // A fresh user with a bound phone owns the account; logging out afterwards leaves that
        // phone to be claimed through a third-party sign-in.
        JsonObject owner = Jobs.loginNewUser(0);
        String phone = owner.get("phone_mob").getAsString();
        UserManager.getInstance().logout();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // what the sign-in SDK hands over for a WeChat user this server has not seen
        login.bindThirdAccount(new JSONObject().put("uid", "wx" + System.nanoTime()).put("name", "微信玩家"), UserLoginActivity.LOGIN_TYPE_WEIXIN);
        // For a uid the server has not seen, the login screen starts the phone-binding screen,
        // built here from that intent.
        Activity bind = Robolectric.buildActivity(UserBindPhoneActivity.class, AppHost.nextStarted(login)).setup().get();
        ((Kate4CheckBox) bind.findViewById(R.id.iv_protocol)).setChecked(true);
        ((Kate4EditText) bind.findViewById(R.id.user_phone)).editText.setText(phone);
        AppHost.tap(bind.findViewById(R.id.user_login));
        // Tapping the binding screen's button starts the code step, and the server then issues a
        // code for the bound phone.
        Activity code = Robolectric.buildActivity(UserReBindPhoneStep2Activity.class, AppHost.nextStarted(bind)).setup().get();
        Jobs.waitFor(() -> server.lastCaptcha(phone) != null);
        ((Kate4EditText) code.findViewById(R.id.user_captcha)).editText.setText(server.lastCaptcha(phone));
        AppHost.tap(code.findViewById(R.id.user_login));
        Jobs.waitFor(() -> UserManager.getInstance().isLoggedIn());
        // The third-party sign-in must join the existing account: the logged-in user id equals the
        // owner's id, not that of a new account.
        assertEquals(owner.get("user_id").getAsString(), UserManager.getInstance().getUserInfo().getUserId());
    }

    @Test
    public void editNickname() throws Exception {
        // me is the server's record of the new user; after saving, its name is expected to change
        // too.
        JsonObject me = Jobs.loginNewUser(0);
        Activity info = Robolectric.buildActivity(SetEditinfoActivity.class).setup().get();
        AppHost.tap(info.findViewById(R.id.layout_nick));
        Intent next = AppHost.nextStarted(info);
        assertEquals(EditNickActivity.class.getName(), next.getComponent().getClassName());

        Activity edit = Robolectric.buildActivity(EditNickActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.nick_et)).setText("新昵称");
        ViewGroup right = edit.findViewById(R.id.ll_right_layout);
        // The save button is taken as the last child of the title bar's right layout rather than
        // by id.
        AppHost.tap(right.getChildAt(right.getChildCount() - 1)); // 保 存
        Jobs.waitFor(edit::isFinishing);
        // The new name is checked in three places: the client's user info, the server's record and
        // the edit-info screen still open behind.
        assertEquals("新昵称", UserManager.getInstance().getUserInfo().getName());
        assertEquals("新昵称", me.get("name").getAsString());
        assertEquals("新昵称", ((TextView) info.findViewById(R.id.temp_accout_nick)).getText().toString());
    }

    @Test
    public void wearAndTakeOffAnEarnedTitle() {
        JsonObject me = Jobs.loginNewUser(0);
        JsonArray earned = new JsonArray();
        earned.add("2"); // 攻略达人 only
        // Earned titles are stored in the user's record under _titles; with only id 2 earned, the
        // other seeded title must not be listed.
        me.add("_titles", earned);
        // A bare Activity serves only as the context for ActivityNavigator; its next started
        // intent opens the title list.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startPersonalTitleList(host);
        Activity titles = Robolectric.buildActivity(PersonalTitleListActivity.class, AppHost.nextStarted(host)).setup().get();
        Jobs.waitFor(() -> Jobs.text(titles, "攻略达人") != null);
        assertNull(Jobs.text(titles, "资深玩家"));
        AppHost.tap(Jobs.text(titles, "攻略达人"));
        // Wearing a title writes its name into personal_title; the has check covers the field
        // being absent before the first tap.
        Jobs.waitFor(() -> me.has("personal_title") && "攻略达人".equals(me.get("personal_title").getAsString()));
        AppHost.tap(Jobs.text(titles, "攻略达人")); // worn: a tap takes it off
        Jobs.waitFor(() -> "".equals(me.get("personal_title").getAsString()));
    }

    @Test
    public void followUserFromProfile() throws Exception {
        Jobs.loginNewUser(0);
        // The author is a seeded user; fans_cnt may be absent and then counts as zero.
        JsonObject author = Jobs.find("users", "user_id", "10003");
        int fans = author.has("fans_cnt") ? author.get("fans_cnt").getAsInt() : 0;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startUserDetailById(host, "10003");
        Activity profile = Robolectric.buildActivity(UserDetailActivity.class, AppHost.nextStarted(host)).setup().get();
        TextView follow = profile.findViewById(R.id.user_attention);
        // Before following, the button reads 关  注 with two spaces; after the server answers it
        // reads 已关注 and the author's fans_cnt has risen by one, e.g. 5 becomes 6.
        assertEquals("关  注", follow.getText().toString());
        AppHost.tap(follow);
        Jobs.waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertEquals(fans + 1, author.get("fans_cnt").getAsInt());
    }
}
