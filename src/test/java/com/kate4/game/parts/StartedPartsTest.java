/*
 * Starts the app as a user would (welcome dialog, guide, main screen) and checks what runs beside
 * the screens: the floating toolbar that appears after leaving an H5 game and reopens it, taps
 * tracked from the server's codeless configuration, and usage records made for a package marked as
 * a uc channel. The start helper and the running helper are shared by all three tests; running
 * advances the main looper's clock in 100 ms steps while polling a condition. The usage test
 * points the application at a temporary package and resets two static fields by reflection,
 * restoring the path in a finally block.
 */
package com.kate4.game.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.gm88.game.activitys.H5GamesActivity;
import com.gm88.game.core.ChannelReader;
import com.gm88.game.toolbar.FloatWindowView;
import com.gm88.game.toolbar.ToolBarService;
import com.gm88.game.utils.ActivityTracker;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.UserGuideActivity;
import com.gm88.v2.activity.WelcomeActivity;
import com.gm88.v2.activity.search.SearchV2Activity;
import com.google.gson.JsonObject;
import com.kate4.game.AppHost;
import com.kate4.game.R;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The parts that run beside the screens, from the program's start: the game toolbar, codeless tracking, the usage tracker. */
@RunWith(RobolectricTestRunner.class)
public class StartedPartsTest {

    /**
     * Set before each test, after the permissions the launcher path needs are granted to it.
     */
    private Application app;

    @Before
    public void host() {
        // Its result is not kept here; the tests reach the server through AppHost.server() again.
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The launcher as a user starts it: the agreement allowed, the guide passed, the main screen. */
    private static ActivityController<MainActivityV2> start() {
        // The welcome screen shows the agreement dialog; tapping its allow button starts the
        // guide.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.allow));
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, AppHost.nextStarted(welcome)).setup().get();
        ((ViewPager) guide.findViewById(R.id.viewPages)).setCurrentItem(3, false); // swiped to the last page
        AppHost.tap(guide.findViewById(R.id.gotoMain));
        // Kept as a controller, not just the activity, so a test can pause it later.
        ActivityController<MainActivityV2> main = Robolectric.buildActivity(MainActivityV2.class, AppHost.nextStarted(guide)).setup();
        // The main screen's fragments are created after setup returns, so the clock is run until
        // they exist.
        running(() -> main.get().fragments != null);
        return main;
    }

    /** The search button of the find tab's title bar. */
    private static void search(MainActivityV2 main) {
        AppHost.tap(main.findViewById(R.id.tab_find));
        // The search button is tapped only once the find tab's title bar is showing it.
        running(() -> main.findViewById(R.id.main_search).isShown());
        AppHost.tap(main.findViewById(R.id.main_search));
    }

    @Test
    public void leavingAnH5GameShowsTheToolbarWhoseTapReopensIt() {
        ShadowSettings.setCanDrawOverlays(true); // the player allowed the overlay before
        MainActivityV2 main = start().get();
        AppHost.login("13800000001");
        // "8" followed by seven digits of the clock, e.g. nanoTime 123456789012 gives "86789012",
        // keeps the id apart from seeded games.
        String id = "8" + System.nanoTime() % 10000000; // a game the seed does not have
        String url = AppHost.server().baseUrl() + "page/h5_" + id;
        String iconUrl = AppHost.server().baseUrl() + "img/game_" + id + ".png";
        // opened as the game page's play button opens it (that page's title still covers the button)
        H5GamesActivity.start(main, url, iconUrl, null);
        // Built from the intent H5GamesActivity.start just sent from the main screen.
        ActivityController<H5GamesActivity> h5 = Robolectric.buildActivity(H5GamesActivity.class, AppHost.nextStarted(main)).setup();
        // the system starts the toolbar's service; the player leaves the game with back
        Robolectric.buildService(ToolBarService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Back is pressed before the lifecycle is run to destroy, matching how the player leaves
        // the game.
        h5.get().onBackPressed();
        h5.pause().stop().destroy();

        // A one-slot array lets the polling lambda store the toolbar it finds.
        FloatWindowView[] toolbar = new FloatWindowView[1];
        // Waits for the toolbar window and for its label to be hidden, the state before any tap.
        running(() -> (toolbar[0] = toolbar()) != null && !toolbar[0].findViewById(R.id.back_txt).isShown());
        View icon = toolbar[0].findViewById(R.id.toolbar_icon);
        // The icon's tag carries the image URL passed when the game was started.
        assertEquals(iconUrl, icon.getTag(R.id.tag_image_url));
        AppHost.tap(icon); // the first tap shows its words, the second goes back to the game
        AppHost.tap(icon);
        // Taken from the application, since the toolbar's view does not belong to an activity.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(H5GamesActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(url, back.getStringExtra(H5GamesActivity.EXTRA_H5_URL));
        Robolectric.buildActivity(H5GamesActivity.class, back).setup();
        // Opening the game again removes the toolbar window.
        running(() -> toolbar() == null);
    }

    private FloatWindowView toolbar() {
        // Null when no FloatWindowView has been added to the window manager.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : windows.getViews()) {
            if (v instanceof FloatWindowView) return (FloatWindowView) v;
        }
        return null;
    }

    @Test
    public void aTapOnAConfiguredViewIsTrackedWithTheConfigsEvent() {
        // Reads content.native[0].events[0] of the server's codeless data; the test expects this
        // event to match the find tab.
        JsonObject configured = AppHost.server().state().data("codeless").getAsJsonObject("content")
                .getAsJsonArray("native").get(0).getAsJsonObject().getAsJsonArray("events").get(0).getAsJsonObject();
        MainActivityV2 main = start().get();
        // Events recorded earlier are skipped by index, so only this test's taps are counted.
        int before = MobclickAgent.events().size();
        AppHost.tap(main.findViewById(R.id.tab_find));
        running(() -> tracked(before, configured.get("eventId").getAsString()) != null);
        MobclickAgent.Event event = tracked(before, configured.get("eventId").getAsString());
        assertEquals(configured.get("eventName").getAsString(), event.values.get("eventName"));
        // This marker value tells codeless events apart from others.
        assertEquals("1", event.values.get("_td_from_codeless"));
        AppHost.tap(main.findViewById(R.id.tab_mine)); // not configured
        // Runs one 100 ms step so any event from the second tap is recorded before counting.
        running(() -> true);
        // Exactly one codeless event: the find tab's; the mine tab produced none.
        assertEquals(1, MobclickAgent.events().stream().skip(before).filter(e -> e.values.containsKey("_td_from_codeless")).count());
    }

    private static MobclickAgent.Event tracked(int from, String id) {
        // The first event after index from with the given id, or null if none yet.
        return MobclickAgent.events().stream().skip(from).filter(e -> e.id.equals(id)).findFirst().orElse(null);
    }

    @Test
    public void movingBetweenScreensReachesTheUsageReporterOfAUcPackage() throws Exception {
        // a uc-channel package (the channel packer's META-INF entry in the installed package), started afresh
        File apk = File.createTempFile("package-uc", ".apk");
        // The package holds just one empty entry at that path, which is what marks it as a uc
        // channel here.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/third_sdk_uc"));
        }
        String installed = app.getApplicationInfo().sourceDir;
        app.getApplicationInfo().sourceDir = apk.getPath();
        // Cleared so the channel is read again from the swapped package path.
        setStatic(ChannelReader.class, "thirdSdk", null);
        // Reset so the tracker's setup runs again for this start.
        setStatic(ActivityTracker.class, "sdkReady", false);
        // Records are counted first so the check looks only at those added by this test.
        int before = com.elsavia.sdk.d_2.usageRecords().size();
        try {
            ActivityController<MainActivityV2> main = start();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // a look at the main screen
            search(main.get());
            Intent search = AppHost.nextStarted(main.get());
            // The main screen is paused before search opens, as a real move between screens does.
            main.pause();
            Robolectric.buildActivity(SearchV2Activity.class, search).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10)); // the tracker's heartbeat
        } finally {
            // Restored in finally so later tests read the real package even when this one fails.
            app.getApplicationInfo().sourceDir = installed;
            setStatic(ChannelReader.class, "thirdSdk", null);
        }
        // New records joined into one string, each ending in "|".
        String records = String.join("", com.elsavia.sdk.d_2.usageRecords().subList(before, com.elsavia.sdk.d_2.usageRecords().size()));
        for (Class<?> screen : new Class<?>[]{MainActivityV2.class, SearchV2Activity.class}) { // "activity:elapsed:start|"
            // Each screen needs a record such as "com.gm88.v2.activity.MainActivityV2:3000:1700|";
            // elapsed must start with 1-9, so a zero elapsed does not match.
            assertTrue(records, Pattern.compile(Pattern.quote(screen.getName()) + ":[1-9]\\d*:\\d+\\|").matcher(records).find());
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField finds only the class's own fields; a null target to set() writes the
        // static value.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Lets time pass on the main looper (its clock stands still otherwise) until the condition holds. */
    private static void running(BooleanSupplier condition) {
        AppHost.waitFor(() -> {
            // Each poll advances the clock 100 ms, with 20000 as the limit passed to waitFor.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 20000);
    }
}
