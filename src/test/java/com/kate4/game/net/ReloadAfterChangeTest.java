/*
 * Checks that a list reloads after a change made on another screen: the user's gift list after a
 * gift is claimed on its detail screen, and a game's review list after a review is posted. The
 * server is fetched once per class. Before each test the agreement is accepted, any cached user is
 * dropped and a seeded phone logs in through the login screens. Each test then adds its own entry
 * to the server's state under a fresh id and waits, with timeouts, until text carrying that id
 * shows in the list's views.
 */
package com.kate4.game.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.activity.games.GameEvaluateListFragemnt;
import com.gm88.v2.activity.games.GameEvaluateSubmitActivity;
import com.gm88.v2.activity.games.GameGiftDetailActivity;
import com.gm88.v2.activity.games.GameInfoActivityV2;
import com.gm88.v2.activity.games.GiftListFragment;
import com.gm88.v2.activity.user.MyGiftActivity;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.Gift;
import com.gm88.v2.util.ActivityNavigator;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kate4.game.AppHost;
import com.kate4.game.R;
import com.kate4.stub.server.GatewayServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** After a review or a gift claim, the list waiting for it reloads and shows the new state. */
@RunWith(RobolectricTestRunner.class)
public class ReloadAfterChangeTest {

    /**
     * Shared by both tests; its state lists are changed in place, so entries added by one test
     * stay for the rest of the run.
     */
    private static GatewayServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Before
    public void loggedIn() throws Exception {
        AppHost.agreed();
        // Drops the user left by an earlier test, so each test logs in afresh before it starts.
        UserManager.getInstance().setUserInfo(null);
        LoginSteps.login("13800000001");
    }

    /** A fresh copy of a seeded entry under a new id, so the test does not depend on what others did. */
    private static JsonObject copyOf(String list, String idField, String id) {
        // The deep copy lets the test change fields without touching the seeded entry; the list
        // must hold at least one entry or get(0) throws.
        JsonObject o = server.state().list(list).get(0).getAsJsonObject().deepCopy();
        o.addProperty(idField, id);
        // The copy goes into the live list and is also returned, so later edits to it, such as a
        // new title, are what the server serves.
        server.state().list(list).add(o);
        return o;
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        // Only the top level of the activity's fragment manager is searched; null means no
        // fragment of that type is attached yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (F) f;
        }
        return null;
    }

    private static void waitLoaded(BaseListFragment<?> list) {
        // A list counts as loaded once its data loader exists and holds a page list, meaning the
        // first request has come back.
        AppHost.waitFor(() -> list.getDataLoader() != null && list.getDataLoader().pageList != null, 10000);
    }

    private static boolean shows(View v, String text) {
        // Matches a TextView's whole text, not part of it, searching the view tree depth first.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void waitShown(Fragment f, String text) {
        AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: rows are laid out
            return shows(f.getView(), text);
        }, 10000);
    }

    @Test
    public void claimingAGiftReloadsMyGiftList() throws Exception {
        // The id is "9" followed by the clock's nanoseconds modulo one million, e.g. nanoTime
        // 123456789012 gives "9789012", so runs rarely collide with each other.
        String id = "9" + System.nanoTime() % 1000000;
        JsonObject seed = copyOf("gifts", "gift_id", id);
        seed.addProperty("title", "礼包" + id);
        // The gift list is opened and loaded before the claim, so the new gift can only appear
        // through a reload.
        MyGiftActivity mine = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        GiftListFragment list = fragment(mine, GiftListFragment.class);
        waitLoaded(list);

        ActivityNavigator.startGameGiftDetail(mine, new Gson().fromJson(seed, Gift.class), null);
        // The detail screen is built from the intent the navigator started, since Robolectric does
        // not launch it by itself.
        GameGiftDetailActivity detail = Robolectric.buildActivity(GameGiftDetailActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        TextView button = detail.findViewById(R.id.gift_btn);
        AppHost.tap(button);
        AppHost.waitFor(() -> ShadowToast.showedToast("礼包领取成功"), 10000);
        // The claimed gift's title showing in the already open list is the reload being checked.
        waitShown(list, "礼包" + id);
        AppHost.waitFor(() -> "复 制".equals(button.getText().toString()), 10000); // the detail refetched too
    }

    @Test
    public void reviewReloadsTheGamesReviewList() throws Exception {
        String id = "9" + System.nanoTime() % 1000000;
        copyOf("games", "game_id", id);
        // A freshly copied game id starts with no reviews of its own, which the final row count
        // relies on.
        GameInfoActivityV2 game = Robolectric.buildActivity(GameInfoActivityV2.class,
                new Intent().putExtra(GameInfoActivityV2.GAME_ID_KEY, id)).setup().get();
        // The review fragment is attached after setup returns, so it is polled for before use.
        AppHost.waitFor(() -> fragment(game, GameEvaluateListFragemnt.class) != null, 10000);
        GameEvaluateListFragemnt list = fragment(game, GameEvaluateListFragemnt.class);
        waitLoaded(list);
        TabLayout tabs = game.findViewById(R.id.tabLayout);
        AppHost.swipeTo(tabs);
        AppHost.tap(tabs.getTabAt(1).view); // 评价
        Rect shown = new Rect();
        // Waits until the list's view is fully visible across its width and its submit link
        // exists, meaning the tab's page has finished moving in.
        AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            AppHost.drawn(list.getView()); // the tab's page slides into place
            return list.getView().getGlobalVisibleRect(shown) && shown.width() == list.getView().getWidth()
                    && list.getView().findViewById(R.id.gotoSubmitEvaluate) != null;
        }, 10000);
        // The link is brought on screen before the tap so the tap lands on a visible view.
        AppHost.swipeTo(list.getView().findViewById(R.id.gotoSubmitEvaluate));
        AppHost.tap(list.getView().findViewById(R.id.gotoSubmitEvaluate));

        GameEvaluateSubmitActivity submit = Robolectric.buildActivity(GameEvaluateSubmitActivity.class,
                AppHost.nextStarted(game)).setup().get();
        ((EditText) submit.findViewById(R.id.game_evaluate_content)).setText("好玩的游戏" + id);
        ViewGroup right = submit.findViewById(R.id.ll_right_layout);
        AppHost.tap(right.getChildAt(right.getChildCount() - 1)); // 发 表
        // The submit screen finishing marks the review as sent.
        AppHost.waitFor(submit::isFinishing, 10000);
        waitShown(list, "好玩的游戏" + id);
        // Exactly one row means the reloaded list holds just the review posted for this new game.
        assertEquals(1, list.getDataLoader().pageList.getRows());
    }
}
