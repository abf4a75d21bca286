/*
 * Drives the game-finding screens under Robolectric against the gateway server that AppHost
 * starts: keyword search with suggestions and results, the hot new games screen with its guide and
 * page picker, a game's page, a daily pick that no longer exists, a game sheet, and the category
 * tabs. Each test builds its activity, then polls the main looper with AppHost.waitFor until the
 * server's answer is bound, then taps views with AppHost.tap and checks the text shown or the
 * intent started. The server and its state live for the whole JVM, so entries one test adds are
 * still there in later tests.
 */
package com.gm88.v2.activity.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gm88.game.activitys.games.GameSuggestDaysDetailActivity;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.activity.search.SearchV2Activity;
import com.gm88.v2.activity.search.SearchV2ResultActivity;
import com.gm88.v2.adapter.HotGameLatestAdapter;
import com.gm88.v2.bean.GameV2;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.kate4.game.AppHost;
import com.kate4.game.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Finding games: search, hot new games, a game's page, a game sheet, the category lists. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    /**
     * Runs once before any test builds an activity, so the server is up and its address property
     * is set before an app class reads it.
     */
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    /**
     * Each test starts as a returning player: consent stored and the app's set-up run.
     */
    @Before
    public void setUp() {
        Player.agreed();
    }

    /** The game names a list shows, row by row. */
    private static List<String> names(RecyclerView list) {
        // Without a full-height layout, only the rows that fit on screen would be children, and
        // the rest would be missed.
        Player.layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.index_item_game_name);
            // Children without a game name view are skipped, so they add no entry.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void typingAKeywordSuggestsAndSubmittingListsServerGames() {
        SearchV2Activity search = Robolectric.buildActivity(SearchV2Activity.class).setup().get();
        EditText box = search.findViewById(R.id.editText);
        box.setText("星海");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the typing pause
        // findViewById returns the first matching view in the tree, so this reads the top
        // suggestion row.
        TextView top = search.findViewById(R.id.index_item_game_name);
        // The suggestion is fetched off the main thread, so waitFor keeps running the looper until
        // the row shows the full name, for up to 10 s.
        AppHost.waitFor(() -> top.getText().toString().equals("星海远航"), 10000);

        AppHost.tap(search.findViewById(R.id.gotoSearchResult)); // 查看【星海】的搜索结果, under the suggestions
        SearchV2ResultActivity result = Player.next(search, SearchV2ResultActivity.class);
        RecyclerView games = result.findViewById(R.id.game_list);
        // Waits for at least one result before the rows are read, so the get(0) below has a row.
        AppHost.waitFor(() -> games.getAdapter() != null && games.getAdapter().getItemCount() > 0, 10000);
        List<String> names = names(games);
        // The full match must be ranked first, and every other row must at least contain the
        // keyword.
        assertTrue(names.toString(), names.get(0).contains("星海远航"));
        for (String name : names) {
            assertTrue(names.toString(), name.contains("星海"));
        }
        assertNotNull(Player.withText(games, "驾驶飞船探索未知星系。")); // the row's description as text, not HTML
    }

    @Test
    public void hotNewGamesShowTheGuideOpenAGameAndPickPages() {
        // The two extras are passed to the activity exactly as the screen expects them.
        HotGameLatestActivity hot = Robolectric.buildActivity(HotGameLatestActivity.class,
                new Intent().putExtra("STRING", "1").putExtra("STRING1", "热门新游")).setup().get();
        RecyclerView picker = hot.findViewById(R.id.gameList);
        // More than one row is needed, because the test later taps the second row.
        AppHost.waitFor(() -> picker.getChildCount() > 1, 10000);
        // a first visit shows the three guide pages over the screen
        for (String next : new String[]{"下一步", "下一步", "我知道了"}) {
            // Each tap must find its button on screen; the last tap closes the guide.
            AppHost.tap(Player.withText(hot.getWindow().getDecorView(), next));
        }
        // Closing the guide stores this flag.
        assertTrue(PrefsUtil.getBoolean("hot_game_guide", false));

        // the page shown opens its game; the list below picks another page
        GameV2 shown = ((HotGameLatestAdapter) picker.getAdapter()).getData2().get(0);
        ViewPager pages = hot.findViewById(R.id.gameViewPager);
        AppHost.tap(Player.withText(pages, shown.getGame_name()));
        // Tapping the name on the current page starts an activity carrying that game's id under
        // GAME_ID_KEY.
        assertEquals(shown.getGame_id(), shadowOf(hot).getNextStartedActivity().getStringExtra(GameInfoActivityV2.GAME_ID_KEY));
        // Picker rows and pager pages share an index: tapping row 1 moves the pager to page 1.
        AppHost.tap(picker.getChildAt(1));
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void gamePageShowsTheServersGame() {
        // gamePage returns only after the name field is filled.
        GameInfoActivityV2 page = Player.gamePage("1001");
        assertEquals("星海远航", ((TextView) page.findViewById(R.id.game_name)).getText().toString());
        // The developer field shows the label prefix together with the server's value.
        assertEquals("开发商: 远星工作室", ((TextView) page.findViewById(R.id.game_firm)).getText().toString());
    }

    @Test
    public void aDailyPickTheServerNoLongerHasIgnoresATapOnItsGameRow() {
        // 9999 is an id the server does not hold, so the detail request fails with the toast
        // awaited below.
        Intent intent = new Intent().putExtra(GameSuggestDaysDetailActivity.RECOMMEND_ID, "9999");
        Activity pick = Robolectric.buildActivity(GameSuggestDaysDetailActivity.class, intent).setup().get();
        AppHost.waitFor(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
        AppHost.tap(pick.findViewById(R.id.gameInfoLL));
        // With no pick loaded, the tap on the game row starts no activity.
        assertNull(shadowOf(pick).getNextStartedActivity());
    }

    @Test
    public void gameSheetShowsItsGames() {
        // The sheet id goes in the "STRING" extra.
        Intent intent = new Intent().putExtra("STRING", "401");
        GameSheetDetailActivity sheet = Robolectric.buildActivity(GameSheetDetailActivity.class, intent).setup().get();
        RecyclerView games = sheet.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> games.getAdapter() != null && games.getAdapter().getItemCount() > 0, 10000);
        assertEquals("周末放松合集", ((TextView) sheet.findViewById(R.id.sheet_title)).getText().toString());
        // Only membership is checked; the order of the rows and any extra rows do not matter.
        assertTrue(names(games).containsAll(Arrays.asList("像素农场", "方块消消乐", "云端赛车")));
    }

    @Test
    public void categoryTabListsOnlyThatCategorysGames() {
        // a game the server gives no group, size or score is listed with no tags
        JsonObject bare = Player.fresh("games", "game_id", "1001", "game_name", "星海远航");
        bare.remove("group_name");
        bare.remove("game_size");
        bare.remove("score");
        GameCateTabActivity cates = Robolectric.buildActivity(GameCateTabActivity.class).setup().get();
        // A one-slot array lets the lambda hand back the list it finds, because locals it captures
        // must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        AppHost.waitFor(() -> {
            for (Fragment f : cates.getSupportFragmentManager().getFragments()) {
                // Only a visible list fragment counts; if several are visible, the last one in the
                // manager's list wins.
                if (f instanceof GameListFragemnt && f.isVisible()) {
                    list[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            // More than one item is required, so the loop below checks several rows.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 1;
        }, 10000);
        List<String> names = names(list[0]);
        assertTrue(names.toString(), names.size() > 1);
        for (String name : names) { // 角色扮演: 星海远航, 剑影江湖 (and copies of them)
            assertTrue(names.toString(), name.startsWith("星海远航") || name.startsWith("剑影江湖"));
        }

        // 全部, the app's own first tab (cate_id 0), holds every game; 评分最高 puts the best-rated first
        GameListFragemnt all = (GameListFragemnt) ((FragmentPagerAdapter) ((ViewPager) cates.findViewById(R.id.viewPager)).getAdapter()).getItem(0);
        // The added game carries score "9.9" and a name starting with 高分新游 followed by its new id.
        Player.fresh("games", "game_id", "1002", "game_name", "高分新游").addProperty("score", "9.9");
        AppHost.tap(((TabLayout) cates.findViewById(R.id.tabLayout2)).getTabAt(2).view);
        // The list's string form starts with "[高分新游" only once the added game is the first row.
        AppHost.waitFor(() -> names(all.getView().findViewById(R.id.recyclerView)).toString().startsWith("[高分新游"), 10000);
        // The page count must equal every game the server holds, including copies added by this
        // and earlier tests.
        assertEquals(AppHost.server().state().list("games").size(), all.getDataLoader().pageList.getRows());
    }
}
