package com.kate4.game.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.gm88.game.ui.set.SystemMessageListActivity;
import com.gm88.v2.activity.message.ChatActivity;
import com.gm88.v2.activity.message.MessageV2Activity;
import com.gm88.v2.activity.user.UserDetailActivity;
import com.gm88.v2.activity.user.UserListActivity;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImUtils;
import com.gm88.v2.util.MessageBadgeManager;
import com.google.gson.JsonObject;
import com.kate4.game.AppHost;
import com.kate4.game.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    public void newFollowerIsCountedUntilTheFansListIsSeen() throws Exception {
        JsonObject me = Jobs.loginNewUser(0);
        Jobs.loginNewUser(0); // another player follows me from my profile
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startUserDetailById(host, me.get("user_id").getAsString());
        Activity profile = Robolectric.buildActivity(UserDetailActivity.class, AppHost.nextStarted(host)).setup().get();
        TextView follow = profile.findViewById(R.id.user_attention);
        AppHost.tap(follow);
        Jobs.waitFor(() -> "已关注".equals(follow.getText().toString()));

        AppHost.login(me.get("phone_mob").getAsString());
        Activity centre = Robolectric.buildActivity(MessageV2Activity.class).setup().get();
        MessageBadgeManager.refreshMessageBadge(); // as the centre's pull-down does
        Jobs.waitFor(() -> Jobs.text(centre.findViewById(R.id.rl_attention), "1") != null);
        AppHost.tap(centre.findViewById(R.id.rl_attention));
        Robolectric.buildActivity(UserListActivity.class, AppHost.nextStarted(centre)).setup(); // 新增关注: seen now
        Jobs.waitFor(() -> !centre.findViewById(R.id.tv_attention_count).isShown());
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
}
