/*
 * Shows a bottom popup asking whether to delete a download, with the game's icon and name filled
 * in from the DownloadInfo. Confirming calls the listener with "enter" and then dismisses;
 * cancelling only dismisses. The constructor stores the task and the listener. All view work
 * happens in createPopupWindow, after ButterKnife binding.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtils;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.round.RoundImageView;
import com.kate4.game.R;
import com.jalravex.utils.download.DownloadInfo;

public class DeleteDownloadingGameWindow extends BaseWindow {


    private DownloadInfo task;

    private ActionListener listener;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.action_enter)
    TextView actionEnter;
    @BindView(R.id.action_cancel)
    TextView actionCancel;

    @BindView(R.id.game_icon)
    RoundImageView gameIcon;
    /**
     * task must be non-null, because createPopupWindow reads its icon URL and game name without a
     * check; listener may be null.
     */
    public DeleteDownloadingGameWindow(Activity activity, DownloadInfo task, ActionListener listener) {
        super(activity);
        this.task = task;
        this.listener = listener;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_delete_downloading_game, null);
        ButterKnife.bind(this,contentView);

        // The icon loads from the task's URL, with the default game icon as fallback and a
        // requested size of 180 by 180.
        ImageUtils.loadImage(activity,gameIcon,task.getGameIconUrl(), R.drawable.default_game_icon,
                180,
                180);

        // The title is a question that wraps the game name in quotes; a null name would appear as
        // the text null.
        title.setText("是否删除“"+task.getGameName()+"”？");

        popupWindow = new PopupWindow(contentView, DensityUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // As in the other windows, the alpha drops when the popup is built and returns to 1 in the
        // dismiss listener.
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);
        return popupWindow;
    }
    @OnClick({R.id.action_enter, R.id.action_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_enter:
                if(listener != null) {
                    // The literal "enter" is the only signal that reaches the listener; cancel
                    // does not call it.
                    listener.onAction("enter");
                }
                getPopupWindow().dismiss();
                break;
            case R.id.action_cancel:
                getPopupWindow().dismiss();
                break;
        }
    }

    public interface ActionListener {
        void onAction(String action);
    }
}
