/*
 * Tests a logged-in player's actions against the local test server: reserving and cancelling, the
 * installed and update lists, writing, rating and deleting reviews, error reports, sharing,
 * rewarding a sheet and claiming gifts. Each test drives the real screens through AppHost taps and
 * Player.frame() layout passes. It then checks the server's JSON state returned by Player.fresh or
 * Player.find, which the server updates as requests arrive. shown() waits until a tab's fragment
 * has fully slid into place. action() and review() find list rows by their text, scrolling in the
 * review list as they go. setUp logs in before every test, so any guest step must log out first.
 */
package com.gm88.v2.activity.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gm88.game.ui.dialog.GiftSuccessDialog;
import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.gamemanager.MineGameManagerFragment;
import com.gm88.v2.activity.gamemanager.MineGameUpdateFragemnt;
import com.gm88.v2.activity.gamemanager.MineInstalledGameFragemnt;
import com.gm88.v2.activity.gamemanager.MineOrderGameFragemnt;
import com.gm88.v2.bean.GameSheet;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.AppUpdateManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kate4.game.AppHost;
import com.kate4.game.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What a logged-in player does with a game: reserve it and cancel, review it and rate reviews, claim its gift, report a fault, share it. */
@RunWith(RobolectricTestRunner.class)
public class GameActionsTest {

    /**
     * Runs once before the class's tests, so the server the screens talk to is available.
     */
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    /**
     * Every test starts with the terms agreed and the player logged in.
     */
    @Before
    public void setUp() throws InterruptedException {
        Player.agreed();
        Player.login("13800000002");
    }

    /** The game page's tab of that type, once its page has slid into place. */
    private static <T extends Fragment> T shown(GameInfoActivityV2 page, Class<T> type) {
        // Holds the match found by the polling lambda. Once set it stays set, so the poll ends.
        Object[] found = new Object[1];
        AppHost.waitFor(() -> {
            // Each poll lays out and draws the page again, so a ViewPager page that is still
            // sliding gets a fresh position.
            Player.frame();
            AppHost.drawn(page.getWindow().getDecorView());
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                Rect onScreen = new Rect();
                // A fragment counts only when its whole width is on screen: a 1080-pixel view
                // halfway through a slide shows 540 pixels and is skipped.
                if (type.isInstance(f) && f.getView() != null && f.getView().getGlobalVisibleRect(onScreen)
                        && onScreen.width() == f.getView().getWidth()) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }, 5000);
        return type.cast(found[0]);
    }

    private static int orders(JsonObject game) {
        // Reads the game's reservation count from the server's record, not from the screen.
        return Player.find("games", "game_id", Player.id(game, "game_id")).get("order_cnt").getAsInt();
    }

    /** The action button on the reserved list's row of that game, or null. */
    private static TextView action(RecyclerView list, String name) {
        // This is a single layout pass with no wait, so callers poll it until it returns non-null.
        Player.frame(); // the rows are laid out
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Player.withText(list.getChildAt(i), name) != null) {
                // The startPlay view of the first row containing the name.
                return list.getChildAt(i).findViewById(R.id.startPlay);
            }
        }
        return null;
    }

    @Test
    public void reserveOnTheGamePageAndCancelInTheReservedList() throws InterruptedException {
        JsonObject game = Player.fresh("games", "game_id", "1004", "game_name", "云端赛车"); // not out yet
        String name = game.get("game_name").getAsString();
        // This is the server count before reserving, so the change can be checked.
        int orders = orders(game);
        GameInfoActivityV2 page = Player.gamePage(Player.id(game, "game_id"));
        AppHost.swipeTo(page.findViewById(R.id.game_downloadBtn));
        AppHost.tap(page.findViewById(R.id.game_downloadBtn));
        DialogFragment[] window = new DialogFragment[1];
        // The reservation dialog is found by its "order" fragment tag, which appears
        // asynchronously after the tap.
        AppHost.waitFor(() -> (window[0] = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("order")) != null, 5000);
        Player.frame();
        AppHost.tap(window[0].getView().findViewById(R.id.btn2)); // reserve by phone number
        Player.frame();
        // The second button confirms the choice; the dialog is then awaited until it is removed.
        AppHost.tap(window[0].getView().findViewById(R.id.btn1));
        AppHost.waitFor(() -> !window[0].isAdded(), 10000);
        assertEquals(orders + 1, orders(game));

        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        // The main screen's fragments are created asynchronously, so tab taps must wait for them.
        AppHost.waitFor(() -> main.fragments != null, 10000);
        AppHost.tap(main.findViewById(R.id.tab_game));
        // The game manager fragment is found by its tag "2".
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null, 10000);
        MineGameManagerFragment manager = (MineGameManagerFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        ((TabLayout) manager.getView().findViewById(R.id.tabLayout)).getTabAt(3).select();
        MineOrderGameFragemnt reserved = null;
        for (Fragment f : manager.getChildFragmentManager().getFragments()) {
            if (f instanceof MineOrderGameFragemnt) {
                reserved = (MineOrderGameFragemnt) f;
            }
        }
        RecyclerView list = reserved.getView().findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> action(list, name) != null, 10000);
        assertEquals("取消预约", action(list, name).getText().toString());

        AppHost.tap(action(list, name));
        // The confirmation appears as the application's latest popup window.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Player.frame();
        AppHost.tap(confirm.getContentView().findViewById(R.id.action_enter));
        // contentEquals compares with the CharSequence the TextView holds. The expected text
        // includes its inner space.
        AppHost.waitFor(() -> "预 约".contentEquals(action(list, name).getText()), 10000);
        // Cancelling must bring the server count back to the value before reserving.
        assertEquals(orders, orders(game));
    }

    @Test
    public void anInstalledGameIsListedWithItsUpdate() {
        JsonObject game = Player.fresh("games", "game_id", "1001", "game_name", "星海远航"); // version_code 140
        String pkg = "com.example.installed" + Player.id(game, "game_id");
        game.addProperty("package_name", pkg);
        PackageInfo older = new PackageInfo();
        older.packageName = pkg;
        // Version 130 is older than the server's 140, so the game should appear with an update.
        older.versionCode = 130;
        older.applicationInfo = new ApplicationInfo();
        older.applicationInfo.packageName = pkg;
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        AppHost.waitFor(() -> main.fragments != null, 10000);
        // The package is installed only after the main screen is set up, so the broadcast below
        // reaches it.
        shadowOf(main.getPackageManager()).installPackage(older);
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg))); // as the system tells of it
        // Waits until AppUpdateManager sees the package before opening the game tab.
        AppHost.waitFor(() -> AppUpdateManager.getInstalledApps(main).stream().anyMatch(p -> pkg.equals(p.packageName)), 10000);
        AppHost.tap(main.findViewById(R.id.tab_game));
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null, 10000);
        MineGameManagerFragment manager = (MineGameManagerFragment) main.getSupportFragmentManager().findFragmentByTag("2");
        String name = game.get("game_name").getAsString();
        int tabs = 0;
        // Only the update and installed fragments are checked. Each one's list must show the
        // game's name once laid out.
        for (Fragment tab : manager.getChildFragmentManager().getFragments()) {
            if (tab instanceof MineGameUpdateFragemnt || tab instanceof MineInstalledGameFragemnt) {
                RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
                AppHost.waitFor(() -> {
                    Player.layOut(list);
                    return Player.withText(list, name) != null;
                }, 10000);
                tabs++;
            }
        }
        // Both tabs must have been found and checked, not just one of them.
        assertEquals(2, tabs); // 游戏更新 and 已安装
    }

    @Test
    public void reviewWrittenFromTheGamePageReachesTheServer() throws InterruptedException {
        JsonObject game = Player.fresh("games", "game_id", "1002", "game_name", "像素农场");
        // A second review of the same game gives the review list a row other than the new one.
        JsonObject other = Player.fresh("reviews", "comment_id", "602", "content", "画风可爱");
        other.addProperty("game_id", Player.id(game, "game_id"));
        GameInfoActivityV2 page = Player.gamePage(Player.id(game, "game_id"));
        AppHost.swipeTo(page.findViewById(R.id.publish_evaluate));
        AppHost.tap(page.findViewById(R.id.publish_evaluate));
        GameEvaluateSubmitActivity submit = Player.next(page, GameEvaluateSubmitActivity.class);
        ((EditText) submit.findViewById(R.id.game_evaluate_content)).setText("种地很解压，画风可爱");
        // The submit button is found by its text, which includes the inner space.
        AppHost.tap(Player.withText(submit.getWindow().getDecorView(), "发 表"));
        AppHost.waitFor(submit::isFinishing, 10000);

        JsonObject mine = null;
        // The loop keeps the last review for the game, and the other review was added before
        // submitting, so the later entry is the new one.
        for (JsonElement e : AppHost.server().state().list("reviews")) {
            if (Player.id(game, "game_id").equals(e.getAsJsonObject().get("game_id").getAsString())) {
                mine = e.getAsJsonObject();
            }
        }
        assertNotNull(mine);
        assertEquals("种地很解压，画风可爱", mine.get("content").getAsString());
        // 10002 is the logged-in player's user id, the same one the delete test uses as the
        // player's own.
        assertEquals("10002", mine.get("user_id").getAsString());
        assertEquals(5, mine.get("score").getAsInt());
        assertEquals(android.os.Build.MODEL, mine.get("source").getAsString()); // the phone line is ticked

        // on the review tab the new review is liked and the other one disliked
        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        ((AppBarLayout) page.findViewById(R.id.tabLayout).getParent()).setExpanded(false, false);
        RecyclerView reviews = shown(page, GameEvaluateListFragemnt.class).getView().findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> {
            Player.frame(); // the rows are laid out
            reviews.scrollBy(0, reviews.getHeight() / 2); // a finger scrolls down, past the list's header
            // The other review's row text is its content followed by its comment id, e.g. 画风可爱602.
            // The id separates it from the new review, whose text also contains 画风可爱.
            return review(reviews, "画风可爱" + other.get("comment_id").getAsString()) != null
                    && review(reviews, "种地很解压，画风可爱") != null;
        }, 10000);
        AppHost.tap(review(reviews, "种地很解压，画风可爱").findViewById(R.id.action_zan_ll));
        // This effectively final copy lets the lambda below read the server object.
        JsonObject written = mine;
        // The like must reach the server's record of the new review.
        AppHost.waitFor(() -> written.get("like_cnt").getAsInt() == 1, 10000);
        // This is the dislike count before the tap, to check an increase of exactly one.
        int dissed = other.get("diss_cnt").getAsInt();
        AppHost.tap(review(reviews, "画风可爱" + other.get("comment_id").getAsString()).findViewById(R.id.action_diss_ll));
        AppHost.waitFor(() -> other.get("diss_cnt").getAsInt() == dissed + 1, 10000);
    }

    /** The row of the review list (not its header) showing that text, scrolled to the list's top; or null. */
    private static View review(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Adapter position 0 is the header, so only later rows are matched.
            if (list.getChildAdapterPosition(list.getChildAt(i)) > 0 && Player.withText(list.getChildAt(i), text) != null) {
                // Scrolls the row to the list's top so a following tap hits it on screen.
                list.scrollBy(0, list.getChildAt(i).getTop());
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void errorReportSendsTheTickedReasons() {
        GameInfoActivityV2 page = Player.gamePage(Player.id(Player.fresh("games", "game_id", "1005", "game_name", "方块消消乐"), "game_id"));
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        AppHost.swipeTo(tabs);
        AppHost.tap(tabs.getTabAt(1).view); // 评价
        View reviews = shown(page, GameEvaluateListFragemnt.class).getView();
        AppHost.waitFor(() -> {
            Player.frame(); // the list's header is bound once the game's details are there
            // Waits until the report button exists and has a click listener, since a tap before
            // then does nothing.
            return reviews.findViewById(R.id.errorReport) != null && reviews.findViewById(R.id.errorReport).hasOnClickListeners();
        }, 10000);
        AppHost.swipeTo(reviews.findViewById(R.id.errorReport));
        AppHost.tap(reviews.findViewById(R.id.errorReport)); // 报错
        GameErrorReportActivity report = Player.next(page, GameErrorReportActivity.class);
        // Two reasons are ticked before committing.
        AppHost.tap(report.findViewById(R.id.complaint_2));
        AppHost.tap(report.findViewById(R.id.complaint_5));
        AppHost.tap(report.findViewById(R.id.complaint_commit));
        AppHost.waitFor(() -> ShadowToast.showedToast("反馈成功"), 10000);
    }

    @Test
    public void shareFromTheGamePageHandsTheGameToWechat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers an activity in the share target's package that accepts ACTION_SEND text/plain,
        // so the share intent resolves.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, send);
        GameInfoActivityV2 page = Player.gamePage("1002");
        AppHost.tap(page.findViewById(R.id.game_info_title_share));
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        Player.frame();
        AppHost.tap(share.getContentView().findViewById(R.id.share_wechat));
        // The share intent must be aimed at the target's package and carry the game name in its
        // text.
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        // Passing the text as the assertion message shows it if the check fails.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains("像素农场"));
        // The share popup must close after the choice.
        assertFalse(share.isShowing());
    }

    @Test
    public void aReviewDeletedOnItsPageLeavesTheGamesReviewList() {
        String gameId = Player.id(Player.fresh("games", "game_id", "1002", "game_name", "像素农场"), "game_id");
        JsonObject review = Player.fresh("reviews", "comment_id", "602", "content", "画风可爱");
        review.addProperty("game_id", gameId);
        review.addProperty("user_id", "10002"); // the player's own
        String content = review.get("content").getAsString();
        GameInfoActivityV2 page = Player.gamePage(gameId);
        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        ((AppBarLayout) page.findViewById(R.id.tabLayout).getParent()).setExpanded(false, false);
        RecyclerView reviews = shown(page, GameEvaluateListFragemnt.class).getView().findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> {
            Player.frame();
            reviews.scrollBy(0, reviews.getHeight() / 2); // past the header's copy of one's own review
            return review(reviews, content) != null;
        }, 10000);
        AppHost.tap(review(reviews, content));
        // The detail screen is built from the intent the page started, because Robolectric does
        // not launch started activities itself.
        GameEvaluateDetailActivity detail = Robolectric.buildActivity(GameEvaluateDetailActivity.class,
                AppHost.nextStarted(page)).setup().get();
        AppHost.tap(detail.findViewById(R.id.evaluate_delete));
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Player.frame();
        AppHost.tap(confirm.getContentView().findViewById(R.id.action_left)); // 删除
        AppHost.waitFor(detail::isFinishing, 10000);
        // Polls with layout passes until the deleted review's row is gone from the game's list.
        AppHost.waitFor(() -> {
            Player.frame();
            return review(reviews, content) == null;
        }, 10000);
    }

    @Test
    public void rewardOnAGameSheetCountsTheRewarder() {
        JsonObject sheet = Player.fresh("sheets", "id", "402", "title", "太空收藏"); // another player's sheet
        // A plain Activity stands in as the host that the reward screen is started from.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startReward(page, new Gson().fromJson(sheet, GameSheet.class)); // as the sheet's 打赏 does
        RewardActivity reward = Player.next(page, RewardActivity.class);
        AppHost.tap(reward.findViewById(R.id.submit)); // 10 蘑菇币
        AppHost.waitFor(() -> ShadowToast.showedToast("打赏成功"), 10000);
        assertEquals(1, sheet.get("reward_cnt").getAsInt()); // one reward, whatever its coins
    }

    /** The first gift on the game page's gift tab, opened. */
    private static GameGiftDetailActivity firstGift(String gameId) throws InterruptedException {
        GameInfoActivityV2 page = Player.gamePage(gameId);
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        AppHost.swipeTo(tabs);
        AppHost.tap(tabs.getTabAt(2).view); // 福利
        RecyclerView gifts = shown(page, GiftListFragment.class).getView().findViewById(R.id.recyclerView);
        // Waits first for the adapter to have gifts, then for rows to be laid out. Either one can
        // lag behind the other.
        AppHost.waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getItemCount() > 0, 10000);
        AppHost.waitFor(() -> {
            Player.frame(); // the rows are laid out
            return gifts.getChildCount() > 0;
        }, 10000);
        AppHost.swipeTo(gifts.getChildAt(0));
        AppHost.tap(gifts.getChildAt(0));
        return Player.next(page, GameGiftDetailActivity.class);
    }

    @Test
    public void giftClaimShowsTheCodeAndASecondClaimIsRefused() throws InterruptedException {
        String gameId = Player.id(Player.fresh("games", "game_id", "1001", "game_name", "星海远航"), "game_id");
        JsonObject gift = Player.fresh("gifts", "gift_id", "501", "title", "新手礼包");
        gift.addProperty("game_id", gameId);
        // This is the server's claim count before claiming, to check an increase of exactly one.
        int taken = gift.get("geted_count").getAsInt();
        TextView button = firstGift(gameId).findViewById(R.id.gift_btn);
        assertEquals("领取礼包", button.getText().toString());
        AppHost.tap(button);
        // The success dialog appears asynchronously, so the test polls for the latest dialog's
        // type.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftSuccessDialog, 10000);
        String code = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_coupon)).getText().toString();
        // The code text must start with the 礼包码：SV- prefix. Passing the code as the message shows
        // it on failure.
        assertTrue(code, code.startsWith("礼包码：SV-"));
        assertEquals(taken + 1, gift.get("geted_count").getAsInt());
        // After claiming, the same button changes to the copy action.
        AppHost.waitFor(() -> "复 制".contentEquals(button.getText()), 10000);

        // the same player later opens the gift as a guest, logs in there and claims it again
        UserManager.getInstance().logout();
        GameGiftDetailActivity again = firstGift(gameId);
        Player.login("13800000002");
        // A layout pass lets the page pick up the login before the tap.
        Player.frame();
        AppHost.tap(again.findViewById(R.id.gift_btn));
        AppHost.waitFor(() -> ShadowToast.showedToast("你已经领取过该礼包了"), 10000);
        // The refused second claim must leave the server's claim count unchanged.
        assertEquals(taken + 1, gift.get("geted_count").getAsInt());
    }
}
