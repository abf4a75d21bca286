/*
 * Exercises the store home and game-sheet creation against the JSON lists in
 * AppHost.server().state(), editing them to set up a case and reading them to check what the app
 * sent. Screens open one another through started intents: next waits for the intent, checks its
 * target class and builds that activity. One test skips the server and hands the store its data in
 * the intent, to check that cancelled exchanges are reported in popups one after another.
 */
package com.kate4.game.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gm88.v2.activity.games.ChooseGameActivity;
import com.gm88.v2.activity.games.GameSheetCreateActivity;
import com.gm88.v2.activity.store.GoodsTakeListActivity;
import com.gm88.v2.activity.store.StoreGoodsDetailActivity;
import com.gm88.v2.activity.store.StoreHomeActivity;
import com.gm88.v2.activity.user.MineGameSheetActivity;
import com.gm88.v2.bean.StoreHome;
import com.gm88.v2.util.ActivityNavigator;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kate4.game.AppHost;
import com.kate4.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The store home (coins, goods, exchange, entries) and creating a game sheet. */
@RunWith(RobolectricTestRunner.class)
public class StoreAndSheetScreensTest extends ScreenHost {

    /**
     * Scans the named server list in order and returns the first object whose key field, read as a
     * string, equals value, or null if none does; every element must carry that key.
     */
    private static JsonObject find(String list, String key, String value) {
        for (JsonElement e : AppHost.server().state().list(list)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Opening a screen may wait on a server answer, so this polls up to 10 s; peek leaves the
     * intent queued for getNextStartedActivity to take.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        AppHost.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * loadStoreHomeAndOpen starts the store from a plain activity, after which next builds the
     * store from that intent.
     */
    private static StoreHomeActivity openStore() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.loadStoreHomeAndOpen(from, null);
        return next(from, StoreHomeActivity.class);
    }

    @Test
    public void exchangeFromTheStoreUpdatesTheCoins() {
        // the weekly card may be taken once per user
        JsonObject user = find("users", "user_id", "10002");
        // Removing user 10002's take record lets the once-per-user weekly card be exchanged again
        // on every run.
        AppHost.server().state().list("take_records").remove(find("take_records", "user_id", "10002"));
        AppHost.login("13800000002");
        // user is the object held in the server's list, so it shows the server-side deduction
        // checked below.
        int gold = user.get("user_gold").getAsInt();
        StoreHomeActivity store = openStore();
        TextView coins = store.findViewById(R.id.user_coin);
        assertEquals(String.valueOf(gold), coins.getText().toString());
        // the goods of the first group show; further groups are below them
        View list = store.findViewById(R.id.goodsCateList);
        ScreenHost.tap(ScreenHost.waitShown(store, "视频会员周卡"));
        StoreGoodsDetailActivity goods = next(store, StoreGoodsDetailActivity.class);
        ScreenHost.tap(goods.findViewById(R.id.exchange));
        // The exchange confirmation is the application's latest popup window.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ScreenHost.tap(confirm.getContentView().findViewById(R.id.rightBtn));

        // The card costs 300 coins: with a balance of 500 the label must come to read "200".
        AppHost.waitFor(() -> String.valueOf(gold - 300).equals(coins.getText().toString()), 10000);
        assertEquals(gold - 300, user.get("user_gold").getAsInt());
        // Each poll either finds the 实物周边 group or swipes the list up once and answers false, so
        // polling goes on swiping until that group comes into view or 10 s pass.
        AppHost.waitFor(() -> ScreenHost.find(list, "实物周边") != null || dragged(list), 10000);
    }

    /**
     * Always false; it is called only for its swipe.
     */
    private static boolean dragged(View list) {
        AppHost.swipeUp(list);
        return false;
    }

    @Test
    public void storeEntriesOpenRecordsAndRules() {
        AppHost.login("13800000001");
        StoreHomeActivity store = openStore();
        ScreenHost.tap(store.findViewById(R.id.store_take_record));
        // The take-record entry starts GoodsTakeListActivity, while the rules entry shows a popup
        // instead.
        assertEquals(GoodsTakeListActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        ScreenHost.tap(store.findViewById(R.id.store_rule));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void cancelledExchangesAreToldOneByOne() {
        // Two cancelled-exchange logs in a StoreHome given through KEY_BEAN, so the store shows
        // them without loading.
        StoreHome home = new Gson().fromJson("{\"user_gold\":5,\"group\":[],\"logs\":["
                + "{\"id\":\"1\",\"remark\":\"兑换甲已取消\"},{\"id\":\"2\",\"remark\":\"兑换乙已取消\"}]}", StoreHome.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreHomeActivity.class).putExtra(ActivityNavigator.KEY_BEAN, home);
        StoreHomeActivity store = Robolectric.buildActivity(StoreHomeActivity.class, intent).setup().get();
        // Running the main looper lets the store show its first popup.
        ScreenHost.settle();
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(ScreenHost.find(first.getContentView(), "兑换甲已取消"));
        // Tapping enter on the first notice closes it; after the looper runs, the second one
        // shows.
        ScreenHost.tap(first.getContentView().findViewById(R.id.enter));
        ScreenHost.settle();
        PopupWindow second = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(ScreenHost.find(second.getContentView(), "兑换乙已取消"));
        assertTrue(second.isShowing() && !first.isShowing());
    }

    @Test
    public void createdGameSheetWaitsForReview() {
        AppHost.login("13800000001");
        GameSheetCreateActivity create = Robolectric.buildActivity(GameSheetCreateActivity.class,
                ScreenHost.started(ActivityNavigator::startGameSheetCreate)).setup().get();
        // The nanoTime suffix makes the title unique, so the lookup by title finds this sheet and
        // not one from an earlier run.
        String title = "我的收藏-" + System.nanoTime();
        ((EditText) create.findViewById(R.id.sheet_title)).setText(title);
        ((EditText) create.findViewById(R.id.sheet_content)).setText("周末玩的");

        ScreenHost.tap(create.findViewById(R.id.add_game));
        Intent toChoose = shadowOf(create).getNextStartedActivity();
        ChooseGameActivity choose = Robolectric.buildActivity(ChooseGameActivity.class, toChoose).setup().get();
        EditText keyword = choose.findViewById(R.id.editText);
        keyword.setText("像素");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // waitShown returns the result row, and tapping it picks that game as the chooser's
        // result.
        ScreenHost.tap(ScreenHost.waitShown(choose.findViewById(R.id.recyclerView), "像素农场"));
        // Robolectric does not deliver results between built activities, so the chooser's result
        // is passed to the create screen by hand.
        shadowOf(create).receiveResult(toChoose, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertNotNull(ScreenHost.waitShown(create.findViewById(R.id.gameList), "像素农场"));

        // rightTitle submits the sheet.
        ScreenHost.tap(create.findViewById(R.id.rightTitle));
        AppHost.waitFor(() -> find("sheets", "title", title) != null, 10000);
        JsonObject sheet = find("sheets", "title", title);
        assertEquals("周末玩的", sheet.get("content").getAsString());
        // 1002 is the id the server data gives 像素农场.
        assertEquals("1002", sheet.getAsJsonArray("_game_ids").get(0).getAsString());
        assertEquals(0, sheet.get("status").getAsInt());
        // the author's own list shows it as waiting for review
        MineGameSheetActivity mine = Robolectric.buildActivity(MineGameSheetActivity.class,
                ScreenHost.started(ActivityNavigator::startMineGameSheet)).setup().get();
        // waitShown returns the list row, so the status view is looked up within that row.
        View row = ScreenHost.waitShown(mine, title);
        assertEquals(View.VISIBLE, row.findViewById(R.id.game_sheet_status).getVisibility());
    }

    @Test
    public void sheetNeedsTitleAndAGame() {
        AppHost.login("13800000001");
        GameSheetCreateActivity create = Robolectric.buildActivity(GameSheetCreateActivity.class,
                ScreenHost.started(ActivityNavigator::startGameSheetCreate)).setup().get();
        // The title is checked before the game list: an empty form reports the title, and a titled
        // one without games reports the game.
        ScreenHost.tap(create.findViewById(R.id.rightTitle));
        assertEquals("请输入游戏单标题", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.sheet_title)).setText("空的");
        ScreenHost.tap(create.findViewById(R.id.rightTitle));
        assertEquals("请至少添加一款游戏", ShadowToast.getTextOfLatestToast());
        // Neither rejected submit reaches the server's sheets list.
        assertEquals(null, find("sheets", "title", "空的"));
    }
}
