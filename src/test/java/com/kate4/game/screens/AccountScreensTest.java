/*
 * Checks the service chat, real-name verification and the address screen's region picker against
 * the gateway server's seeded users. Each test logs in with a seeded phone, opens its screen from
 * an intent or through ScreenHost.started, and reads results from views, dialogs, the cached user
 * and the server's user records. Server records are edited in place before login so the screen
 * opens in the verification state a test needs.
 */
package com.kate4.game.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.ui.set.SetAddressActivity;
import com.gm88.game.ui.set.SetRealNameActivity;
import com.gm88.game.ui.user.ServiceActivity;
import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.util.ActivityNavigator;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kate4.game.AppHost;
import com.kate4.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The service centre, real-name verification and the region picker of the address screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ScreenHost {

    /**
     * A linear search of the server's users by user_id; an unknown id fails the test with that id
     * as the message.
     */
    private static JsonObject serverUser(String id) {
        for (JsonElement e : AppHost.server().state().list("users")) {
            if (id.equals(e.getAsJsonObject().get("user_id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError(id);
    }

    private static Intent intent(Class<?> type) {
        // An explicit intent, which these activities are built from directly.
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void serviceMessageIsSentAndAnswered() {
        AppHost.login("13800000002");
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class, intent(ServiceActivity.class)).setup().get();
        // The nanoTime suffix makes the message unique, so the wait finds this one and not one
        // sent in an earlier test.
        String question = "礼包码无法使用-" + System.nanoTime();
        ((EditText) service.findViewById(R.id.editText)).setText(question);
        AppHost.tap(service.findViewById(R.id.send));

        RecyclerView list = service.findViewById(R.id.recyclerView);
        View mine = ScreenHost.waitShown(list, question);
        // The answer is taken as the row laid out right after the sent message.
        View reply = list.getChildAt(list.indexOfChild(mine) + 1);
        assertNotNull(ScreenHost.find(reply, "留言已收到"));
        // The input box is emptied once the message is sent.
        assertEquals("", ((EditText) service.findViewById(R.id.editText)).getText().toString());
        // own messages on the right, the service's answers on the left
        assertEquals(Gravity.END, ((LinearLayout) mine).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        // Masking leaves only the horizontal, direction-relative bits of the row's gravity, so END
        // and START compare cleanly.
        assertEquals(Gravity.START, ((LinearLayout) reply).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void serviceNeedsLogin() {
        // With no user logged in, the service screen finishes during setup.
        UserManager.getInstance().logout();
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class, intent(ServiceActivity.class)).setup().get();
        assertTrue(service.isFinishing());
    }

    @Test
    public void realNameIsSubmittedAndCached() {
        JsonObject user = serverUser("10002");
        // Blanking both fields makes user 10002 unverified, so the form opens editable.
        user.addProperty("idName", "");
        user.addProperty("idNo", "");
        AppHost.login("13800000002");
        SetRealNameActivity realName = Robolectric.buildActivity(SetRealNameActivity.class,
                ScreenHost.started(ActivityNavigator::startSetRealName)).setup().get();
        ((EditText) realName.findViewById(R.id.edt_name)).setText("张三");
        ((EditText) realName.findViewById(R.id.edt_idaddress)).setText("110101199003070010"); // its check digit is 1
        // The first submission uses a number whose check digit is wrong and must fail.
        AppHost.tap(realName.findViewById(R.id.txt_btn_submit));
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ScreenHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "实名认证失败") != null, 10000);
        // The server's record is still blank, so the failed attempt stored nothing.
        assertEquals("", user.get("idName").getAsString());
        // Dismissed so the second submission is made from the form itself.
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) realName.findViewById(R.id.edt_idaddress)).setText("110101199003070011");
        AppHost.tap(realName.findViewById(R.id.txt_btn_submit));

        // Success is detected by the cached user taking the name; the number, server record,
        // button text and disabled field follow from it.
        AppHost.waitFor(() -> "张三".equals(UserManager.getInstance().getUserInfo().getIdName()), 10000);
        assertEquals("110101199003070011", UserManager.getInstance().getUserInfo().getIdNumber());
        assertEquals("张三", user.get("idName").getAsString());
        assertEquals("您已完成实名认证!", ((TextView) realName.findViewById(R.id.txt_btn_submit)).getText().toString());
        assertFalse(realName.findViewById(R.id.edt_name).isEnabled());
    }

    @Test
    public void verifiedUserSeesLockedForm() {
        JsonObject user = serverUser("10001");
        // User 10001 is verified on the server before login, so the screen opens with the form
        // locked.
        user.addProperty("idName", "李四");
        user.addProperty("idNo", "110101198001010022");
        AppHost.login("13800000001");
        SetRealNameActivity realName = Robolectric.buildActivity(SetRealNameActivity.class,
                ScreenHost.started(ActivityNavigator::startSetRealName)).setup().get();
        assertEquals("李四", ((EditText) realName.findViewById(R.id.edt_name)).getText().toString());
        assertFalse(realName.findViewById(R.id.edt_idaddress).isEnabled());
        assertFalse(realName.findViewById(R.id.txt_btn_submit).isClickable());
    }

    @Test
    public void regionPickerGivesProvinceAndCity() {
        AppHost.login("13800000001");
        SetAddressActivity address = Robolectric.buildActivity(SetAddressActivity.class, intent(SetAddressActivity.class)).setup().get();
        TextView area = address.findViewById(R.id.txt_area);

        // a municipality has one level: its name alone
        AppHost.tap(address.findViewById(R.id.layout_set_regions));
        // Confirming without moving the wheels takes the first entry, a municipality, which shows
        // its name alone.
        ScreenHost.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("北京市", area.getText().toString());

        AppHost.tap(address.findViewById(R.id.layout_set_regions));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Lets the dialog lay out before its wheels are looked up.
        ScreenHost.settle();
        NumberPicker province = pickers(dialog)[0];
        NumberPicker city = pickers(dialog)[1];
        scroll(province);
        scroll(province); // 河北省
        scroll(city);     // 唐山市
        ScreenHost.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("河北省 唐山市", area.getText().toString());
    }

    private static NumberPicker[] pickers(AlertDialog dialog) {
        // The first NumberPicker is found and its parent taken as the row; its first two children
        // are read as province and city.
        View content = ScreenHost.findType(dialog.getWindow().getDecorView(), NumberPicker.class);
        assertNotNull(content);
        ViewGroup row = (ViewGroup) content.getParent();
        return new NumberPicker[]{(NumberPicker) row.getChildAt(0), (NumberPicker) row.getChildAt(1)};
    }

    /** One step of the wheel, as an accessibility scroll makes it, and the wheel's frames after it. */
    private static void scroll(NumberPicker picker) {
        // NO_ID addresses the picker itself in its accessibility node provider; each forward
        // scroll moves one entry.
        picker.getAccessibilityNodeProvider().performAction(View.NO_ID, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        // 400 ms of clock lets the wheel's scroll run, and computeScroll then applies where the
        // scroller ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        picker.computeScroll();
    }
}
