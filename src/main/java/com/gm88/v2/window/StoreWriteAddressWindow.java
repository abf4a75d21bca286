/*
 * Collects a recipient's name, phone, QQ number and address for redeeming a Goods item in a
 * centered popup, then passes them on. show2 builds the window through createPopupWindow and shows
 * it over the view getContentView returns for the activity. The save click checks the four fields,
 * packs them into a map and opens ExchangeStep1Window with the same Goods. The soft keyboard is
 * toggled when the popup is built. Keyboard height reports from KeyboardUtils are stored in
 * actionResult, and the dismiss listener reads that value to decide whether to toggle the keyboard
 * once more.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.Goods;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.gm88.v2.view.richeditor.keyboard.KeyboardListener;
import com.kate4.game.R;

import java.util.HashMap;
import java.util.Map;

public class StoreWriteAddressWindow extends BaseWindow implements KeyboardListener {

    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.user_phone)
    EditText userPhone;
    @BindView(R.id.user_qq)
    EditText userQq;
    @BindView(R.id.user_address)
    EditText userAddress;
    @BindView(R.id.ad_close)
    ImageView adClose;

    /**
     * Passed on unchanged to ExchangeStep1Window when the form is saved.
     */
    private Goods goods;
    /**
     * Last keyboard height reported through onKeyboardHeightChanged, and zero until a report
     * arrives. When it is above zero, the dismiss listener toggles the soft input again: a report
     * of 700 leads to a toggle on dismiss, and a report of 0 does not.
     */
    private int actionResult;

    public StoreWriteAddressWindow(Activity activity, Goods goods) {
        super(activity);
        this.goods = goods;
    }

    public static void show2(Activity activity, Goods goods){
        StoreWriteAddressWindow storeWriteAddressWindow = new StoreWriteAddressWindow(activity, goods);
        PopupWindow popupWindow = storeWriteAddressWindow.createPopupWindow();
        popupWindow.showAtLocation(getContentView(activity), Gravity.CENTER, 0, 0);
    }


    @Override
    protected PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_store_write_address, null);
        ButterKnife.bind(this, view);
        // This toggle runs while the form is being built, before the popup is shown; whether a
        // matching toggle runs on dismiss depends on actionResult.
        KeyboardUtils.toggleSoftInput(activity);

        // Width is the screen width less 32 dp, for example 1080 px minus 96 px when dpToPx gives
        // 96, which leaves a 16 dp margin on each side once centered. The last argument makes the
        // popup focusable so the EditTexts can take input.
        popupWindow = new PopupWindow(view, DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 32), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Touches outside the popup do not dismiss it; the close and save buttons call dismiss.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Alpha is set back to 1.0 in this dismiss listener.
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                if(actionResult > 0){
                    KeyboardUtils.toggleSoftInput(activity);
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        // Registers this window for keyboard height callbacks, which feed actionResult.
        KeyboardUtils.listenKeyboardHeight(activity, this);
        return popupWindow;
    }
    @Override
    public void onKeyboardHeightChanged(int keyboardHeight) {
        actionResult = keyboardHeight;

    }
    @OnClick({R.id.ad_close, R.id.save})
    public void onViewClicked(View view) {
        ViewUtils.markUserActive();
        switch (view.getId()) {
            case R.id.ad_close:
                setWindowAlpha(1.0f);
                getPopupWindow().dismiss();
                break;
            case R.id.save:
                // Fields are checked in the order name, phone, QQ, address. The first empty field
                // shows its toast and returns, so nothing is passed on. TextUtils.isEmpty rejects
                // only null or zero-length text, so a field holding only spaces passes.
                if(TextUtils.isEmpty(userName.getText())){
                    Toast.makeText(activity, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(userPhone.getText())){
                    Toast.makeText(activity, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(userQq.getText())){
                    Toast.makeText(activity, "QQ号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(userAddress.getText())){
                    Toast.makeText(activity, "地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The keys receive_name, phone, qq and address carry the raw field text to
                // ExchangeStep1Window.
                Map<String, String> params = new HashMap<>();
                params.put("receive_name", userName.getText().toString());
                params.put("phone", userPhone.getText().toString());
                params.put("qq", userQq.getText().toString());
                params.put("address", userAddress.getText().toString());
                // This window is dismissed before the next one is shown.
                getPopupWindow().dismiss();
                ExchangeStep1Window.show(activity, goods, params);
                break;
        }
    }
}
