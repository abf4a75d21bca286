/*
 * Checks helper rules shared across screens under Robolectric: per-user preference keys and named
 * preference files, the download notifications DownloadDatabase posts, the phone and password
 * checks, and the md5 and random-string helpers. The download checks read the posted notifications
 * through the notification manager's shadow, and the user-dependent checks set the current user
 * through UserManager. setUp and tearDown reset the shared singletons so tests do not see each
 * other's user or database.
 */
package com.jalravex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.gm88.game.bean.BnUserInfo;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.bean.HotKeyWord;
import com.jalravex.utils.download.DownloadInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Rules the jobs rest on: per-user preference keys shared between screens, one download
 * notification per game, the phone / password checks of the login screens and the md5 of request
 * signing.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    /**
     * Set in setUp for each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // a DownloadDatabase left over from an earlier test holds that test's application
        DownloadDatabase.getInstance(app).close();
    }

    /**
     * Clears the user so later tests' per-user keys are not built from a leftover uid.
     */
    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(null);
    }

    /**
     * A user with only the uid set, which is what userKey needs here.
     */
    private static BnUserInfo user(String uid) {
        BnUserInfo user = new BnUserInfo();
        user.setUid(uid);
        return user;
    }

    @Test
    public void perUserValueWrittenByOneScreenIsReadByAnother() {
        UserManager.getInstance().setUserInfo(user("1001"));
        // UserListActivity stores when the follow list was last opened ...
        PrefsUtil.putLong(PrefsUtil.userKey("attention_query_time"), 1700000000);
        // ... and MessageBadgeManager reads it for the same user
        assertEquals(1700000000L, PrefsUtil.getLong(PrefsUtil.userKey("attention_query_time"), 1L));

        // With another uid, userKey yields a different key, so the read falls back to the default
        // 1.
        UserManager.getInstance().setUserInfo(user("2002"));
        assertEquals(1L, PrefsUtil.getLong(PrefsUtil.userKey("attention_query_time"), 1L));
    }

    @Test
    public void keywordListsHistoryAndRecordFilesRoundTrip() {
        // MainActivityV2 caches the hot keywords, SearchV2Activity reads them
        ArrayList<HotKeyWord> keywords = new ArrayList<>(Arrays.asList(new HotKeyWord(), new HotKeyWord()));
        PrefsUtil.saveKeyWordList(keywords, "HotKeyWorldListByGame");
        assertEquals(2, PrefsUtil.getKeyWordList("HotKeyWorldListByGame").size());
        // A list name never saved gives null, not an empty list.
        assertNull(PrefsUtil.getKeyWordList("HotCatesKeyWorldList"));

        PrefsUtil.saveSearchHistory(new ArrayList<>(Arrays.asList("b", "a")));
        assertEquals(Arrays.asList("b", "a"), PrefsUtil.getSearchHistory());
        // Saving null removes the history, so the read below gives null.
        PrefsUtil.saveSearchHistory(null);
        assertNull(PrefsUtil.getSearchHistory());

        // WelcomeActivity's forced-ad records live in their own file, which clear empties
        PrefsUtil.putBoolean("ad_record_key", true);
        // The three-argument form writes into the named file "ad_records", apart from the default
        // store written just above.
        PrefsUtil.putBoolean("ad_records", "ad_record_key", true);
        assertTrue(PrefsUtil.getBoolean("ad_records", "ad_record_key", false));
        PrefsUtil.clear("ad_records");
        assertFalse(PrefsUtil.getBoolean("ad_records", "ad_record_key", false));
        // Clearing the named file leaves the same key in the default store untouched.
        assertTrue(PrefsUtil.getBoolean("ad_record_key", false));
    }

    private static DownloadInfo game(String id, String name, long current, long total) {
        DownloadInfo info = new DownloadInfo();
        info.setGameId(id);
        info.setGameName(name);
        info.setCurrentSize(current);
        info.setTotalSize(total);
        return info;
    }

    /**
     * String.valueOf turns a missing title into "null" rather than throwing, so such notifications
     * just fail to match.
     */
    private static Notification notificationOf(ShadowNotificationManager shadow, String gameName) {
        for (Notification n : shadow.getAllNotifications()) {
            if (gameName.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        return null;
    }

    @Test
    public void oneDownloadNotificationPerGame() {
        DownloadDatabase notifications = DownloadDatabase.getInstance(app);
        ShadowNotificationManager shadow = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        // Game A starts at 512 KB of 1 MB, and game B at 0 of 1 MB.
        DownloadInfo a = game("11", "Game A", 512 * 1024, 1024 * 1024);
        notifications.save(app, a);
        notifications.save(app, game("22", "Game B", 0, 1024 * 1024));
        a.setCurrentSize(768 * 1024);
        notifications.save(app, a);
        // Saving A a second time at 768 KB updates its notification, so two games still give two
        // notifications, not three.
        assertEquals(2, shadow.size());

        a.setMark("下载失败, 请重试");
        notifications.saveFailed(app, a);
        // A failure replaces A's notification instead of adding one, and its text becomes the
        // mark.
        assertEquals(2, shadow.size());
        assertEquals("下载失败, 请重试", String.valueOf(notificationOf(shadow, "Game A").extras.getCharSequence(Notification.EXTRA_TEXT)));

        notifications.deleteByGameId("11");
        // Deleting by game id cancels only that game's notification.
        assertEquals(1, shadow.size());
        assertNull(notificationOf(shadow, "Game A"));

        notifications.clear();
        assertEquals(0, shadow.size());
    }

    @Test
    public void phoneAndPasswordChecks() {
        // Eleven digits starting with 1 pass; ten digits, a leading 2 or an empty string fail.
        assertTrue(CommonUtils.isPhoneNumber("13800138000"));
        assertTrue(CommonUtils.isPhoneNumber(new StringBuilder("13800138000"))); // an EditText's Editable
        assertFalse(CommonUtils.isPhoneNumber("1380013800"));
        assertFalse(CommonUtils.isPhoneNumber("23800138000"));
        assertFalse(CommonUtils.isPhoneNumber(""));

        // Lengths 6 and 16 pass, lengths 5 and 17 fail, and a space fails even at a valid length.
        assertTrue(CommonUtils.isValidPassword("abc123"));
        assertTrue(CommonUtils.isValidPassword("abcdefgh12345678"));
        assertFalse(CommonUtils.isValidPassword("abc12"));
        assertFalse(CommonUtils.isValidPassword("abcdefgh123456789"));
        assertFalse(CommonUtils.isValidPassword("abc 123"));
    }

    @Test
    public void md5AsRequestSigningUsesIt() {
        // ApiClient2.signParams appends "&sign=" + md5 of the sorted pairs; the server recomputes
        // it, so it must be the plain lower-case hex MD5 of the UTF-8 text.
        assertEquals("c9a279eecb433c97a9ee395461c69d53", CommonUtils.md5("action=user.center&nonce=abc123&ts=1700000000"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", CommonUtils.md5(""));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", CommonUtils.md5("中文"));
        // randomString returns exactly the length asked for.
        assertEquals(10, CommonUtils.randomString(10).length());
    }
}
