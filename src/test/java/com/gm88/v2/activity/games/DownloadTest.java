/*
 * Tests that tapping a game page's get button downloads the package from the local test server,
 * records it in the games table and starts an install prompt. setUp resets static download and
 * file-provider state so each test starts fresh. start() agrees to the terms and logs in, and the
 * download-dependent tests call it before tapping. completed() polls the local record until it
 * reports the download complete. served() fetches the same bytes straight from the server, so the
 * file on disk can be compared with them byte for byte.
 */
package com.gm88.v2.activity.games;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import com.gm88.game.ui.user.UserManager;
import com.gm88.game.views.DFProgress;
import com.gm88.v2.activity.MainActivityV2;
import com.google.gson.JsonObject;
import com.jalravex.utils.DownloadDatabase;
import com.jalravex.utils.database.GameDbHelper;
import com.jalravex.utils.database.LocalDatabases;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager;
import com.jalravex.utils.download.DownloadManager2;
import com.jalravex.utils.download.DownloadService;
import com.jalravex.utils.download.DownloadStatus;
import com.kate4.game.AppHost;
import com.kate4.game.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipInputStream;

/** Downloading a game from its page: the package from the server's download address, the local record, the install prompt. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * The current test's Application, set in setUp and used for folders, the database and shadows.
     */
    private Application app;

    /**
     * Runs once before any test of the class, so the base URL the tests read from AppHost.server()
     * is available.
     */
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Before
    public void setUp() throws Exception {
        // each test's Application is a new process, with its own folders: the download singletons
        // and the file provider's folder cache start empty there
        for (Class<?> type : new Class<?>[]{DownloadManager.class, DownloadManager2.class}) {
            // Nulls each download manager's static instance field, so a manager tied to an earlier
            // test's Application is not reused in this one.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // FileProvider keeps a static map from authority to path strategy whose roots are resolved
        // against an Application's folders; clearing it makes the new Application's folders be
        // read again.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        DownloadDatabase.getInstance(app).close();
        // the system's side of binding the manifest's download service
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        // a phone with its shared storage mounted and 400 MB free
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // ShadowStatFs uses 4096-byte blocks, so 100000 available blocks come to 409,600,000
        // bytes, about 400 MB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /** The app starts (after the agreement, as before) and the player logs in. */
    private static void start() throws InterruptedException {
        // Agreement comes before login, the order the app expects at startup.
        Player.agreed();
        Player.login("13800000002");
    }

    /** Waits for the local record of the game to say the download is complete, and returns it. */
    private DownloadInfo completed(String gameId) {
        // The one-element array lets the lambda hand back the record it read, since a lambda
        // cannot assign a local variable.
        DownloadInfo[] saved = new DownloadInfo[1];
        // Both checks are needed because the row exists before the download ends. Polling stops at
        // 15000 ms.
        AppHost.waitFor(() -> (saved[0] = LocalDatabases.GameDao.getGameById(app, gameId)) != null
                && saved[0].getDownloadStatus() == DownloadStatus.DOWNLOAD_COMPLETE, 15000);
        // The game status is checked together with the download status.
        assertEquals(11, saved[0].getGameStatus());
        return saved[0];
    }

    private static byte[] served(String gameId) throws Exception {
        // This is the same URL that the resume test stores in the record's url column, read whole
        // so it can serve as the expected package.
        try (InputStream in = new URL(AppHost.server().baseUrl() + "download/" + gameId + ".apk").openStream()) {
            return in.readAllBytes();
        }
    }

    /** The game page's get / continue / open button, scrolled to and tapped. */
    private static void tapGet(Activity page) {
        tapGet(page.findViewById(R.id.game_downloadBtn));
    }

    private static void tapGet(View button) {
        // Scrolls the button into view first so the tap lands on a visible view.
        AppHost.swipeTo(button);
        AppHost.tap(button);
    }

    @Test
    public void getOnTheGamePageDownloadsThePackageRecordsItAndOffersTheInstall() throws Exception {
        JsonObject game = Player.fresh("games", "game_id", "1001", "game_name", "星海远航");
        String id = Player.id(game, "game_id");
        start();
        tapGet(Player.gamePage(id));

        DownloadInfo saved = completed(id);
        File apk = new File(saved.getFilePath());
        // The file name is the game name followed by the version code: 星海远航 with version 140 gives
        // 星海远航140.apk in the app's "app" external files folder.
        assertEquals(new File(app.getExternalFilesDir("app"), game.get("game_name").getAsString() + "140.apk"), apk);
        assertArrayEquals(served(id), Files.readAllBytes(apk.toPath()));
        // The recorded total size must equal the bytes actually written, not only the size
        // announced at the start.
        assertEquals(apk.length(), saved.getTotalSize());

        Intent[] install = new Intent[1];
        // The install activity starts asynchronously after completion, so the test polls for up to
        // 5 s.
        AppHost.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void aDownloadCutOffByClosingTheAppContinuesFromWhereItStopped() throws Exception {
        // left by the last run, closed mid-download: its record says downloading, half the package is on disk
        JsonObject game = Player.fresh("games", "game_id", "1002", "game_name", "像素农场");
        String id = Player.id(game, "game_id");
        byte[] all = served(id);
        // The name follows the same game name plus version code pattern, here with 203, which
        // matches the versionCode column below.
        File apk = new File(app.getExternalFilesDir("app"), game.get("game_name").getAsString() + "203.apk");
        // Half the package stays on disk; for a 1001-byte package that is 500 bytes.
        int part = all.length / 2;
        Files.write(apk.toPath(), Arrays.copyOf(all, part));
        ContentValues row = new ContentValues();
        row.put("gameid", id);
        row.put("gameName", game.get("game_name").getAsString());
        row.put("packageName", "com.example.pixelfarm");
        row.put("url", AppHost.server().baseUrl() + "download/" + id + ".apk");
        row.put("filePath", apk.getAbsolutePath());
        row.put("fileName", apk.getName());
        row.put("totalSize", all.length);
        // Column names such as downloadStatues are written exactly as the table spells them.
        row.put("downloadStatues", "ing");
        row.put("gameStatues", 10);
        row.put("gameType", 1);
        row.put("event_start", 1);
        row.put("versionCode", "203");
        // The row goes straight into the games table before start(), so the page finds a
        // half-finished download when it opens.
        GameDbHelper.getInstance(app).getDatabase().insert("games", null, row);

        start();
        DFProgress button = Player.gamePage(id).findViewById(R.id.game_downloadBtn);
        // The cast truncates: 500 of 1001 bytes gives 49.95, shown as 49.
        assertEquals((int) (100f * part / all.length), button.getProgress()); // shown paused where it stopped
        tapGet(button);

        DownloadInfo saved = completed(id);
        // The finished file must equal the served package exactly, with no duplicated or missing
        // bytes around the resume point.
        assertArrayEquals(all, Files.readAllBytes(apk.toPath()));
        assertEquals(all.length, saved.getTotalSize());
    }

    @Test
    public void aDownloadedGameOnceInstalledIsOpenedFromItsPage() throws Exception {
        JsonObject game = Player.fresh("games", "game_id", "1001", "game_name", "星海远航");
        String id = Player.id(game, "game_id");
        // Appending the id gives each game its own package name.
        String pkg = "com.example.voyage" + id;
        game.addProperty("package_name", pkg);
        start();
        Robolectric.buildActivity(MainActivityV2.class).setup(); // the main screen hears installs
        GameInfoActivityV2 page = Player.gamePage(id);
        tapGet(page);
        completed(id);

        // the user installs the package the download brought (version 140) and the system says so
        PackageInfo installed = new PackageInfo();
        installed.packageName = pkg;
        // This is the same version 140 that the downloaded file was named with.
        installed.setLongVersionCode(140);
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = pkg;
        // A MAIN/LAUNCHER filter on an activity in the package lets a launch intent for it
        // resolve.
        ComponentName launcher = new ComponentName(pkg, pkg + ".MainActivity");
        IntentFilter launch = new IntentFilter(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager system = shadowOf(app.getPackageManager());
        system.installPackage(installed);
        system.addActivityIfNotPresent(launcher);
        system.addIntentFilterForActivity(launcher, launch);
        // The ACTION_PACKAGE_ADDED broadcast is what the main screen listens for. Installing
        // through the shadow alone sends nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        AppHost.waitFor(() -> LocalDatabases.GameDao.getGame(app, id).getGameStatus() == 12, 5000); // 打开

        tapGet(page);
        // The second tap on the same button must start the installed package's launcher activity.
        assertEquals(launcher, shadowOf(page).getNextStartedActivity().getComponent());
    }

    @Test
    public void aStandaloneGameComesZippedAndTheApkItHoldsIsUnpackedAndOfferedForInstall() throws Exception {
        JsonObject game = Player.fresh("games", "game_id", "1001", "game_name", "星海远航");
        String id = Player.id(game, "game_id");
        String pkg = "com.example.offline" + id;
        game.addProperty("package_name", pkg);
        game.addProperty("game_type", 3); // an obb game
        start();
        tapGet(Player.gamePage(id));

        DownloadInfo[] saved = new DownloadInfo[1];
        // A zipped game is finished only at UNZIP_COMPLETE, so waiting for DOWNLOAD_COMPLETE would
        // return too early.
        AppHost.waitFor(() -> (saved[0] = LocalDatabases.GameDao.getGameById(app, id)) != null
                && saved[0].getDownloadStatus() == DownloadStatus.UNZIP_COMPLETE, 15000);
        // The unpacked apk goes to shared storage at Android/obb/<package>.apk, not to the app's
        // own files folder, and the record's path points there.
        File apk = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + pkg + ".apk");
        assertEquals(apk.getAbsolutePath(), saved[0].getFilePath());
        // The served bytes are read as a zip. The first entry must be named after the package, and
        // its contents must equal the unpacked file.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(served(id)))) {
            assertEquals(pkg + ".apk", zip.getNextEntry().getName());
            assertArrayEquals(zip.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        Intent[] install = new Intent[1];
        AppHost.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install intent's data must point at the unpacked apk, not at the zip.
        assertTrue(install[0].getData().getPath().endsWith("/Android/obb/" + pkg + ".apk"));
    }

    @Test
    public void aGuestIsAskedToLogInAndTheDownloadStartsOnceLoggedIn() throws Exception {
        String id = Player.id(Player.fresh("games", "game_id", "1005", "game_name", "方块消消乐"), "game_id");
        Player.agreed();
        // Logs out after agreeing, so the page is opened as a guest.
        UserManager.getInstance().logout();
        tapGet(Player.gamePage(id));
        PopupWindow hint = shadowOf(app).getLatestPopupWindow();
        assertTrue(hint.isShowing());
        assertNotNull(hint.getContentView().findViewById(R.id.rightBtn)); // the login hint
        // No record exists yet, so nothing was queued for the guest.
        assertNull(LocalDatabases.GameDao.getGame(app, id));

        Player.login("13800000002");
        // No second tap happens here: logging in alone must complete the download of the served
        // bytes.
        assertArrayEquals(served(id), Files.readAllBytes(new File(completed(id).getFilePath()).toPath()));
        // The login hint must close once the player has logged in.
        assertFalse(hint.isShowing());
    }
}
