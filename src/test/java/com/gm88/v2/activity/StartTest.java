/*
 * Runs the app's start flows under Robolectric against the server that AppHost.server() runs,
 * changing its GatewayState data to steer what the app sees. Server state outlives a test, so any
 * test that changes it restores it in a finally block. Robolectric does not launch the next
 * screen, so each test builds the next activity from the intent the previous one started. Taps go
 * through AppHost.tap; waits go through AppHost.waitFor or through running, which also advances
 * the paused main looper so delayed posts run.
 */
package com.gm88.v2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.event.LoginStateChangedEvent;
import com.gm88.game.update.UpdateDialog;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.activity.gamemanager.MineGameManagerFragment;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.bean.Functions;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.fragment.FragmentCommunityV3;
import com.gm88.v2.fragment.FragmentFindV4;
import com.gm88.v2.fragment.FragmentIndexV2New;
import com.gm88.v2.fragment.FragmentUserV4;
import com.gm88.v2.util.ActivityStack;
import com.google.gson.JsonObject;
import com.kate4.game.AppHost;
import com.kate4.game.R;
import com.kate4.stub.server.GatewayState;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A first start, as a user makes it: the launcher, the agreement, the guide, the main screen's five tabs and its startup windows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Starts the server once before any test, and sends the app's log output to the test console.
     */
    @BeforeClass
    public static void host() {
        AppHost.server();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /**
     * Grants the permissions WelcomeActivity asks for, so no permission prompt blocks the start,
     * then builds it through create, start and resume, and checks that the agreement dialog is
     * showing.
     */
    private static WelcomeActivity launcherWithAgreement() throws InterruptedException {
        Thread.sleep(700); // ClickUtil ignores a tap within 600 ms of the one before (another test's)
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(agreement);
        assertTrue(agreement.isShowing());
        return welcome;
    }

    @Test
    public void allowWalksFromLauncherThroughGuideToMainWithFiveTabs() throws InterruptedException {
        // the server offers a newer version and a home ad, so every startup window has its turn
        GatewayState server = AppHost.server().state();
        // The original version code is saved so the finally block can restore it for later tests.
        String versionCode = server.data("update").get("version_code").getAsString();
        // A version code of 999 offers an update, which makes the update dialog the first startup
        // window.
        server.data("update").addProperty("version_code", "999");
        server.data("entry_adv").addProperty("if_show", true);
        JsonObject ball = server.data("config").getAsJsonObject("floating_ball");
        ball.addProperty("if_show", 1);
        // nanoTime makes the link unique to this run, so the final assertion cannot match a link
        // left by another test.
        ball.addProperty("link", AppHost.server().baseUrl() + "page/ball" + System.nanoTime());
        try {
            startsToMain(server, ball.get("link").getAsString());
        } finally {
            server.data("update").addProperty("version_code", versionCode);
            server.data("entry_adv").addProperty("if_show", false);
            ball.addProperty("if_show", 0);
        }
    }

    private void startsToMain(GatewayState server, String ballLink) throws InterruptedException {
        WelcomeActivity welcome = launcherWithAgreement();
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.allow));

        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in next[0]
        // during the same poll that checks it.
        AppHost.waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null, 10000);
        assertEquals(UserGuideActivity.class.getName(), next[0].getComponent().getClassName());

        // Building the guide from next[0] hands it that intent's extras.
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, next[0]).setup().get();
        ((ViewPager) guide.findViewById(R.id.viewPages)).setCurrentItem(3, false); // swiped to the last page
        AppHost.tap(guide.findViewById(R.id.gotoMain));
        // Read right after the tap with no wait, since the tap starts MainActivityV2 at once.
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivityV2.class.getName(), main.getComponent().getClassName());

        MainActivityV2 activity = Robolectric.buildActivity(MainActivityV2.class, main).setup().get();
        // The fragments list is filled after setup returns, so the test waits for it.
        AppHost.waitFor(() -> activity.fragments != null, 10000);
        Class<?>[] tabs = {FragmentIndexV2New.class, FragmentFindV4.class, MineGameManagerFragment.class,
                FragmentCommunityV3.class, FragmentUserV4.class};
        int[] tabIds = {R.id.tab_index, R.id.tab_find, R.id.tab_game, R.id.tab_community, R.id.tab_mine};
        // Walks from the last tab back to the first, so the run ends on the home tab (index 0),
        // whose float ball is tapped at the end.
        for (int i = tabs.length - 1; i >= 0; i--) {
            AppHost.tap(activity.findViewById(tabIds[i]));
            int tab = i;
            // Fragments are tagged with their tab index as text, e.g. tab 2 is "2"; tab is a copy
            // of i that the lambda can capture.
            AppHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tab + "") != null, 10000);
            assertTrue(tabs[i].isInstance(activity.getSupportFragmentManager().findFragmentByTag(tab + "")));
            // activity.fragments is in the same order as tabIds.
            assertTrue(activity.fragments.get(i).isVisible());
        }

        // the tabs hold what the stand-in server answered (the index tab shows it): index.home, game.get_cate
        // (after the rank entry), forum.post_list, user.interface_list; system.config is saved
        List<Fragment> f = activity.fragments;
        RecyclerView index = f.get(0).getView().findViewById(R.id.recyclerView);
        // More than one category is needed because the rank entry comes first, so real categories
        // start at the second item.
        running(() -> index.getChildCount() > 0 && listed(f.get(1), R.id.gameCategories).size() > 1
                && listed(f.get(3), R.id.recyclerView).size() > 0 && listed(f.get(4), R.id.functions).size() > 0);
        assertEquals(server.data("index_blocks").getAsJsonArray("home").get(0).getAsJsonObject().get("title").getAsString(),
                ((IndexBlock) listed(f.get(0), R.id.recyclerView).get(0)).getTitle());
        // 1 for the rank entry plus one item per server category, e.g. 4 categories give 5 items.
        assertEquals(1 + server.list("categories").size(), listed(f.get(1), R.id.gameCategories).size());
        assertEquals(server.list("posts").size(), listed(f.get(3), R.id.recyclerView).size());
        assertEquals(server.data("config").getAsJsonArray("_functions").get(0).getAsJsonObject().get("title").getAsString(),
                ((Functions) listed(f.get(4), R.id.functions).get(0)).getTitle());
        // system.config's keywords must have been saved to prefs.
        assertEquals(server.data("config").get("keywords").getAsString(), PrefsUtil.getString("keywords", ""));

        // the startup windows come one after another: update dialog, home ad, then (logged out) the sign-in window
        running(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(popup());
        // Closing the update dialog lets the next window, the home ad, show.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.close));
        running(() -> popup() != null && popup().getContentView().findViewById(R.id.ad_close) != null);
        AppHost.tap(popup().getContentView().findViewById(R.id.ad_close));
        // After the ad is closed, the latest popup becomes the sign-in window, which has
        // ll_not_login because no user is logged in.
        running(() -> popup().getContentView().findViewById(R.id.ll_not_login) != null);
        assertTrue(popup().isShowing());
        assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.ll_not_login).getVisibility());
        popup().dismiss();

        // the home tab's float ball, turned on by the server: a finger's tap on it opens its link
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        AppHost.tap(f.get(0).getView().findViewById(R.id.ic_xuanfu));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // WebViewActivity receives the URL in extra "STRING1".
        assertEquals(ballLink, opened.getStringExtra("STRING1"));
    }

    /**
     * The application's most recent popup window, or null if none was shown.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The items held by a tab's list adapter; the cast requires that adapter to be a
     * BaseRecycleViewAdapter.
     */
    private static List<?> listed(Fragment tab, int listId) {
        return ((BaseRecycleViewAdapter<?>) ((RecyclerView) tab.getView().findViewById(listId)).getAdapter()).getData2();
    }

    /** Waits while time passes on the main looper (its clock stands still otherwise; the window queue posts with delays). */
    private static void running(BooleanSupplier condition) {
        AppHost.waitFor(() -> {
            // Each poll advances the main looper's clock by 50 ms and runs whatever falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        }, 10000);
    }

    @Test
    public void laterStartShowsTheSplashAdFromTheServerThenMain() {
        // These prefs mark the agreement, the permission step and the guide as done, so
        // WelcomeActivity goes straight to the splash.
        PrefsUtil.putBoolean("user_allow_protocol", true);
        PrefsUtil.putBoolean("isFirstRunForPermission", false);
        PrefsUtil.putBoolean("isFirstRunForGuide", false);
        // initApp runs only once per process, hence the isInit check.
        if (!SampleApplicationLike.getSelf().isInit()) {
            SampleApplicationLike.getSelf().initApp(); // what the Application does at a start after the agreement
        }
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // No dialog, because the agreement is already stored.
        assertNull(ShadowDialog.getLatestDialog());
        Intent[] next = new Intent[1];
        // running advances the clock through the splash countdown until MainActivityV2 is started.
        running(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
        assertEquals(MainActivityV2.class.getName(), next[0].getComponent().getClassName());
        // ad.today's ad was up for the whole countdown, skippable at its end
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.app_logo_rl).getVisibility());
        // At the end of the countdown the skip button reads 跳过.
        assertTrue(((TextView) welcome.findViewById(R.id.jump2Next)).getText().toString().startsWith("跳过"));
    }


    @Test
    public void loggedInStartSignsInOnceADay() {
        GatewayState server = AppHost.server().state();
        // me is the same object the server keeps in its users list, so the test later reads the
        // server's writes to it (_signs, user_gold) directly.
        JsonObject me = new JsonObject();
        me.addProperty("user_id", "19990001");
        me.addProperty("name", "签到新人");
        me.addProperty("phone_mob", "13799990001");
        me.addProperty("_password", "abc12345");
        me.addProperty("user_gold", 0);
        server.list("users").add(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Marks the agreement as given and logs the new phone number in before the main screen is
        // built.
        AppHost.agreed();
        AppHost.login("13799990001");
        ActivityController<MainActivityV2> main = Robolectric.buildActivity(MainActivityV2.class).setup();
        try {
            // the last of the startup windows signs the user in and shows the award
            running(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.title) != null
                    && "签到成功".contentEquals(((TextView) popup().getContentView().findViewById(R.id.title)).getText()));
            // One sign record, with gold going from 0 to 5, shows the award was added exactly
            // once.
            assertEquals(1, me.getAsJsonArray("_signs").size());
            assertEquals(5, me.get("user_gold").getAsInt());
            popup().dismiss();

            // a later login the same day signs in again; the server's "signed today" is no failure to show
            EventBus.getDefault().post(new LoginStateChangedEvent());
            // Nothing on screen marks the end of the second attempt, so the test pumps the looper
            // for 1.5 s of wall time before checking.
            long end = System.currentTimeMillis() + 1500;
            running(() -> System.currentTimeMillis() > end);
            assertFalse(ShadowToast.showedToast("签到失败，请检查网络稍后重试"));
            assertEquals(1, me.getAsJsonArray("_signs").size());
        } finally {
            // Moves the activity through pause, stop and destroy even when an assertion fails.
            main.pause().stop().destroy();
        }
    }

    @Test
    public void cancelEndsTheApp() throws InterruptedException {
        WelcomeActivity welcome = launcherWithAgreement();
        // Cancel on the agreement dialog should finish WelcomeActivity.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        AppHost.waitFor(() -> welcome.isFinishing(), 5000);
        // ActivityStack size 0 means no activity of the app is left open.
        assertEquals(0, ActivityStack.size());
    }
}
