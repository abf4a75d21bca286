/*
 * Shows a centered confirmation dialog for patching a sign-in, with a title built from the cost
 * object and rendered as HTML. showSignInPatch builds the window and popup and shows it over the
 * activity's content view in one step. Either button closes the dialog; only the right button
 * reports back to the caller through the StatCallback.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.bean.SignInPatchCost;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.StatCallback;
import com.kate4.game.R;

public class SignInPatchWindow extends BaseWindow{

    @BindView(R.id.leftBtn)
    TextView leftBtn;
    @BindView(R.id.rightBtn)
    TextView rightBtn;
    @BindView(R.id.title)
    Kate4TextView title;
    @BindView(R.id.content)
    Kate4TextView content;

    /**
     * Only getCost() is read, to fill the title format string.
     */
    private SignInPatchCost cost;
    /**
     * May be null, in which case the right button only closes the dialog.
     */
    private StatCallback confirmListener;

    public SignInPatchWindow(Activity context, SignInPatchCost cost, StatCallback confirmListener) {
        super(context);
        this.cost = cost;
        this.confirmListener = confirmListener;
    }

    /**
     * Creates a new window on every call, so each call shows a separate popup.
     */
    public static void showSignInPatch(Activity context, SignInPatchCost cost, StatCallback confirmListener){
        SignInPatchWindow thiz = new SignInPatchWindow(context, cost, confirmListener);
        thiz.createPopupWindow().showAtLocation(getContentView(context), Gravity.CENTER, 0, 0);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View content = LayoutInflater.from(activity).inflate(R.layout.window_sign_patch_cost, null);
        ButterKnife.bind(this, content);

        // R.string.sign_patch_cost is used as a format pattern with the cost value as its single
        // argument.
        String tip = String.format(activity.getResources().getString(R.string.sign_patch_cost), cost.getCost());
        HtmlUtils.setHtmlText(tip, this.title);

        // Width is the screen width minus 40dp in total, so the dialog never spans the full
        // screen.
        popupWindow = new PopupWindow(content,DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 40), WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }

    @OnClick({R.id.leftBtn, R.id.rightBtn})
    public void onViewClicked(View view) {
        // Dismissal comes first, so the popup is gone before the callback runs.
        getPopupWindow().dismiss();
        switch (view.getId()){
            case R.id.rightBtn:
                if (confirmListener != null){
                    // onResult always receives an empty string from this dialog.
                    confirmListener.onResult("");
                }
                break;
        }
    }

}
