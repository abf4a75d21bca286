package com.kate4.game.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.gm88.game.ui.set.SystemMessageListActivity;
import com.gm88.game.utils.PrefsUtil;
import com.gm88.v2.activity.WelcomeActivity;
import com.gm88.v2.activity.message.ChatActivity;
import com.gm88.v2.activity.message.MessageV2Activity;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImUtils;
import com.igexin.sdk.PushManager;
import com.kate4.game.AppHost;
import com.kate4.game.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** Message jobs: the message centre and its system notices, a one-to-one chat over IM. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void setUp() {
        Jobs.reset();
    }

    @Test
    public void messageCentreOpensSystemNotices() throws Exception {
        Jobs.loginNewUser(0);
        Activity centre = Robolectric.buildActivity(MessageV2Activity.class).setup().get();
        Jobs.waitFor(() -> Jobs.text(centre, "像素农场丰收礼包上线") != null); // newest notice on the 系统通知 row
        Thread.sleep(700);
        Jobs.clickRow(Jobs.text(centre, "像素农场丰收礼包上线"), R.id.main);
        Intent next = AppHost.nextStarted(centre);
        assertEquals(SystemMessageListActivity.class.getName(), next.getComponent().getClassName());
        Activity notices = Robolectric.buildActivity(SystemMessageListActivity.class, next).setup().get();
        Jobs.waitFor(() -> Jobs.text(notices, "欢迎来到游戏中心") != null);
    }

    @Test
    public void chatSendsAndListsMessage() throws Exception {
        AppHost.agreed(); // the IM SDK starts with the app once the protocol is accepted
        Jobs.loginNewUser(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startChat(host, "10002");
        Activity chat = Robolectric.buildActivity(ChatActivity.class, AppHost.nextStarted(host)).setup().get();
        String text = "你好" + System.nanoTime();
        EditText input = chat.findViewById(R.id.edt_message);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Jobs.waitFor(() -> Jobs.text(chat, text) != null);
        assertEquals(text, ImUtils.getMessageText(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10002").getLastMsg()));
    }

    @Test
    public void pushWhileNoScreenIsOpenIsKeptAndOpensTheWelcomeScreen() {
        AppHost.agreed(); // push starts with the app; no screen is open
        String push = "{\"type\":1,\"id\":\"" + System.nanoTime() + "\",\"title\":\"新活动\",\"content\":\"周末双倍蘑菇\"}";
        assertTrue(PushManager.getInstance().deliverPayload(push.getBytes(StandardCharsets.UTF_8)));
        Jobs.waitFor(() -> push.equals(PrefsUtil.getString("push_content", "")));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
