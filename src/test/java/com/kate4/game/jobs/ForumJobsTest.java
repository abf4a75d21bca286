/*
 * Exercises the forum screens against the shared in-process server, seeding or reading JSON
 * records in its state and checking what the screens and records show. Records added to a list of
 * AppHost.server().state() before a screen opens are served like seeded ones, and records from
 * Jobs.find are read again after an action to see the server's change. Each test opens screens
 * with Robolectric, taps as a user would and waits with Jobs.waitFor until a view or a record
 * shows the outcome. Popups are reached as the application's latest popup window, and the rich
 * editor's page is answered by calling its bridge object's methods by reflection. Jobs.reset runs
 * before each test.
 */
package com.kate4.game.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.gm88.v2.activity.ComplaintActivity;
import com.gm88.v2.activity.MainActivityV2;

import com.gm88.v2.activity.ReplyLzActivity;
import com.gm88.v2.activity.community.ActivityTabPager;
import com.gm88.v2.activity.community.BbsActivity;
import com.gm88.v2.activity.community.MineActivityPager;
import com.gm88.v2.activity.community.PostDetailActivity;
import com.gm88.v2.activity.games.RewardActivity;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.callback.ActionCallback;
import com.gm88.v2.fragment.FragmentCommunityV3;
import com.gm88.v2.presenter.FavoritePresenter;
import com.gm88.v2.view.mentions.edit.MentionEditText;
import com.gm88.v2.view.richeditor.RichEditorPublishPostsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kate4.game.AppHost;
import com.kate4.game.R;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Forum jobs: read and sort a forum, a post with its replies, like, reward, share and report a post, reply to it, publish a post, follow from the empty 关注 feed. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    @Before
    public void setUp() {
        Jobs.reset();
    }

    @Test
    public void readForumPostAndReplies() throws Exception {
        JsonObject other = Jobs.find("posts", "posts_id", "703").deepCopy(); // a second post of the forum, not a guide
        String otherTitle = "同区新帖" + System.nanoTime();
        // deepCopy keeps the seeded post 703 unchanged while the copy gets its own id, forum and
        // title; e.g. a nanoTime ending in 123456 gives the id 7123456.
        other.addProperty("posts_id", "7" + System.nanoTime() % 1000000);
        other.addProperty("forum_id", "201");
        other.addProperty("title", otherTitle);
        other.addProperty("time", 1716000000); // posted before the guide, replied to just now
        AppHost.server().state().list("posts").add(other);
        JsonObject reply = Jobs.find("comments", "comment_id", "801").deepCopy();
        reply.addProperty("comment_id", "8" + System.nanoTime() % 1000000);
        reply.addProperty("post_id", other.get("posts_id").getAsString());
        // The reply time is now in seconds, so the copy, though posted earlier, holds the forum's
        // newest reply and must sort first under 最新回复.
        reply.addProperty("time", System.currentTimeMillis() / 1000);
        AppHost.server().state().list("comments").add(reply);
        // The forum id goes in the STRING extra; 201 is the forum of the seeded guide and of the
        // added copy.
        Intent intent = new Intent().putExtra("STRING", "201");
        Activity bbs = Robolectric.buildActivity(BbsActivity.class, intent).setup().get();
        Jobs.waitFor(() -> Jobs.text(bbs, "星海远航新手十问十答") != null);
        // Page 0 of the pager is the list of all posts; it is taken from the adapter so firstTitle
        // can read its data.
        Fragment all = ((FragmentPagerAdapter) ((ViewPager) bbs.findViewById(R.id.viewPager)).getAdapter()).getItem(0);
        Jobs.waitFor(() -> firstTitle(all).equals(otherTitle)); // 最新回复: the post with the newest reply first
        assertEquals("开局先升级引擎，再招募工程师。", Jobs.text(bbs, "开局先升级引擎").getText().toString()); // the row's text, not HTML
        Fragment guides = ((FragmentPagerAdapter) ((ViewPager) bbs.findViewById(R.id.viewPager)).getAdapter()).getItem(3); // 攻略
        Jobs.waitFor(() -> guides.getView() != null && Jobs.text(guides.getView(), "星海远航新手十问十答") != null);
        // The guides page lists the guide but not the added copy.
        assertNull(Jobs.text(guides.getView(), otherTitle));
        AppHost.tap(bbs.findViewById(R.id.sort_type));
        // The sort button opens a popup; sort2 switches the order to publish time, which the
        // button then shows as 最新发布 with the tag post_time.
        AppHost.tap(popup().getContentView().findViewById(R.id.sort2));
        assertEquals("最新发布", ((TextView) bbs.findViewById(R.id.sort_type)).getText().toString());
        assertEquals("post_time", bbs.findViewById(R.id.sort_type).getTag());
        Jobs.waitFor(() -> firstTitle(all).equals("星海远航新手十问十答")); // the newest post first
        AppHost.tap(Jobs.text(bbs, "星海远航新手十问十答"));

        Intent next = AppHost.nextStarted(bbs);
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is built from the intent the tap started, and the title is set from
        // the post record the list handed over.
        Activity detail = Robolectric.buildActivity(PostDetailActivity.class, next).setup().get();
        assertEquals("星海远航新手十问十答", ((TextView) detail.findViewById(R.id.post_title)).getText().toString());
        Jobs.waitFor(() -> Jobs.text(detail, "学到了，谢谢！") != null);
        // The post body reaches the WebView through loadDataWithBaseURL; the shadow keeps the last
        // such call so its HTML can be checked.
        ShadowWebView web = shadowOf(Jobs.webView(detail));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<p>开局先升级引擎"));
        Jobs.waitFor(() -> Jobs.text(detail, otherTitle) != null); // 相关推荐, each with its cover
    }

    @Test
    public void likePost() throws Exception {
        Jobs.loginNewUser(0);
        JsonObject post = Jobs.find("posts", "posts_id", "703");
        int before = post.get("like_cnt").getAsInt();
        // Jobs.openPost opens the detail screen for this post id after a user has been logged in.
        PostDetailActivity detail = Jobs.openPost("703");
        AppHost.tap(detail.findViewById(R.id.action_zan_ll));
        TextView count = detail.findViewById(R.id.action_zan);
        Jobs.waitFor(() -> String.valueOf(before + 1).equals(count.getText().toString())); // shown once the server answers
        // The seeded record itself gains the like, so before + 1 also holds on the server.
        assertEquals(before + 1, post.get("like_cnt").getAsInt());
    }

    @Test
    public void allActivitiesListedAndSeveralFavouritesRemovedAtOnce() {
        Jobs.loginNewUser(0);
        // A one-element array lets the anonymous callback count; the test waits for two onOpen
        // calls, one per favourite.
        int[] favourites = {0};
        FavoritePresenter fav = new FavoritePresenter(Robolectric.buildActivity(Activity.class).setup().get(), new ActionCallback() {
            @Override
            public void onOpen(String id, String name, int index) {
                favourites[0]++;
            }

            @Override
            public void onClose(String id, String name, int index) {
            }
        });
        String[] titles = new String[2];
        for (int k = 0; k < 2; k++) { // activities of two other tabs, not in the seed, favourited as their page's 收藏 does
            JsonObject a = Jobs.find("activities", "id", "1101").deepCopy();
            // The trailing k keeps the two ids apart: a nanoTime part of 4567 gives 1145670 and
            // 1145671.
            a.addProperty("id", "11" + System.nanoTime() % 100000 + k);
            // Tab ids 90 and 91 place the copies on tabs the seed does not use.
            a.addProperty("tab_id", "9" + k);
            a.addProperty("title", titles[k] = "活动" + a.get("id").getAsString());
            AppHost.server().state().list("activities").add(a);
            fav.favorite(a.get("id").getAsString(), "activity", 0, null);
        }
        Activity all = Robolectric.buildActivity(ActivityTabPager.class).setup().get(); // 全部活动
        // The wait also covers both favourite requests having been answered before 我的活动 is opened.
        Jobs.waitFor(() -> favourites[0] == 2 && Jobs.text(all, titles[0]) != null);

        AppHost.tap(all.findViewById(R.id.rightTitle)); // 我的活动
        Activity mine = Robolectric.buildActivity(MineActivityPager.class, AppHost.nextStarted(all)).setup().get();
        Jobs.waitFor(() -> Jobs.text(mine, titles[1]) != null);
        AppHost.tap(mine.findViewById(R.id.rightTitle)); // 编辑
        // In edit mode a tap selects a row instead of opening it; both rows are selected, deleted
        // with one tap, and must then both vanish.
        AppHost.tap(Jobs.text(mine, titles[1]));
        AppHost.tap(Jobs.text(mine, titles[0]));
        AppHost.tap(mine.findViewById(R.id.delete));
        Jobs.waitFor(() -> Jobs.text(mine, titles[0]) == null && Jobs.text(mine, titles[1]) == null);
    }

    @Test
    public void replyToPost() throws Exception {
        Jobs.loginNewUser(0);
        PostDetailActivity detail = Jobs.openPost("703");
        AppHost.tap(detail.findViewById(R.id.reply_ll));
        Intent next = AppHost.nextStarted(detail);
        Activity reply = Robolectric.buildActivity(ReplyLzActivity.class, next).setup().get();
        String text = "回复" + System.nanoTime();
        ((MentionEditText) reply.findViewById(R.id.feel)).setText(text);
        // rightTitle sends the reply; the reply screen finishes and the new text then appears
        // among the detail screen's replies.
        AppHost.tap(reply.findViewById(R.id.rightTitle));
        Jobs.waitFor(reply::isFinishing);
        Jobs.waitFor(() -> Jobs.text(detail, text) != null);
    }

    /**
     * The editor body is a WebView page, which does not run under Robolectric: the test answers the
     * editor's content request the way its page does, through the "callback" bridge object.
     */
    @Test
    public void publishPost() throws Exception {
        Jobs.loginNewUser(0);
        // Forum 203 is opened and its seeded post 社区公约 awaited before the add button is used.
        Activity bbs = Robolectric.buildActivity(BbsActivity.class, new Intent().putExtra("STRING", "203")).setup().get();
        Jobs.waitFor(() -> Jobs.text(bbs, "社区公约") != null);
        AppHost.tap(bbs.findViewById(R.id._fab));
        Activity editor = Robolectric.buildActivity(RichEditorPublishPostsActivity.class, AppHost.nextStarted(bbs)).setup().get();
        String title = "新帖" + System.nanoTime();
        ((EditText) editor.findViewById(R.id.post_title)).setText(title);
        ShadowWebView body = shadowOf((WebView) editor.findViewById(R.id.wv_container));
        // The bridge object registered under the name callback; setAccessible lets the reflective
        // call through even if the bridge's class is not public.
        Object page = body.getJavascriptInterface("callback");
        Method focusIn = page.getClass().getMethod("focusIn");
        focusIn.setAccessible(true);
        focusIn.invoke(page); // the body has the focus: the toolbar's tools are on

        // 图片, by a finger on its icon: the picked picture is uploaded and inserted with its size
        AppHost.tap(editor.findViewById(R.id.publsih_image));
        // The picker's intent is kept so a result can be delivered for it.
        Intent pickImage = AppHost.nextStarted(editor);
        ImageItem picture = new ImageItem();
        // A real 40x30 PNG is written to the cache so the upload has a file to send.
        picture.path = new File(editor.getCacheDir(), "picture.png").getPath();
        try (FileOutputStream out = new FileOutputStream(picture.path)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picture.width = 40;
        picture.height = 30;
        // The picked items go under extra_result_items with request code 1004; the picture is
        // wrapped in an ArrayList, while the video below is put as a single item.
        shadowOf(editor).receiveResult(pickImage, 1004, new Intent().putExtra("extra_result_items", new ArrayList<>(Collections.singletonList(picture))));
        Jobs.waitFor(() -> String.valueOf(body.getLastEvaluatedJavascript()).startsWith("javascript:insertImage("));
        assertTrue(body.getLastEvaluatedJavascript().matches("javascript:insertImage\\('http.*/files/[\\w.]+\\?w=40\\\\u0026h=30'.*"));
        // 字体, by a finger on its icon: the font panel opens below the toolbar
        AppHost.tap(editor.findViewById(R.id.publsih_font));
        // The font tool shows a fragment in the fl_action container.
        assertTrue(((AppCompatActivity) editor).getSupportFragmentManager().findFragmentById(R.id.fl_action).isVisible());

        // 视频: the picked video is uploaded, then inserted into the body with the server's address
        AppHost.tap(editor.findViewById(R.id.ll_add_video));
        Intent pick = AppHost.nextStarted(editor);
        ImageItem video = new ImageItem();
        video.path = new File(editor.getCacheDir(), "frame.png").getPath(); // its cover frame
        try (FileOutputStream out = new FileOutputStream(video.path)) {
            Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The clip's bytes include the time, so a downloaded file can only match this upload.
        byte[] clip = ("clip" + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        // videoPath is assigned inside the expression, and the clip is written to that path.
        Files.write(new File(video.videoPath = new File(editor.getCacheDir(), "clip.mp4").getPath()).toPath(), clip);
        shadowOf(editor).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", video));
        Jobs.waitFor(() -> String.valueOf(body.getLastEvaluatedJavascript()).startsWith("javascript:insertVideo("));
        // The stored file is found as files/<name> in the inserted script, then fetched from the
        // server's base address to confirm it holds exactly the clip's bytes.
        Matcher uploaded = Pattern.compile("files/[\\w.]+").matcher(body.getLastEvaluatedJavascript());
        assertTrue(uploaded.find());
        try (InputStream in = new URL(AppHost.server().baseUrl() + uploaded.group()).openStream()) {
            assertArrayEquals(clip, in.readAllBytes());
        }

        // Sending asks the page for its HTML; the test answers as the page would, calling
        // onGetEncodeHtml with URL-encoded HTML, and the stored content is checked below in
        // decoded form.
        AppHost.tap(editor.findViewById(R.id.send_post));
        Method m = page.getClass().getMethod("onGetEncodeHtml", String.class);
        m.setAccessible(true);
        m.invoke(page, URLEncoder.encode("<p>正文内容</p>", "utf-8"));
        Jobs.waitFor(editor::isFinishing);

        JsonObject post = null;
        // The new post is found by its unique title in the server's posts list; if several
        // matched, the last would win.
        for (JsonElement e : AppHost.server().state().list("posts")) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) post = e.getAsJsonObject();
        }
        assertEquals("203", post.get("forum_id").getAsString());
        assertEquals("<p>正文内容</p>", post.get("content").getAsString());
        // The forum screen still open behind the editor then lists the new post.
        Jobs.waitFor(() -> Jobs.text(bbs, title) != null);
    }

    @Test
    public void rewardPostWithOwnAmount() throws Exception {
        // The argument is the new user's gold: 100 here, so a reward of 37 leaves 100 - 37 = 63.
        JsonObject me = Jobs.loginNewUser(100);
        JsonObject post = Jobs.find("posts", "posts_id", "703");
        int before = post.get("reward_cnt").getAsInt();
        PostDetailActivity detail = Jobs.openPost("703");
        AppHost.tap(detail.findViewById(R.id.action_reward_ll));
        Activity reward = Robolectric.buildActivity(RewardActivity.class, AppHost.nextStarted(detail)).setup().get();
        // 其他数额 reveals an editable amount in the fifth row (position 4) of the coin list; the wait
        // lets it show before 37 is typed.
        AppHost.tap(Jobs.text(reward, "其他数额"));
        RecyclerView coins = reward.findViewById(R.id.recyclerView);
        Jobs.waitFor(() -> coins.getLayoutManager().findViewByPosition(4).findViewById(R.id.coinEt).isShown());
        ((EditText) coins.getLayoutManager().findViewByPosition(4).findViewById(R.id.coinEt)).setText("37");
        AppHost.tap(reward.findViewById(R.id.submit));
        // reward_cnt counts rewarders, not coins, so it rises by one whatever the amount.
        Jobs.waitFor(() -> post.get("reward_cnt").getAsInt() == before + 1); // one more rewarder
        assertEquals(63, me.get("user_gold").getAsInt());
    }

    /** The post's 更多 menu: 分享 opens the share window, 投诉 the complaint screen, which sends the checked reason. */
    @Test
    public void shareAndReportPost() throws Exception {
        Jobs.loginNewUser(0);
        PostDetailActivity detail = Jobs.openPost("703");
        AppHost.tap(detail.findViewById(R.id.rightTitle));
        // The first popup is kept so the share window can be told apart from it by identity.
        PopupWindow more = popup();
        AppHost.tap(more.getContentView().findViewById(R.id.share));
        // The share window is a new, showing popup whose content has ll_parent.
        assertTrue(popup() != more && popup().isShowing() && popup().getContentView().findViewById(R.id.ll_parent) != null);
        // Dismissed so the next tap on 更多 opens a fresh menu as the latest popup.
        popup().dismiss();

        AppHost.tap(detail.findViewById(R.id.rightTitle));
        AppHost.tap(popup().getContentView().findViewById(R.id.tousu));
        Intent next = AppHost.nextStarted(detail);
        // The complaint screen receives the post id in the STRING extra.
        assertEquals("703", next.getStringExtra("STRING"));
        Activity complaint = Robolectric.buildActivity(ComplaintActivity.class, next).setup().get();
        AppHost.tap(complaint.findViewById(R.id.complaint_2));
        assertTrue(((CheckBox) complaint.findViewById(R.id.complaint_2)).isChecked());
        AppHost.tap(complaint.findViewById(R.id.complaint_commit));
        Jobs.waitFor(complaint::isFinishing);
        assertTrue(ShadowToast.showedToast("投诉成功"));
    }

    /** A user who follows nothing is offered users and forums; 全部关注 follows them and the 关注 feed shows their posts. */
    @Test
    public void followAllFillsTheFollowFeed() throws Exception {
        AppHost.agreed();
        Jobs.loginNewUser(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        // Waits up to 10 seconds for the main screen's fragments; the community tab's fragment is
        // index 3.
        AppHost.waitFor(() -> main.fragments != null, 10000);
        AppHost.tap(main.findViewById(R.id.tab_community));
        FragmentCommunityV3 community = (FragmentCommunityV3) main.fragments.get(3);
        Jobs.waitFor(() -> community.fragments != null && community.fragments.get(0).getView() != null);
        // Tab 0 of the community tabs is 关注, whose page is community.fragments.get(0).
        AppHost.tap(((TabLayout) community.getView().findViewById(R.id.rangking_tabs)).getTabAt(0).view);
        View feed = community.fragments.get(0).getView();
        // drawn always answers true; calling it inside the condition draws a frame on each poll so
        // the pager's change completes and the feed becomes visible.
        Jobs.waitFor(() -> drawn(feed) && feed.getGlobalVisibleRect(new Rect()) && Jobs.text(feed, "全部关注") != null);
        View followAll = Jobs.text(feed, "全部关注");
        // The button is scrolled on screen before the tap.
        followAll.requestRectangleOnScreen(new Rect(0, 0, followAll.getWidth(), followAll.getHeight()), true);
        AppHost.tap(followAll);
        Jobs.waitFor(() -> Jobs.text(feed, "星海远航新手十问十答") != null);
        // Once the user follows, the feed shows the followed forum's post and the recommendation
        // block is hidden.
        assertFalse(feed.findViewById(R.id.recommend_ll).isShown());
    }

    /** Draws the window as a frame would (Robolectric's legacy graphics draw none), so a pager's page change runs to its end. */
    private static boolean drawn(View view) {
        // Draws into a throwaway bitmap of the window's size; only the drawing matters, so the
        // result is always true.
        View root = view.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    private static String firstTitle(Fragment postList) {
        // The adapter's data is read rather than the rows on screen, so the order can be checked
        // before rows are laid out; an empty list gives "" and the waits keep polling.
        RecyclerView rows = postList.getView().findViewById(R.id.recyclerView);
        List<?> posts = ((BaseRecycleViewAdapter<?>) rows.getAdapter()).getData2();
        return posts.isEmpty() ? "" : ((Posts) posts.get(0)).getTitle();
    }

    private static PopupWindow popup() {
        // The latest popup shown anywhere in the application, whatever screen opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
