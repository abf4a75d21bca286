/*
 * Shows a centered popup after account deletion, with two actions. show builds the popup through
 * createPopupWindow and places it at the activity's content root. While the popup is open, the
 * window alpha is set to 0.4, and the dismiss listener sets it back to 1.0. The exit button calls
 * ActivityStack.clearAll. The close button posts a CategoryHolder(0) event and starts
 * MainActivityV2.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.event.CategoryHolder;
import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityStack;
import com.kate4.game.R;

import org.greenrobot.eventbus.EventBus;

public class AccountDestroySuccessWindow extends BaseWindow {

    @BindView(R.id.exit)
    TextView exit;
    @BindView(R.id.close)
    ImageView close;

    public AccountDestroySuccessWindow(Activity activity) {
        super(activity);
    }

    public static void show(Activity activity) {
        AccountDestroySuccessWindow window = new AccountDestroySuccessWindow(activity);
        // The activity must be a BaseActivityV2, otherwise the cast throws ClassCastException
        // before anything is shown.
        window.createPopupWindow().showAtLocation(((BaseActivityV2) activity).getContentRoot(), Gravity.CENTER, 0, 0);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_destroy_success, null);
        // Binding fills the exit and close fields and routes their clicks to onViewClicked.
        ButterKnife.bind(this, view);

        popupWindow = new PopupWindow(
                view,
                DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 60),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        popupWindow.setOutsideTouchable(false);
        // This call replaces the true focusable flag passed to the constructor.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.4f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);

        return popupWindow;
    }

    @OnClick({R.id.exit, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
          case R.id.exit:
            ActivityStack.clearAll(activity);
            break;
            case R.id.close:
                Intent intent;
                EventBus.getDefault().post(new CategoryHolder(0));
                intent = new Intent(activity, MainActivityV2.class);
                activity.startActivity(intent);
                break;
        }
    }

  public interface ResultCallback {
    void onResult(String result);
  }
}
