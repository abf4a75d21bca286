/*
 * Checks the list screens: the topic list and its detail page, the titled post list, picking a
 * saved draft back into the editor, picking a post by tap or by search, pinning a followed forum,
 * and a viewed game under view history. Each screen is built through Robolectric from the intent
 * another screen or ScreenHost.started sends, and results between screens are passed by hand with
 * receiveResult. Tests wait for text with ScreenHost.waitShown and tap what it returns; seeded
 * server data supplies post ids such as "701" and "702".
 */
package com.kate4.game.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gm88.v2.activity.TopicList2Activity;
import com.gm88.v2.activity.community.MoYouJiPostsList;
import com.gm88.v2.activity.community.PostsDraftListActivity;
import com.gm88.v2.activity.community.PublishChooseOthersActivity;
import com.gm88.v2.activity.games.GameTopicDetailActivity;
import com.gm88.v2.activity.user.GameViewRecordsFragment;
import com.gm88.v2.activity.user.MineAttentionForumActivity;
import com.gm88.v2.activity.user.UserViewRecordsActivity;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.bean.PostsDraft;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.view.richeditor.RichEditorPublishPostsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalravex.utils.database.LocalDatabases;
import com.kate4.game.AppHost;
import com.kate4.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list screens: topics, 默游记 posts, drafts, picking a post, followed forums, viewed games. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends ScreenHost {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through its full start, so views exist when the test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void topicListOpensTheTappedTopic() {
        JsonObject topic = new JsonObject();
        // The id is "3" followed by the clock's nanoseconds modulo 100000, e.g. 123456789012 gives
        // "389012".
        topic.addProperty("topic_id", "3" + System.nanoTime() % 100000);
        topic.addProperty("topic_name", "赛道专题-" + topic.get("topic_id").getAsString());
        // The topic is tied to game 1004, whose games section the detail page shows.
        topic.add("_game_ids", new Gson().toJsonTree(new String[]{"1004"}));
        // Added to the live list so the topic list's request returns it.
        AppHost.server().state().list("topics").add(topic);
        TopicList2Activity list = open(TopicList2Activity.class, ScreenHost.started(ActivityNavigator::startTopicList));
        AppHost.tap(ScreenHost.waitShown(list, topic.get("topic_name").getAsString()));
        Intent detail = shadowOf(list).getNextStartedActivity();
        // The tapped topic's id travels in KEY_STRING.
        assertEquals(topic.get("topic_id").getAsString(), detail.getStringExtra(ActivityNavigator.KEY_STRING));
        // the detail page (its title bar pinned by TopicDetailBehavior) shows the topic and its games
        GameTopicDetailActivity page = open(GameTopicDetailActivity.class, detail);
        // Waits for a seeded game's name on the detail page, then checks the topic's own name
        // there too.
        assertNotNull(ScreenHost.waitShown(page, "云端赛车"));
        assertNotNull(ScreenHost.find(page.getWindow().getDecorView(), topic.get("topic_name").getAsString()));
    }

    @Test
    public void moYouJiListShowsItsTitleAndPosts() {
        // The title passed to the navigator becomes the screen's title.
        MoYouJiPostsList list = open(MoYouJiPostsList.class,
                ScreenHost.started(a -> ActivityNavigator.startMoYouJiPostsList(a, "默游记")));
        assertEquals("默游记", ((TextView) list.findViewById(R.id.txt_title_v2)).getText().toString());
        ScreenHost.tap(ScreenHost.waitShown(list, "社区公约"));
        // the post is loaded first, then its page opens
        AppHost.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null, 10000);
        Posts post = (Posts) shadowOf(list).getNextStartedActivity().getSerializableExtra(ActivityNavigator.KEY_BEAN);
        // "702" is the seeded post behind that row.
        assertEquals("702", post.getPosts_id());
    }

    @Test
    public void pickedDraftGoesBackToTheEditor() {
        PostsDraft draft = new PostsDraft();
        draft.setForum_id("203");
        draft.setForum_name("综合讨论");
        draft.setGame_id("");
        draft.setPost_type("综合");
        // The nanoTime suffix keeps the title unique so the draft list finds this draft.
        draft.setTitle("草稿-" + System.nanoTime());
        draft.setContent("<p>还没写完</p>");
        // The editor is built first; its context is used to store the draft in the local database.
        RichEditorPublishPostsActivity editor = Robolectric.buildActivity(RichEditorPublishPostsActivity.class).setup().get();
        LocalDatabases.PostsDraftDao.insertDraft(editor, draft);

        ScreenHost.tap(editor.findViewById(R.id.post_draft));
        // The intent is kept so the drafts screen's result can be delivered against it.
        Intent toDrafts = shadowOf(editor).getNextStartedActivity();
        PostsDraftListActivity drafts = open(PostsDraftListActivity.class, toDrafts);
        ScreenHost.tap(ScreenHost.waitShown(drafts, draft.getTitle()));
        // Tapping a draft finishes the list with a result.
        assertTrue(drafts.isFinishing());
        // The result is handed to the editor by hand, since Robolectric does not deliver it.
        shadowOf(editor).receiveResult(toDrafts, shadowOf(drafts).getResultCode(), shadowOf(drafts).getResultIntent());

        // The editor takes both the title and the forum from the picked draft.
        assertEquals(draft.getTitle(), ((TextView) editor.findViewById(R.id.post_title)).getText().toString());
        assertEquals("综合讨论", ((TextView) editor.findViewById(R.id.choose_forum)).getText().toString());
    }

    @Test
    public void pickingOwnPostReturnsIt() {
        AppHost.login("13800000002");
        PublishChooseOthersActivity pick = open(PublishChooseOthersActivity.class,
                ScreenHost.started(ActivityNavigator::startPublishChooseOthersForResult));
        // the post's title (its image in the row's centre opens the picture instead)
        ScreenHost.tap(ScreenHost.find(ScreenHost.waitShown(pick, "星海远航新手十问十答"), "星海远航新手十问十答"));
        // The pick screen returns OK with the tapped post, "701", under "BEAN".
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("701", ((Posts) shadowOf(pick).getResultIntent().getSerializableExtra("BEAN")).getPosts_id());
    }

    @Test
    public void postFoundBySearchIsPassedOn() {
        PublishChooseOthersActivity pick = open(PublishChooseOthersActivity.class,
                ScreenHost.started(ActivityNavigator::startPublishChooseOthersForResult));
        // The title bar's right button opens search.
        ScreenHost.tap(pick.findViewById(R.id.rightTitle));
        Intent toSearch = shadowOf(pick).getNextStartedActivity();
        // 1 in KEY_INTEGER is what search receives; 0 would mean the extra is absent.
        assertEquals(1, toSearch.getIntExtra(ActivityNavigator.KEY_INTEGER, 0));
        Posts found = new Posts();
        found.setPosts_id("702");
        // A search result carrying post "702" is delivered by hand; the pick screen finishes and
        // passes it on.
        shadowOf(pick).receiveResult(toSearch, Activity.RESULT_OK, new Intent().putExtra("BEAN", found));
        assertTrue(pick.isFinishing());
        assertEquals("702", ((Posts) shadowOf(pick).getResultIntent().getSerializableExtra("BEAN")).getPosts_id());
    }

    @Test
    public void followedForumIsPinnedAndUnpinned() {
        AppHost.login("13800000001");
        MineAttentionForumActivity forums = open(MineAttentionForumActivity.class,
                ScreenHost.started(ActivityNavigator::startMineAttentionForum));
        // Waits for the followed forum before reading the pin counts.
        ScreenHost.waitShown(forums, "星海远航");
        assertNotNull(ScreenHost.waitShown(forums, "置顶专区（0/10）"));
        assertNotNull(ScreenHost.find(forums.getWindow().getDecorView(), "关注的游戏专区 1"));

        // The title bar's right button is tapped before the pin control is used.
        ScreenHost.tap(forums.findViewById(R.id.rightTitle));
        ScreenHost.tap(forums.findViewById(R.id.top_tag_ll));
        // One pin moves the count from 0/10 to 1/10, and a second tap on the same control takes it
        // back.
        assertNotNull(ScreenHost.waitShown(forums, "置顶专区（1/10）"));

        ScreenHost.tap(forums.findViewById(R.id.top_tag_ll));
        assertNotNull(ScreenHost.waitShown(forums, "置顶专区（0/10）"));
    }

    @Test
    public void viewedGameIsListedUnderViewHistory() {
        AppHost.login("13800000002");
        // as the game page does when it opens
        ApiClient2.getInstance().saveRecord("1004", "2");
        // Opened after the view record is saved, so its first load can include the game.
        UserViewRecordsActivity records = open(UserViewRecordsActivity.class,
                ScreenHost.started(ActivityNavigator::startViewRecords));
        // The second tab is checked to be the view history tab before it is tapped.
        TabLayout.Tab viewedTab = ((TabLayout) records.findViewById(R.id.tabLayout)).getTabAt(1);
        assertNotNull(ScreenHost.find(viewedTab.view, "浏览历史"));
        ScreenHost.tap(viewedTab.view);
        ViewPager pager = records.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // Index 1 is taken as the second tab's fragment in the manager's list.
        GameViewRecordsFragment viewed = (GameViewRecordsFragment) records.getSupportFragmentManager().getFragments().get(1);
        // Each poll that misses the game's name refreshes the tab; refresh returns false so
        // polling goes on until the name shows or the wait times out.
        AppHost.waitFor(() -> ScreenHost.find(viewed.getView(), "云端赛车") != null || refresh(viewed), 10000);
    }

    private static boolean refresh(GameViewRecordsFragment tab) {
        tab.onRefresh();
        return false;
    }
}
