/*
 * Drives the settings screens through the intents that ActivityNavigator builds, tapping views
 * with AppHost and checking what each screen shows and what the app keeps. Each test starts logged
 * out and logs in through AppHost.login only where it needs a user. A screen opens the next one by
 * starting an intent; the test takes that intent from the previous activity's shadow and builds
 * the next activity from it.
 */
package com.kate4.game.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.activity.PushSetActivity;
import com.gm88.v2.activity.SetActiivtyV2;
import com.gm88.v2.activity.SetCommonUseActivity;
import com.gm88.v2.activity.SetVideoAutoPlayActivity;
import com.gm88.v2.activity.user.UserLoginActivity;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.ShSwitchView;
import com.kate4.game.AppHost;
import com.kate4.game.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screens: 设置 → 通用设置 → 视频自动播放, clearing the cache, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest extends ScreenHost {

    /**
     * Runs before every test, so the logout row is hidden and push settings ask for a login unless
     * the test logs in itself.
     */
    @Before
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each started activity can
     * be read only once.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void autoPlayIsSwitchedOnFromTheSettings() {
        // The settings screen is built from the intent startSetActivity starts; logged out, its
        // logout row is GONE.
        SetActiivtyV2 set = Robolectric.buildActivity(SetActiivtyV2.class,
                ScreenHost.started(ActivityNavigator::startSetActivity)).setup().get();
        assertEquals(View.GONE, set.findViewById(R.id.logout).getVisibility());
        AppHost.tap(set.findViewById(R.id.set_common));
        // The controller is kept, not just the activity, so the screen can later be paused and
        // resumed.
        ActivityController<SetCommonUseActivity> common = Robolectric.buildActivity(SetCommonUseActivity.class,
                shadowOf(set).getNextStartedActivity()).setup();
        // The same TextView is read again after the resume, so the later check shows the screen
        // rewrote its label.
        TextView state = common.get().findViewById(R.id.video_auto_play_state);
        assertEquals("已关闭", state.getText().toString());

        AppHost.tap(common.get().findViewById(R.id.set_video_auto_play));
        SetVideoAutoPlayActivity video = next(common.get(), SetVideoAutoPlayActivity.class);
        AppHost.tap(video.findViewById(R.id.video_auto_play_toggle));
        // The setting is read through a static method, so it holds apart from any activity
        // instance.
        assertTrue(SetVideoAutoPlayActivity.isAutoPlayEnabled());

        // The common screen shows the new state only after this pause and resume cycle.
        common.pause().resume();
        assertEquals("已开启", state.getText().toString());
        // A second tap turns it off again, which proves the toggle flips both ways.
        AppHost.tap(video.findViewById(R.id.video_auto_play_toggle));
        assertFalse(SetVideoAutoPlayActivity.isAutoPlayEnabled());
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        // 4096 bytes in the app's cache directory give a nonzero size, shown in kilobytes and so
        // ending in "K".
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache"))) {
            out.write(new byte[4096]);
        }
        SetCommonUseActivity common = Robolectric.buildActivity(SetCommonUseActivity.class,
                ScreenHost.started(ActivityNavigator::startSetCommonUse)).setup().get();
        TextView size = common.findViewById(R.id.cache_size);
        assertTrue(size.getText().toString().endsWith("K"));
        AppHost.tap(common.findViewById(R.id.set_clear_cache));
        assertEquals("0", size.getText().toString());
    }

    @Test
    public void pushSettingsAskForLogin() {
        SetActiivtyV2 set = Robolectric.buildActivity(SetActiivtyV2.class,
                ScreenHost.started(ActivityNavigator::startSetActivity)).setup().get();
        // Being logged out, tapping push settings leads to a login first.
        AppHost.tap(set.findViewById(R.id.set_push));
        // one-click login is unavailable here, so the login screen opens
        AppHost.waitFor(() -> shadowOf(set).peekNextStartedActivity() != null, 2000);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushSwitchStaysOffWhenReopened() {
        AppHost.login("13800000002");
        PushSetActivity push = Robolectric.buildActivity(PushSetActivity.class,
                ScreenHost.started(ActivityNavigator::startPushSet)).setup().get();
        ShSwitchView comments = push.findViewById(R.id.pinglun_toggle);
        // The switch is tapped only once the server's value has loaded it on; an earlier tap could
        // be overwritten by that load.
        AppHost.waitFor(comments::isOn, 10000);
        AppHost.tap(comments);
        // The "设置成功" toast marks the server's answer to the change.
        AppHost.waitFor(() -> ShadowToast.showedToast("设置成功"), 10000);
        // A fresh screen loads its switches from the server again, not from the first screen.
        PushSetActivity again = Robolectric.buildActivity(PushSetActivity.class,
                ScreenHost.started(ActivityNavigator::startPushSet)).setup().get();
        ShSwitchView reopened = again.findViewById(R.id.pinglun_toggle);
        ShSwitchView likes = again.findViewById(R.id.zan_toggle);
        // Likes still on with comments off shows that only the tapped switch changed.
        AppHost.waitFor(() -> likes.isOn() && !reopened.isOn(), 10000); // the server's values, once loaded
    }

    @Test
    public void logoutClearsTheUser() {
        // Logged in, the settings screen shows its logout row.
        AppHost.login("13800000001");
        SetActiivtyV2 set = Robolectric.buildActivity(SetActiivtyV2.class,
                ScreenHost.started(ActivityNavigator::startSetActivity)).setup().get();
        View logout = set.findViewById(R.id.logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        AppHost.tap(logout);
        // The confirmation opened by the logout tap is the latest dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppHost.tap(confirm.findViewById(R.id.positiveButton));
        AppHost.waitFor(set::isFinishing, 2000);
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
