/*
 * Robolectric tests that drive the message screens end to end against the stub server that
 * Jobs.reset prepares: the message centre opening its system-notice list, a follow raising and
 * then clearing the new-follower count, a one-to-one chat sending a text and a picture through the
 * IM SDK, and push payloads that arrive while no screen is open. Each step builds the next
 * activity from the intent the previous tap started, taken with AppHost.nextStarted, so the order
 * of taps matters. Waits mostly go through Jobs.waitFor, which also moves the main looper's clock
 * so delayed posts run; longPress uses the same clock to pass the long-press timeout.
 */
package com.kate4.game.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.gm88.game.ui.set.SystemMessageDetailActivity;
import com.gm88.game.ui.set.SystemMessageListActivity;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.PushHandlerActivity;
import com.gm88.v2.activity.WelcomeActivity;
import com.gm88.v2.activity.message.ChatActivity;
import com.gm88.v2.activity.message.ChatSetActivity;
import com.gm88.v2.activity.message.MessageV2Activity;
import com.gm88.v2.activity.user.UserDetailActivity;
import com.gm88.v2.activity.user.UserListActivity;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImUtils;
import com.gm88.v2.bean.SystemMessage;
import com.gm88.v2.util.MessageBadgeManager;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.kate4.game.AppHost;
import com.kate4.game.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

/** Message jobs: the message centre and its system notices, a one-to-one chat over IM. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void setUp() {
        // Runs before every test, so a user or activity stack left by another test cannot change
        // what these screens load or show.
        Jobs.reset();
    }

    @Test
    public void messageCentreOpensSystemNotices() throws Exception {
        Jobs.loginNewUser(0);
        Activity centre = Robolectric.buildActivity(MessageV2Activity.class).setup().get();
        Jobs.waitFor(() -> Jobs.text(centre, "像素农场丰收礼包上线") != null); // newest notice on the 系统通知 row
        // The match is a text view inside the row; climbing parents until the view with id main
        // gives the whole row to tap, and if no ancestor has that id the loop walks off the view
        // tree and fails.
        View row = Jobs.text(centre, "像素农场丰收礼包上线");
        while (row.getId() != R.id.main) row = (View) row.getParent();
        AppHost.tap(row);
        // The list screen is built from the very intent the tap started, so it gets whatever
        // extras the centre put on it.
        Intent next = AppHost.nextStarted(centre);
        assertEquals(SystemMessageListActivity.class.getName(), next.getComponent().getClassName());
        Activity notices = Robolectric.buildActivity(SystemMessageListActivity.class, next).setup().get();
        // The list loads from the server, so the seeded notice's text appearing shows that the
        // request came back and was rendered.
        Jobs.waitFor(() -> Jobs.text(notices, "欢迎来到游戏中心") != null);
    }

    /** A text, then a picture picked through 相册 in the add panel; both show in the chat. */
    @Test
    public void newFollowerIsCountedUntilTheFansListIsSeen() throws Exception {
        JsonObject me = Jobs.loginNewUser(0);
        // A second login makes the new account the current user, so the follow below is made by
        // that account toward me.
        Jobs.loginNewUser(0); // another player follows me from my profile
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startUserDetailById(host, me.get("user_id").getAsString());
        Activity profile = Robolectric.buildActivity(UserDetailActivity.class, AppHost.nextStarted(host)).setup().get();
        TextView follow = profile.findViewById(R.id.user_attention);
        AppHost.tap(follow);
        // The button switching to the followed label is the sign that the follow request was
        // answered before the test logs back in.
        Jobs.waitFor(() -> "已关注".equals(follow.getText().toString()));

        // Logging back in as me makes the centre load my counts, which now include the one new
        // follower.
        AppHost.login(me.get("phone_mob").getAsString());
        Activity centre = Robolectric.buildActivity(MessageV2Activity.class).setup().get();
        MessageBadgeManager.refreshMessageBadge(); // as the centre's pull-down does
        // The search is limited to the rl_attention block, so a "1" elsewhere on the screen cannot
        // satisfy the wait.
        Jobs.waitFor(() -> Jobs.text(centre.findViewById(R.id.rl_attention), "1") != null);
        AppHost.tap(centre.findViewById(R.id.rl_attention));
        Robolectric.buildActivity(UserListActivity.class, AppHost.nextStarted(centre)).setup(); // 新增关注: seen now
        // The count view going hidden once the fans list has been built shows that opening that
        // list cleared the count.
        Jobs.waitFor(() -> !centre.findViewById(R.id.tv_attention_count).isShown());
    }

    @Test
    public void chatSendsAndListsMessage() throws Exception {
        AppHost.agreed(); // the IM SDK starts with the app once the protocol is accepted
        Jobs.loginNewUser(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 10002 is the peer; the same id names the C2C conversation that the IM checks below read.
        ActivityNavigator.startChat(host, "10002");
        Activity chat = Robolectric.buildActivity(ChatActivity.class, AppHost.nextStarted(host)).setup().get();
        // nanoTime makes the text unique, so an earlier message in the same conversation cannot
        // satisfy the screen wait or the last-message check.
        String text = "你好" + System.nanoTime();
        EditText input = chat.findViewById(R.id.edt_message);
        input.setText(text);
        // The send is triggered through the keyboard's send action on the input, not by a button
        // tap.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Jobs.waitFor(() -> Jobs.text(chat, text) != null);
        // Checks the IM SDK's own conversation store as well as the screen: the last C2C message
        // to 10002 must carry exactly this text.
        assertEquals(text, ImUtils.getMessageText(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10002").getLastMsg()));
        // a long press on the message offers 复制 above it
        longPress(Jobs.text(chat, text));
        // The copy option lives in a popup window, reached as the application's latest popup after
        // the long press.
        AppHost.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.copy));
        assertEquals(text, ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // Opening the add panel first makes the album entry reachable; tapping that entry must
        // start the image picker.
        AppHost.tap(chat.findViewById(R.id.img_btn_add));
        AppHost.tap(chat.findViewById(R.id.txt_btn_chose_photo));
        Intent pick = AppHost.nextStarted(chat);
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ImageItem picked = new ImageItem();
        // The picker never runs; a real 40×30 PNG is written to the cache directory so the chat
        // has a readable file to send.
        picked.path = new File(chat.getCacheDir(), "chat.png").getPath();
        try (FileOutputStream out = new FileOutputStream(picked.path)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picked);
        // The picked item is handed back as if the picker had finished, with request code 1004 and
        // the list under extra_result_items.
        shadowOf(chat).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", items));
        // findViewById returns null until an image message has been inflated, hence the null check
        // before isShown.
        Jobs.waitFor(() -> chat.findViewById(R.id.message_iv) != null && chat.findViewById(R.id.message_iv).isShown());
        // The first element of the conversation's last message must be an image element, so the
        // picture went out over IM and not only onto the screen.
        assertTrue(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10002").getLastMsg().getElement(0) instanceof com.tencent.imsdk.TIMImageElem);

        // the title bar's right icon opens the chat's settings
        AppHost.tap(chat.findViewById(R.id.rightTitleIv));
        // The settings screen is built from the started intent and checked by its title bar text.
        Intent set = AppHost.nextStarted(chat);
        assertEquals(ChatSetActivity.class.getName(), set.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(ChatSetActivity.class, set).setup().get();
        assertEquals("设置", ((TextView) settings.findViewById(R.id.txt_title_v2)).getText().toString());
    }

    /** A finger held on the view's centre past the long-press time. */
    private static void longPress(View view) {
        // Window coordinates match what the root view's dispatchTouchEvent expects; a 200×40 view
        // at (10, 300) gives the point (110, 320).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving the looper clock past the long-press timeout plus 100 ms lets the pending
        // long-press check run while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The UP keeps the DOWN's down time and ends the gesture only after the long press has
        // fired.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushWhileNoScreenIsOpenIsKeptOrNotifiedAndATappedNoticeOpensItsScreen() throws Exception {
        AppHost.agreed(); // push starts with the app; no screen is open
        // nanoTime in the id makes this payload unique, so the saved push_content can only match
        // this delivery.
        String push = "{\"type\":1,\"id\":\"" + System.nanoTime() + "\",\"title\":\"新活动\",\"content\":\"周末双倍蘑菇\"}";
        assertTrue(PushManager.getInstance().deliverPayload(push.getBytes(StandardCharsets.UTF_8)));
        // With no screen open, the payload ends up stored under push_content, and the welcome
        // screen is started.
        Jobs.waitFor(() -> push.equals(PrefsUtil.getString("push_content", "")));
        // getNextStartedActivity takes the intent off the application's queue, so later reads do
        // not see it again.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        // a customer-service answer (type 10) and a notice (type 6) are notified; a tap on the notice opens the main
        // screen, then the notice
        JsonObject notice = Jobs.find("notices", "msg_id", "901").deepCopy();
        // The copy gets a fresh id, so the server answers with this entry and not the seeded 901;
        // the title follows the id, e.g. 123456 gives msg_id 9123456 and title 通知9123456.
        notice.addProperty("msg_id", "9" + System.nanoTime() % 1000000);
        notice.addProperty("title", "通知" + notice.get("msg_id").getAsString());
        AppHost.server().state().list("notices").add(notice);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Counting earlier notifications lets the wait demand exactly two new ones, one per
        // payload type.
        int before = shadowOf(notifications).size();
        for (String type : new String[]{"10", "6"}) {
            String p = "{\"type\":" + type + ",\"id\":\"" + notice.get("msg_id").getAsString() + "\",\"title\":\"新消息\",\"content\":\"类型" + type + "\"}";
            assertTrue(PushManager.getInstance().deliverPayload(p.getBytes(StandardCharsets.UTF_8)));
        }
        Jobs.waitFor(() -> shadowOf(notifications).size() == before + 2);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            // Sending the content intent of the type 6 notice stands in for a tap; the match
            // relies on the notification text being the payload's content.
            if ("类型6".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TEXT))) n.contentIntent.send();
        }
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity handler = Robolectric.buildActivity(PushHandlerActivity.class, tapped).setup().get();
        // peekNextStartedActivity leaves the intent in place, so the line after can still take it
        // once the detail screen has been started.
        AppHost.waitFor(() -> shadowOf(handler).peekNextStartedActivity() != null && SystemMessageDetailActivity.class.getName()
                .equals(shadowOf(handler).peekNextStartedActivity().getComponent().getClassName()), 10000); // once the notice came
        // The two getNextStartedActivity calls take intents one after the other, so swapping them
        // breaks both assertions.
        Intent opened = shadowOf(handler).getNextStartedActivity();
        assertEquals(notice.get("title").getAsString(), ((SystemMessage) opened.getSerializableExtra("BEAN")).getTitle());
        assertEquals(MainActivityV2.class.getName(), shadowOf(handler).getNextStartedActivity().getComponent().getClassName()); // under it
    }
}
