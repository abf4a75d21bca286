/*
 * Shows a popup at the top of the screen with a game's icon and name, and reports its lifetime to
 * a WindowCallback. show reports a dismissal at once when there is no activity; otherwise it
 * builds and displays the window. createPopupWindow calls onWindowShown before returning. A
 * dismissal by outside touch calls onWindowDismissed. A tap on the root view first clears
 * callbackOnDismiss, then marks TaskQueue as not showing a window, and routes the package name as
 * a URL.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.kate4.game.R;

import com.gm88.game.utils.DensityUtils;
import com.gm88.game.utils.UriRouter;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.gm88.v2.window.task.TaskQueue;
import com.gm88.v2.window.task.WindowCallback;

public class GameOpenDownloadWindow extends BaseWindow {
    @BindView(com.kate4.game.R.id.viewRoot)
    RelativeLayout viewRoot;

    @BindView(R.id.icon)
    RoundImageView icon;

    @BindView(com.kate4.game.R.id.name)
    Kate4TextView name;
    private String packageName;
    private String gameName;
    private String iconUrl;
    /**
     * Must be non-null: show, createPopupWindow and the dismiss listener all call it without a
     * check.
     */
    private WindowCallback callback;
    // Cleared when the window is dismissed by a click, so the dismiss callback is skipped
    private boolean callbackOnDismiss = true;

    public GameOpenDownloadWindow(Activity activity, String packageName, String gameName, String iconUrl, WindowCallback callback) {
        super(activity);
        this.packageName = packageName;
        this.gameName = gameName;
        this.iconUrl = iconUrl;
        this.callback = callback;
    }

    public static void show(Activity activity, String packageName, String gameName, String iconUrl, WindowCallback callback) {
        // With no activity nothing is shown, but the callback is still told the window was
        // dismissed.
        if (activity == null) {
            callback.onWindowDismissed();
            return;
        }
        GameOpenDownloadWindow downloadWindow = new GameOpenDownloadWindow(activity, packageName, gameName, iconUrl, callback);
        downloadWindow.createPopupWindow().showAtLocation(getContentView(activity), Gravity.TOP, 0, 0);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(com.kate4.game.R.layout.window_game_download, null);
        ButterKnife.bind(this, contentView);
        name.setText(gameName);
        // Shows default_game_icon when the icon URL cannot be loaded.
        ImageUtils.loadImage(activity, icon, iconUrl, com.kate4.game.R.drawable.default_game_icon, 0, 0);
        popupWindow = new PopupWindow(contentView,
                DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 40),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置可以点击弹窗外的区域消失
        popupWindow.setOutsideTouchable(true);
        //设置可以获取焦点
        popupWindow.setFocusable(true);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // False after a root tap, which updates TaskQueue directly instead of going
                // through the callback.
                if (callbackOnDismiss) {
                    callback.onWindowDismissed();
                }
            }
        });
        popupWindow.setAnimationStyle(com.kate4.game.R.style.TopAnimation);
        // Reported while the popup is still being built, before show calls showAtLocation.
        callback.onWindowShown();
        return popupWindow;
    }

    @OnClick(com.kate4.game.R.id.viewRoot)
    public void onViewClicked(View view) {
        // Cleared before dismiss so the dismiss listener sees false and does not call
        // onWindowDismissed.
        callbackOnDismiss = false;
        getPopupWindow().dismiss();
        TaskQueue.getInstance().setWindowShowing(false);
        // The package name is passed to UriRouter as the URL to route, after the popup is closed.
        UriRouter.routeUrl(activity, packageName);
    }
}
