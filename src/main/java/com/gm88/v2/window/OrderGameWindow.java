/*
 * Dialog for booking a game, either through WeChat reminders or by phone number. onCreateView
 * reads the game code, extra data and id from the arguments, registers for EventBus events and
 * sets up the WeChat view; it switches to phone mode when ViewUtils.isKate4App is false. btn1
 * either books through GameOrderPresenter or opens the reminder settings, and btn2 flips between
 * the two modes. Keyboard height is tracked between onResume and onPause so that mode switches and
 * destruction can open or close the soft keyboard, and changes to the reminder settings arrive as
 * events that redraw the WeChat state.
 */
package com.gm88.v2.window;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.WechatHintSetCloseEvent;
import com.gm88.game.event.WechatHintChangeEvent;
import com.gm88.game.ui.user.UserManager;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.presenter.GameOrderPresenter;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.util.WechatHintManager;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.gm88.v2.view.richeditor.keyboard.KeyboardListener;
import com.kate4.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderGameWindow extends DialogFragment implements KeyboardListener {


    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.hint)
    TextView hint;

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.wechat_ll)
    LinearLayout wechatLl;
    @BindView(R.id.wechat_name)
    TextView wechatName;

    @BindView(R.id.wechat_set)
    TextView wechatSet;

    private GameOrderPresenter orderRequest;

    /**
     * MODE_WECHAT shows the bound WeChat account and hides the text field, while MODE_PHONE shows
     * the field filled with the user's phone number.
     */
    public  static final int MODE_WECHAT =1;
    public  static final int MODE_PHONE =2;
    /**
     * Starts as WeChat and btn2 toggles it; outside the Kate4 app it stays on phone, because btn2
     * is hidden there.
     */
    int mode = MODE_WECHAT;
    private String gameCode;
    private String extraData;

    private int gameId;

    /**
     * Last height from KeyboardUtils; 0 means hidden. toggleSoftInput flips visibility, so
     * this value decides whether a toggle opens or closes the keyboard.
     */
    private int keyboardHeight;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.AnimWindowCenterScale;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Arguments must be set before the view is created. The keys STRING, STRING1 and INTEGER
        // hold the game code, the extra data and the game id, and a missing int reads as 0.
        Bundle bundle = getArguments();
        gameCode = bundle.getString("STRING");
        extraData = bundle.getString("STRING1");
        gameId = bundle.getInt("INTEGER");
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_game, null);
        ButterKnife.bind(this, root);
        // Runs on every launch; when the app is not Kate4, the phone block below then overwrites
        // the same views.
        refreshWechatState();
        if (!ViewUtils.isKate4App()) {
            mode = MODE_PHONE;
            title.setText("手机号预约");
            hint.setText("手机号仅用于接收游戏上线通知");
            editText.setVisibility(View.VISIBLE);
            wechatLl.setVisibility(View.GONE);
            // Pre-fills the stored phone number and puts the cursor at its end.
            editText.setText(UserManager.getInstance().getUserInfo().getPhoneMob());
            editText.setSelection(editText.getText().length());
            btn1.setText("预约");
            btn2.setText("微信预约 >");
            btn2.setVisibility(View.GONE);
            mode = MODE_PHONE;
            editText.requestFocus();
        }
        // Created after binding, and the click handlers rely on it being non-null.
        orderRequest = new GameOrderPresenter(getActivity(), gameId);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dims whatever lies behind the dialog to 30 %.
        layoutParams.dimAmount =0.30f;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Width is the screen width minus dpToPx(60), and it is set again on each resume.
        getDialog().getWindow().setLayout(DensityUtils.getScreenWidth((Context) getActivity()) - DensityUtils
                .dpToPx(getActivity(), 60), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Listening starts here and stops in onPause, so keyboardHeight is only updated while the
        // dialog is in front.
        KeyboardUtils.listenKeyboardHeight(getActivity(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.unlistenKeyboardHeight(getActivity());

    }

    @OnClick({R.id.close, R.id.btn1, R.id.btn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.btn1:
                if (mode == MODE_WECHAT) {
                    // Without a config, or with the reminder off, btn1 opens the WeChat reminder
                    // settings instead of booking. The result comes back through
                    // WechatHintChangeEvent.
                    if (WechatHintManager.getInstance().getConfig() == null ||!WechatHintManager.getInstance().shouldShowHint()) {
                        ActivityNavigator.startWechatHintSet(getActivity());
                    }else{

                        orderRequest.placeOrder(gameCode, editText.getText().toString(), MODE_WECHAT, extraData);

                    }
                } else {
                    // Phone booking needs a non-empty field; the text is not otherwise validated
                    // here.
                    if (TextUtils.isEmpty(editText.getText())) {
                        Toast.makeText(SampleApplication.getAppContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Phone bookings pass 0 as the type argument, while WeChat bookings pass
                    // MODE_WECHAT.
                    orderRequest.placeOrder(gameCode, editText.getText().toString(), 0, extraData);
                }
                break;
            case R.id.btn2:
                if (mode == MODE_WECHAT) {
                    title.setText("手机号预约");
                    hint.setText("手机号仅用于接收游戏上线通知");
                    editText.setVisibility(View.VISIBLE);
                    wechatLl.setVisibility(View.GONE);
                    editText.setText(UserManager.getInstance().getUserInfo().getPhoneMob());
                    editText.setSelection(editText.getText().length());
                    btn1.setText("预约");
                    btn2.setText("微信预约 >");
                    mode = MODE_PHONE;
                    editText.requestFocus();
                    // Opens the keyboard for the number field only when it is hidden, since a
                    // toggle would otherwise close it.
                    if(keyboardHeight ==0){
                        KeyboardUtils.toggleSoftInput(SampleApplication.getAppContext());
                    }
                } else {
                    // Going back to WeChat hides the field, and an open keyboard is toggled
                    // closed.
                    refreshWechatState();
                    if(keyboardHeight >0 ){
                        KeyboardUtils.toggleSoftInput(SampleApplication.getAppContext());
                    }
                    mode = MODE_WECHAT;
                }
                break;

        }
    }

    /**
     * Redraws the title, hint, btn1 and account row from WechatHintManager. With no config, or
     * with the hint turned off, it asks the user to enable reminders; otherwise it shows the bound
     * nickname. It always hides the text field and resets btn2's label, but leaves mode unchanged.
     */
    private void refreshWechatState() {
        title.setText("微信提醒");
        if (WechatHintManager.getInstance().getConfig() == null || !WechatHintManager.getInstance().shouldShowHint()) {
            hint.setText("你尚未开启微信提醒。开启后，预约游戏 上线时，会通过微信向你发送通知");
            wechatLl.setVisibility(View.GONE);
            btn1.setText("开启微信提醒");
        } else {
            hint.setText("预约后游戏上线通知将会通过微信发送");
            btn1.setText("预约");
            wechatLl.setVisibility(View.VISIBLE);
            wechatName.setText("已绑定微信: " + WechatHintManager.getInstance().getConfig().getNickname());
        }
        editText.setVisibility(View.GONE);
        btn2.setText("手机号预约 >");
    }


    @Override
    public void onDestroy() {
        // Closes a keyboard that is still open before the dialog goes away.
        if(keyboardHeight >0){
            KeyboardUtils.toggleSoftInput((Context) getActivity());
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.wechat_set)
    public void onViewClicked() {
        ActivityNavigator.startWechatHintSet(getActivity());
    }

    @Subscribe
    public void onEvent(WechatHintChangeEvent event) {

        // Called after the reminder settings change, so the dialog shows the new binding or on/off
        // state.
        refreshWechatState();

    }

    /**
     * Lets other code close this dialog by posting WechatHintSetCloseEvent.
     */
    @Subscribe
    public void onEvent(WechatHintSetCloseEvent event) {

        dismiss();

    }


    @Override
    public void onKeyboardHeightChanged(int height) {
        // Stores the latest height from KeyboardUtils for the toggle checks in the click handler
        // and in onDestroy.
        keyboardHeight = height;
        if(keyboardHeight > 0 ){
            if(height ==0){
                KeyboardUtils.toggleSoftInput((Context) getActivity());
            }
        }
    }
}
