/*
 * Robolectric tests of coin flows against the stub server: opening the mission centre signs in for
 * the day, a finished mission pays its reward, and store exchanges deduct coins, record a take
 * entry with any address, or are refused. The server's user entry returned by Jobs.loginNewUser is
 * live, so assertions read its user_gold and _signs straight after waiting for the app's request
 * to land. Screens open through ActivityNavigator from a throwaway host activity and are built
 * from the intent it started; confirm, address and fail dialogs are reached as the application's
 * latest popup window.
 */
package com.kate4.game.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.activity.mission.MissionHomeActivity;
import com.gm88.v2.activity.store.GoodsTakeListActivity;
import com.gm88.v2.activity.store.StoreGoodsDetailActivity;
import com.gm88.v2.util.ActivityNavigator;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kate4.game.AppHost;
import com.kate4.game.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Coins: the daily sign-in and a mission reward in the mission centre, an exchange in the store. */
@RunWith(RobolectricTestRunner.class)
public class MissionStoreJobsTest {

    @Before
    public void setUp() {
        Jobs.reset();
    }

    /**
     * Builds a fresh mission centre from the intent that loadMissionHomeAndOpen started; it is
     * called twice in one test to model opening the centre again.
     */
    private static Activity openMissionHome() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.loadMissionHomeAndOpen(host, null);
        return Robolectric.buildActivity(MissionHomeActivity.class, AppHost.nextStarted(host)).setup().get();
    }

    @Test
    public void openingMissionCentreSignsInToday() {
        JsonObject me = Jobs.loginNewUser(0);
        Activity home = openMissionHome();
        TextView button = home.findViewById(R.id.mission_button);
        // The streak label appears once the sign-in was answered; a start of 0 coins plus the sign
        // award gives 5.
        Jobs.waitFor(() -> "已连续签到1天".equals(button.getText().toString()));
        assertEquals(5, me.get("user_gold").getAsInt()); // sign_award
        assertEquals(1, me.getAsJsonArray("_signs").size());
        assertEquals("5", ((TextView) home.findViewById(R.id.user_coin)).getText().toString());
        // 补签 opens this month's sign calendar under the sign card
        AppHost.tap(home.findViewById(R.id.resign_enter_ll));
        // After the 补签 tap, the calendar is the only child added under the sign card.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.mission_sign_parent)).getChildCount());

        // signed in today already: the sign card still shows the streak
        TextView again = openMissionHome().findViewById(R.id.mission_button);
        // A second opening on the same day leaves the coins at 5, so the day is not paid twice.
        Jobs.waitFor(() -> "已连续签到1天".equals(again.getText().toString()));
        assertEquals(5, me.get("user_gold").getAsInt());
    }

    @Test
    public void claimMissionReward() {
        JsonObject me = Jobs.loginNewUser(0);
        Map<String, String> intro = new HashMap<>();
        intro.put("intro", "你好"); // what the signature screen sends: completes 完善个人资料
        UserManager.getInstance().editUser(intro, null);
        // Waiting for intro to reach the server entry makes sure the profile counts as complete
        // before the mission list loads.
        Jobs.waitFor(() -> me.has("intro"));
        Activity home = openMissionHome();
        Jobs.waitFor(() -> me.get("user_gold").getAsInt() == 5); // the sign-in on opening
        Jobs.waitFor(() -> Jobs.text(home, "完善个人资料") != null);
        // clickRow swipes until the row's mission button shows and taps that button, not the title
        // text.
        Jobs.clickRow(Jobs.text(home, "完善个人资料"), R.id.mission_button);
        // 5 from the sign-in plus this mission's reward makes 25, so the reward is 20.
        Jobs.waitFor(() -> me.get("user_gold").getAsInt() == 25);
        // The coin label on the screen has to follow the server's new total as well.
        Jobs.waitFor(() -> "25".equals(((TextView) home.findViewById(R.id.user_coin)).getText().toString()));
    }

    @Test
    public void exchangeGoodsDeductsCoins() throws Exception {
        // 1000 coins covers the 300-coin price; the same item with 100 coins is the refused case
        // below.
        JsonObject me = Jobs.loginNewUser(1000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.loadGoodsAndOpen(host, "1401");
        Activity detail = Robolectric.buildActivity(StoreGoodsDetailActivity.class, AppHost.nextStarted(host)).setup().get();
        AppHost.tap(detail.findViewById(R.id.exchange));
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("兑换视频会员周卡需要300金币", ((TextView) confirm.getContentView().findViewById(R.id.title)).getText().toString());
        AppHost.tap(confirm.getContentView().findViewById(R.id.rightBtn));
        // 1000 − 300 = 700 once the confirm button's request is done.
        Jobs.waitFor(() -> me.get("user_gold").getAsInt() == 700);

        JsonObject record = null;
        // take_records also holds other users' records; filtering by user id keeps the last one
        // made by this account.
        for (JsonElement e : AppHost.server().state().list("take_records")) {
            if (me.get("user_id").getAsString().equals(e.getAsJsonObject().get("user_id").getAsString())) record = e.getAsJsonObject();
        }
        assertEquals("1401", record.get("good_id").getAsString());
        // The take list is built without an intent and shows the current user's records.
        Activity takes = Robolectric.buildActivity(GoodsTakeListActivity.class).setup().get();
        Jobs.waitFor(() -> Jobs.text(takes, "视频会员周卡") != null);
    }

    @Test
    public void exchangePhysicalGoodsKeepsTheAddress() {
        JsonObject me = Jobs.loginNewUser(1000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.loadGoodsAndOpen(host, "1402");
        Activity detail = Robolectric.buildActivity(StoreGoodsDetailActivity.class, AppHost.nextStarted(host)).setup().get();
        AppHost.tap(detail.findViewById(R.id.exchange));
        View address = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) address.findViewById(R.id.user_name)).setText("王五");
        ((EditText) address.findViewById(R.id.user_phone)).setText("13912345678");
        ((EditText) address.findViewById(R.id.user_qq)).setText("12345");
        ((EditText) address.findViewById(R.id.user_address)).setText("北京市海淀区某路1号");
        // Saving the address opens a confirm popup, whose right button sends the exchange.
        AppHost.tap(address.findViewById(R.id.save));
        AppHost.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rightBtn));
        // 1000 − 900 shows this item cost 100 coins.
        Jobs.waitFor(() -> me.get("user_gold").getAsInt() == 900);
        JsonObject record = null;
        for (JsonElement e : AppHost.server().state().list("take_records")) {
            if (me.get("user_id").getAsString().equals(e.getAsJsonObject().get("user_id").getAsString())) record = e.getAsJsonObject();
        }
        // The record keeps the address and receiver name as typed into the popup.
        assertEquals("北京市海淀区某路1号", record.get("address").getAsString());
        assertEquals("王五", record.get("receive_name").getAsString());
    }

    @Test
    public void exchangeWithTooFewCoinsIsRefused() {
        JsonObject me = Jobs.loginNewUser(100);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.loadGoodsAndOpen(host, "1401");
        Activity detail = Robolectric.buildActivity(StoreGoodsDetailActivity.class, AppHost.nextStarted(host)).setup().get();
        AppHost.tap(detail.findViewById(R.id.exchange));
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.tap(confirm.getContentView().findViewById(R.id.rightBtn));
        // the fail window tells why
        Jobs.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != confirm);
        PopupWindow fail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("金币不足", ((TextView) fail.getContentView().findViewById(R.id.title)).getText().toString());
        // The refused exchange leaves the 100 coins untouched on the server.
        assertEquals(100, me.get("user_gold").getAsInt());
    }
}
